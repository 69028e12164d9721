/*
 * Drives the mod with default settings through the host's text commands, and checks each tick's
 * printed motion and layer along with the start and stop packets. Keys 67 and 86 are the mod's
 * walk and combat keys, the last two mappings. Keys 87, 83, 340 and 341 are forward, back, sneak
 * and sprint. Every test that plays ticks joins first, so its ticks count from 1.
 */
package com.obrito.simplywalk;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrito.simplywalk.networking.SimplyWalkNetworking;
import com.obrito.simplywalk.networking.SimplyWalkNetworking.StartWalkPacket;
import com.obrito.simplywalk.networking.SimplyWalkNetworking.StopWalkPacket;

import java.nio.file.Files;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** The jobs with the default settings, in one run. */
class SimplyWalkTest extends HostTest {
    /**
     * A stop goes to the server, which relays it to the clients; the combat key and an attack
     * print this pair without any tick.
     */
    private static final String STOP = "network TO_SERVER: StopWalkPacket\nnetwork TO_CLIENT: StopWalkPacket\n";

    @Test
    void startRegistersTheChannelAndOneClientWithItsTwoKeys() throws Throwable {
        // The start prints just one line, the server-side setup, even though the host sets the
        // client side.
        assertEquals("[SimplyWalk] Initializing server-side networking\n", startup);
        KeyMapping[] mappings = Minecraft.m_91087_().f_91066_.f_92059_;
        // Eight mappings: the six movement ones the host defines, then the mod's two at indices 6
        // and 7.
        assertEquals(8, mappings.length);
        assertEquals(67, mappings[6].key.code);
        assertEquals(86, mappings[7].key.code);
        // Starting to walk sends a start packet out and back before the tick shows the clip;
        // toggling off sends the stop pair.
        assertEquals("""
                network TO_SERVER: StartWalkPacket
                network TO_CLIENT: StartWalkPacket
                tick 1 motion 0.0 0.0 0.0 layer walk
                """ + STOP + "tick 2 motion 0.0 0.0 0.0 layer none\n",
                run("join", "press 67", "press 87", "tick", "press 67", "release 87", "tick"));
    }

    @Test
    void theWalkKeyTogglesASlowWalkOnTheGround() throws Throwable {
        // Walking on the ground scales horizontal motion by 0.2 and keeps the vertical: 0.5
        // becomes 0.1, 0.3 becomes 0.06, and -0.08 stays.
        assertEquals("tick 1 motion 0.1 -0.08 0.06 layer walk", lastLine("join", "press 67", "press 87", "move 0.5 -0.08 0.3", "tick"));
        // Off the ground the motion is left as set, though the clip keeps playing.
        assertEquals("tick 2 motion 0.5 -0.08 0.3 layer walk", lastLine("ground false", "move 0.5 -0.08 0.3", "tick"));
        // Releasing forward ends the clip but not the slow walk, which still scales the motion.
        assertEquals("tick 3 motion 0.1 -0.08 0.06 layer none", lastLine("ground true", "release 87", "move 0.5 -0.08 0.3", "tick"));
        // With no new move, tick 3's motion is scaled again: 0.1 becomes 0.02 and 0.06 becomes
        // 0.012.
        assertEquals("tick 4 motion 0.02 -0.08 0.012 layer walk", lastLine("press 87", "tick"));
        // A second press of the walk key turns walking off, so the motion is no longer scaled.
        assertEquals("tick 5 motion 0.02 -0.08 0.012 layer none", lastLine("press 67", "tick"));
    }

    @Test
    void theBackKeyAndAWeaponPickTheClip() throws Throwable {
        // Holding back as well as forward picks the back clip; a sword then picks its sword
        // variant.
        assertEquals("tick 1 motion 0.0 0.0 0.0 layer backwalk", lastLine("join", "press 67", "press 87", "press 83", "tick"));
        assertEquals("tick 2 motion 0.0 0.0 0.0 layer backswordwalk", lastLine("hold sword", "tick"));
        // An axe counts as a sword, and releasing back goes back to the forward clip.
        assertEquals("tick 3 motion 0.0 0.0 0.0 layer swordwalk", lastLine("hold axe", "release 83", "tick"));
    }

    @Test
    void combatModePicksCombatClipsAndStances() throws Throwable {
        // The combat key pressed before walking starts still gives the plain walk clip.
        assertEquals("tick 1 motion 0.0 0.0 0.0 layer walk", lastLine("join", "press 86", "press 67", "press 87", "tick"));
        // Pressed again while walking, the combat key stops the clip at once, printing the stop
        // pair with no tick.
        assertEquals(STOP, run("press 86"));
        // In combat mode, the empty main hand of a newly joined player still gives the combat
        // sword clip.
        assertEquals("tick 2 motion 0.0 0.0 0.0 layer combatswordwalk", lastLine("tick"));
        assertEquals("tick 3 motion 0.0 0.0 0.0 layer backcombatswordwalk", lastLine("press 83", "tick"));
        // A shield in the off hand switches to the sword-and-shield clips.
        assertEquals("tick 4 motion 0.0 0.0 0.0 layer swordandshieldbackwalk", lastLine("offhand shield", "tick"));
        assertEquals("tick 5 motion 0.0 0.0 0.0 layer swordandshieldwalk", lastLine("release 83", "tick"));
        // Standing still in combat mode gives a stance instead of a walk clip.
        assertEquals("tick 6 motion 0.0 0.0 0.0 layer swordandshieldstance", lastLine("release 87", "tick"));
        assertEquals("tick 7 motion 0.0 0.0 0.0 layer swordstance", lastLine("offhand none", "tick"));
    }

