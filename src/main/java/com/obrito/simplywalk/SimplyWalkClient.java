/*
 * Drives a client-side walk mode: key and mouse events set isWalking, isCombatMode and an attack
 * cooldown, and each end-of-tick update for the local player rescales part of the player's motion
 * and picks a clip from combat mode, held items and movement keys. The chosen clip sits in layer 0
 * of the player's AnimationStack, and walkAnimationPlayer and currentAnimationId record it;
 * playAnimation and stopWalkAnimation keep these in step. Each start or stop is sent to the server
 * through SimplyWalkNetworking. registerClient must run first, so that onClientSetup creates the
 * key mappings before any handler reads them.
 */
package com.obrito.simplywalk;

import com.mojang.blaze3d.platform.InputConstants;
import com.obrito.simplywalk.networking.SimplyWalkNetworking;

import dev.kosmx.playerAnim.api.layered.AnimationStack;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * One instance is registered on the Forge event bus, so the instance fields carry state across
 * events and ticks, while the key mappings are static because the static setup callback creates
 * them.
 */
public class SimplyWalkClient {
    private boolean isWalking = false;
    private boolean isCombatMode = false;
    /**
     * Non-null only while this class has a clip in layer 0; stopWalkAnimation removes the layer
     * only when this is set.
     */
    private KeyframeAnimationPlayer walkAnimationPlayer;
    /**
     * Id of the clip now in layer 0; playAnimation returns early for the same id, so a clip is
     * started once instead of restarted every tick.
     */
    private ResourceLocation currentAnimationId;
    /**
     * While above zero, onPlayerTick counts it down and skips handleAnimation, and playAnimation
     * refuses to start a clip.
     */
    private int attackCooldownTicks = 0; // Cooldown to prevent conflicts during attacks

    private static KeyMapping walkKey;
    private static KeyMapping combatModeKey;

    private static final ResourceLocation WALK = new ResourceLocation("simplywalk", "walk");
    private static final ResourceLocation BACKWALK = new ResourceLocation("simplywalk", "backwalk");
    private static final ResourceLocation SWORDWALK = new ResourceLocation("simplywalk", "swordwalk");
    private static final ResourceLocation BACKSWORD = new ResourceLocation("simplywalk", "backswordwalk");
    private static final ResourceLocation COMBATWALK = new ResourceLocation("simplywalk", "combatswordwalk");
    private static final ResourceLocation BACKCOMBAT = new ResourceLocation("simplywalk", "backcombatswordwalk");
    private static final ResourceLocation SWORDSTANCE = new ResourceLocation("simplywalk", "swordstance");
    private static final ResourceLocation SHIELDSTANCE = new ResourceLocation("simplywalk", "swordandshieldstance");
    private static final ResourceLocation SHIELDWALK = new ResourceLocation("simplywalk", "swordandshieldwalk");
    private static final ResourceLocation BACKSHIELD = new ResourceLocation("simplywalk", "swordandshieldbackwalk");

    public static void registerClient() {
        FMLJavaModLoadingContext.get().getModEventBus().addListener(SimplyWalkClient::onClientSetup);
        MinecraftForge.EVENT_BUS.register(new SimplyWalkClient());
    }

    private static void onClientSetup(final FMLClientSetupEvent event) {
        walkKey = new KeyMapping("key.simplywalk.walk", KeyConflictContext.IN_GAME,
                InputConstants.Type.KEYSYM.m_84895_(67), "key.categories.movement");
        combatModeKey = new KeyMapping("key.simplywalk.combat", KeyConflictContext.IN_GAME,
                InputConstants.Type.KEYSYM.m_84895_(86), "key.categories.gameplay");

        // Each appendKeyBinding call returns a new array one slot longer, so the field is
        // reassigned twice, ending with walkKey and then combatModeKey after the existing
        // mappings.
        Minecraft.m_91087_().f_91066_.f_92059_ = appendKeyBinding(Minecraft.m_91087_().f_91066_.f_92059_, walkKey);
        Minecraft.m_91087_().f_91066_.f_92059_ = appendKeyBinding(Minecraft.m_91087_().f_91066_.f_92059_, combatModeKey);
    }

