// Stand-in for the game's start: constructs the mod named by its argument, then does the game's
// part from commands on standard input, one a line (see the README).
package net.minecraft.client.main;

import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class Main {
    private static final Map<String, Supplier<Item>> ITEMS =
            Map.of("sword", SwordItem::new, "axe", AxeItem::new, "shield", ShieldItem::new, "none", Item::new);

    /**
     * The game's main parses launch options and opens the game; this one takes a mod class name as
     * its only argument.
     */
    public static void main(String[] args) throws Exception {
        FMLEnvironment.dist = Dist.CLIENT;
        FMLJavaModLoadingContext.construct(args[0]).getModEventBus().post(new FMLClientSetupEvent());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) run(line);
    }

    /** Does one command; what it shows goes to standard output. */
    public static void run(String line) {
        Minecraft game = Minecraft.m_91087_();
        LocalPlayer player = game.f_91074_;
        String[] words = line.trim().split("\\s+");
        String command = words[0];
        if (command.equals("join")) {
            // Entering a world closes the title screen, which lets go of every key.
            for (KeyMapping mapping : game.f_91066_.f_92059_) {
                while (mapping.m_90859_()) ;
                mapping.setDown(false);
            }
            game.f_91073_ = new ClientLevel();
            game.f_91074_ = new LocalPlayer(UUID.randomUUID());
            game.f_91073_.m_6907_().add(game.f_91074_);
        } else if (command.equals("press") || command.equals("release")) {
            int code = Integer.parseInt(words[1]);
            for (KeyMapping mapping : game.f_91066_.f_92059_) {
                if (mapping.key.code == code) mapping.setDown(command.equals("press"));
            }
            MinecraftForge.EVENT_BUS.post(new InputEvent.Key());
        } else if (command.equals("click")) {
            MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton(0, 1));
        } else if (player == null && List.of("hold", "offhand", "move", "ground", "tick").contains(command)) {
            System.out.println(command + ": no world joined yet");
        } else if (command.equals("hold") && ITEMS.containsKey(words[1])) {
            player.mainHand = new ItemStack(ITEMS.get(words[1]).get());
        } else if (command.equals("offhand") && ITEMS.containsKey(words[1])) {
            player.offHand = new ItemStack(ITEMS.get(words[1]).get());
        } else if (command.equals("move")) {
            player.m_20334_(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
        } else if (command.equals("ground")) {
            player.onGround = Boolean.parseBoolean(words[1]);
        } else if (command.equals("tick")) {
            for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) tick(player);
        } else {
            System.out.println("unknown command: " + line);
        }
    }

    private static void tick(LocalPlayer player) {
        player.f_19797_++;
        // Nothing runs between the two phases here, whereas the game moves the player and applies
        // gravity and friction, so the printed motion is only what the move command and listeners
        // set.
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        Vec3 m = player.m_20184_();
        KeyframeAnimationPlayer layer = PlayerAnimationAccess.getPlayerAnimLayer(player).getLayer(0);
        System.out.println("tick " + player.f_19797_ + " motion " + (float) m.f_82479_ + " " + (float) m.f_82480_
                + " " + (float) m.f_82481_ + " layer " + (layer == null ? "none" : layer.getData().name));
    }
}