    @Test
    void anAttackInCombatModePausesTheClipForTenTicks() throws Throwable {
        // Outside combat mode, a click prints nothing.
        assertEquals("", run("join", "press 67", "press 87", "click"));
        assertEquals("tick 1 motion 0.0 0.0 0.0 layer combatswordwalk", lastLine("press 86", "tick"));
        assertEquals(STOP, run("click"));
        assertEquals("tick 2 motion 0.1 -0.08 0.06 layer none", lastLine("move 0.5 -0.08 0.3", "tick"));
        // Ticks 2 to 11, ten in all, show no layer; "tick 9" runs nine ticks, and the zero move
        // scales to zeros.
        assertEquals("tick 11 motion 0.0 0.0 0.0 layer none", lastLine("move 0 0 0", "tick 9"));
        // At tick 12 the pause is over and the combat clip returns.
        assertEquals("tick 12 motion 0.0 0.0 0.0 layer combatswordwalk", lastLine("tick"));
    }

    @Test
    void sprintOrSneakEndsWalkingAndCombatMode() throws Throwable {
        run("join", "press 67", "press 87", "press 86", "tick");
        // Sprint ends walking: tick 2's motion is left unscaled and the clip stops.
        assertEquals("tick 2 motion 0.5 -0.08 0.3 layer none", lastLine("press 341", "move 0.5 -0.08 0.3", "tick"));
        // Combat mode has ended too: walking again gives the plain walk clip, with tick 2's motion
        // scaled to 0.1 and 0.06.
        assertEquals("tick 3 motion 0.1 -0.08 0.06 layer walk", lastLine("release 341", "press 67", "tick"));
        // Sneak also ends walking, so tick 3's motion is no longer scaled.
        assertEquals("tick 4 motion 0.1 -0.08 0.06 layer none", lastLine("press 340", "tick"));
    }

    @Test
    void theFirstStartWritesEverySettingWithItsDefault() throws Throwable {
        // HostTest deleted the file before the start, so this is what the first start wrote.
        JsonObject settings = JsonParser.parseString(Files.readString(SETTINGS)).getAsJsonObject();
        assertEquals(12, settings.size());
        // Every value is true except startWalkingOnWorldEntry, which is false.
        settings.entrySet().forEach(e -> assertEquals(!e.getKey().equals("startWalkingOnWorldEntry"), e.getValue().getAsBoolean()));
    }

    @Test
    void theServerRelaysStartAndStopStampedWithTheSendersUuid() throws Throwable {
        run("join");
        // The packet names someone else, yet the local player's layer changes, so the relay goes
        // by the sender.
        SimplyWalkNetworking.CHANNEL.sendToServer(new StartWalkPacket("someone else", new ResourceLocation("simplywalk", "walk")));
        // A second start replaces the first clip rather than adding another layer of the same
        // priority.
        SimplyWalkNetworking.CHANNEL.sendToServer(new StartWalkPacket("someone else", new ResourceLocation("simplywalk", "swordstance")));
        assertEquals("tick 1 motion 0.0 0.0 0.0 layer swordstance", lastLine("tick"));
        SimplyWalkNetworking.CHANNEL.sendToServer(new StopWalkPacket("someone else"));
        assertEquals("tick 2 motion 0.0 0.0 0.0 layer none", lastLine("tick"));
    }

    @Test
    void anUnknownClipOrPlayerChangesNothing() throws Throwable {
        run("join");
        String me = Minecraft.m_91087_().f_91074_.m_20148_().toString();
        String someone = UUID.randomUUID().toString();
        SimplyWalkNetworking.CHANNEL.sendToServer(new StartWalkPacket(me, new ResourceLocation("simplywalk", "walk")));
        // Sent straight to the clients, an unknown clip for this player and messages for a UUID of
        // no player in the level leave the walk clip in place.
        SimplyWalkNetworking.CHANNEL.send(PacketDistributor.ALL.noArg(), new StartWalkPacket(me, new ResourceLocation("simplywalk", "run")));
        SimplyWalkNetworking.CHANNEL.send(PacketDistributor.ALL.noArg(), new StartWalkPacket(someone, new ResourceLocation("simplywalk", "backwalk")));
        SimplyWalkNetworking.CHANNEL.send(PacketDistributor.ALL.noArg(), new StopWalkPacket(someone));
        assertEquals("tick 1 motion 0.0 0.0 0.0 layer walk", lastLine("tick"));
        SimplyWalkNetworking.CHANNEL.sendToServer(new StopWalkPacket(me));
    }

    @Test
    void aMessageWithNoSenderIsNotRelayed() throws Throwable {
        run("join");
        // With no local player there is no sender, so the message reaches the server but no
        // TO_CLIENT relay follows.
        Minecraft.m_91087_().f_91074_ = null;
        assertEquals("network TO_SERVER: StopWalkPacket\n", printed(() -> SimplyWalkNetworking.CHANNEL.sendToServer(new StopWalkPacket("me"))));
    }

    @Test
    void keysAndClicksBeforeAWorldChangeNothing() throws Throwable {
        // Clears the player and level as before any world; the host still posts key and click
        // events.
        Minecraft.m_91087_().f_91074_ = null;
        Minecraft.m_91087_().f_91073_ = null;
        // The host does not check for a world on press, release or click, so the mod receives
        // these events and prints nothing.
        assertEquals("", run("press 67", "press 86", "click"));
        // Joining drains the clicks those presses counted and releases every key, so walking stays
        // off and the motion is unscaled.
        assertEquals("tick 1 motion 0.5 -0.08 0.3 layer none", lastLine("join", "press 87", "move 0.5 -0.08 0.3", "tick"));
    }
}