    @SubscribeEvent
    public void onKeyPress(InputEvent.Key event) {
        LocalPlayer p = Minecraft.m_91087_().f_91074_;
        if (p == null || Minecraft.m_91087_().f_91073_ == null) return;

        // In toggle mode each triggered walkKey flips isWalking. Otherwise isWalking follows
        // walkKey.m_90857_() at every key event, so releasing the key ends walking.
        boolean toggle = SimplyWalkConfig.getConfig().isToggleMode;
        if (walkKey.m_90859_() || !toggle) isWalking = toggle ? !isWalking : walkKey.m_90857_();
        // Combat mode flips only while walking; clearing the clip, with a stop packet, lets the
        // next tick start the clip for the new mode.
        if (combatModeKey.m_90859_() && isWalking) {
            isCombatMode = !isCombatMode;
            stopWalkAnimation(p, true); // Resets pose when mode changes
        }
    }

    @SubscribeEvent
    public void onMouseClick(InputEvent.MouseButton event) {
        // Outside combat mode a click changes nothing here.
        if (event.getButton() == 0 && event.getAction() == 1) { // Left-click attack
            LocalPlayer p = Minecraft.m_91087_().f_91074_;
            if (p != null && isCombatMode) {
                stopWalkAnimation(p, true); // Pause the walk animation during attack
                // With one decrement per end-of-tick update, handleAnimation resumes after ten
                // updates in the cooldown branch.
                attackCooldownTicks = 10; // Wait for 0.5 seconds if combat is active
            }
        }
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent evt) {
        // Only the END phase for a LocalPlayer is handled; other players' tick events are ignored.
        if (evt.phase == TickEvent.Phase.END && evt.player instanceof LocalPlayer p) {
            // startWalkingOnWorldEntry only sets isWalking, so the first clip can start in
            // handleAnimation later in this same call.
            if (p.f_19797_ == 1 && SimplyWalkConfig.getConfig().startWalkingOnWorldEntry) isWalking = true;
            if (p.f_19797_ == 1) {
                // A new player (world entry or respawn) has no layer yet, so the next clip is added
                // afresh.
                walkAnimationPlayer = null;
                currentAnimationId = null;
            }
            Options opts = Minecraft.m_91087_().f_91066_;
            // Holding either of these two option mappings while walking clears both walking and
            // combat mode and stops the clip, so a later walk starts outside combat mode.
            if ((opts.f_92091_.m_90857_() || opts.f_92090_.m_90857_()) && isWalking) resetWalkState(p);

            // During the cooldown, movement scaling continues but animation is skipped; the return
            // also skips the stop branch, so the layer is left as it is until the cooldown ends.
            if (attackCooldownTicks > 0) {
                attackCooldownTicks--;
                if (isWalking && p.m_20096_()) applyMovement(p, 0.2);
                return;
            }

            if (isWalking) {
                if (p.m_20096_()) applyMovement(p, 0.2);
                handleAnimation(p);
            } else {
                stopWalkAnimation(p, true);
            }
        }
    }

    /**
     * Multiplies the first and third components of the vector from m_20184_ by base and keeps the
     * second; with base 0.2, a component of 0.5 becomes 0.1.
     */
    private void applyMovement(LocalPlayer p, double base) {
        Vec3 m = p.m_20184_();
        p.m_20334_(m.f_82479_ * base, m.f_82480_, m.f_82481_ * base);
    }

    private void handleAnimation(LocalPlayer player) {
        // weapon is true for a sword or axe from m_21205_, and shield for a shield from m_21206_.
        boolean fwd = Minecraft.m_91087_().f_91066_.f_92085_.m_90857_(),
                back = Minecraft.m_91087_().f_91066_.f_92087_.m_90857_(),
                left = Minecraft.m_91087_().f_91066_.f_92086_.m_90857_(),
                right = Minecraft.m_91087_().f_91066_.f_92088_.m_90857_(),
                weapon = player.m_21205_().m_41720_() instanceof SwordItem || player.m_21205_().m_41720_() instanceof AxeItem,
                shield = player.m_21206_().m_41720_() instanceof ShieldItem;

        ResourceLocation anim;
        // Combat mode ignores weapon and normal mode ignores shield; back wins when forward is
        // held too, so combat with a shield, back and forward gives BACKSHIELD.
        if (isCombatMode) {
            // Use Shield animations if a shield is present
            anim = shield ? (back ? BACKSHIELD : SHIELDWALK) : (back ? BACKCOMBAT : COMBATWALK);
        } else {
            anim = weapon ? (back ? BACKSWORD : SWORDWALK) : (back ? BACKWALK : WALK);
        }

        // With no movement key held, combat mode plays a stance and normal mode drops the layer;
        // the anim chosen above is then unused.
        if (!fwd && !back && !left && !right) {
            if (isCombatMode) playAnimation(player, shield ? SHIELDSTANCE : SWORDSTANCE); // Handle Shield Stance
            else stopWalkAnimation(player, true);
        } else {
            playAnimation(player, anim);
        }
    }

    private void resetWalkState(LocalPlayer p) {
        isWalking = false;
        isCombatMode = false;
        stopWalkAnimation(p, true); // Force reset
    }

    private void playAnimation(LocalPlayer player, ResourceLocation id) {
        // A clip whose enable setting is false is not played: the layer is dropped as when idle.
        SimplyWalkConfig c = SimplyWalkConfig.getConfig();
        // Every id passed in is a key of this map, so get returns its setting; the map is rebuilt
        // on each call, so the config's current field values are read.
        if (!Map.of(WALK, c.enableWalk, BACKWALK, c.enableBackWalk, SWORDWALK, c.enableSwordWalk,
                BACKSWORD, c.enableBackSwordWalk, COMBATWALK, c.enableCombatWalk, BACKCOMBAT, c.enableBackCombatWalk,
                SWORDSTANCE, c.enableSwordStance, SHIELDSTANCE, c.enableShieldStance,
                SHIELDWALK, c.enableSwordShieldWalk, BACKSHIELD, c.enableBackSwordShieldWalk).get(id)) {
            stopWalkAnimation(player, true);
            return;
        }
        // Returning here before touching the layer keeps a running clip's progress from being
        // reset each tick.
        if (id.equals(currentAnimationId) || attackCooldownTicks > 0) return;
        AnimationStack stack = PlayerAnimationAccess.getPlayerAnimLayer(player);
        if (stack == null) return;
        KeyframeAnimation data = PlayerAnimationRegistry.getAnimation(id);
        if (data == null) return;
        stopWalkAnimation(player, false); // Remove the old layer without sending a stop packet
        walkAnimationPlayer = new KeyframeAnimationPlayer(data);
        // The id is recorded with the new layer, so the next tick's call with the same id returns
        // at the check above.
        stack.addAnimLayer(0, walkAnimationPlayer);
        currentAnimationId = id;
        // The server replaces this id string with the sender's own value before relaying.
        SimplyWalkNetworking.CHANNEL.sendToServer(new SimplyWalkNetworking.StartWalkPacket(player.m_20148_().toString(), id));
    }

    /**
     * Does nothing when no clip is recorded, so repeated idle calls send no packets; sync false is
     * used only when a new clip is about to replace the old one.
     */
    private void stopWalkAnimation(LocalPlayer player, boolean sync) {
        AnimationStack stack = PlayerAnimationAccess.getPlayerAnimLayer(player);
        if (stack != null && walkAnimationPlayer != null) {
            stack.removeLayer(0);
            walkAnimationPlayer = null;
            currentAnimationId = null;
            if (sync) SimplyWalkNetworking.CHANNEL.sendToServer(new SimplyWalkNetworking.StopWalkPacket(player.m_20148_().toString()));
        }
    }

    /**
     * Copies old into an array one slot longer and puts nk last, leaving old unchanged; a
     * 3-element array yields 4 elements with nk at index 3.
     */
    private static KeyMapping[] appendKeyBinding(KeyMapping[] old, KeyMapping nk) {
        KeyMapping[] arr = new KeyMapping[old.length + 1];
        System.arraycopy(old, 0, arr, 0, old.length);
        arr[old.length] = nk;
        return arr;
    }
}
