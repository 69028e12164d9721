/*
 * Drives a client-side slow-walk mode and combat-walk mode. Two key bindings toggle a walking flag
 * and a combat flag, and a handler run at the end of every client tick reads those flags and the
 * player's movement input. While a mode is on and the player moves, the handler picks a keyframe
 * animation by mode, direction and held item, puts it on the player's animation stack and scales
 * down the player's horizontal velocity. When the player stands still, the animation layer is
 * removed. Every trigger method and stopWalkAnimation share walkAnimationPlayer and
 * lastAnimationId, which together record the one layer this class has added.
 */
package com.obrito.simplywalk.client;

import dev.kosmx.playerAnim.api.layered.AnimationStack;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1792;
import net.minecraft.class_1829;
import net.minecraft.class_1831;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_742;

public class SimplyWalkClient implements ClientModInitializer {
    private static class_304 walkKeyBinding; // Toggles walking
    private static class_304 combatKeyBinding; // Toggles combat mode
    /**
     * The tick handler tests isInCombat before isWalking, so combat animations are used whenever
     * both flags are set.
     */
    private boolean isWalking = false;
    private boolean isInCombat = false;
    /**
     * Holds the layer this class last added to the player's stack, or null. stopWalkAnimation
     * removes exactly this object, so it is replaced only after the old layer has been removed.
     */
    private KeyframeAnimationPlayer walkAnimationPlayer;

    /**
     * This factor is applied to horizontal velocity on every tick the player moves in either mode.
     * For example, an x velocity of 0.2 becomes 0.01 for that tick.
     */
    private static final float WALK_SPEED_MULTIPLIER = 0.05f;
    private static final float NORMAL_SPEED_MULTIPLIER = 0.1f;
    /**
     * Holds the field-of-view value read when a mode is switched on and then written straight back
     * to the options.
     */
    private int initialFov;
    /**
     * Holds the id of the animation in walkAnimationPlayer, and is null whenever no layer is
     * active. Each trigger compares against it, so the same animation is not restarted on every
     * tick.
     */
    private class_2960 lastAnimationId;

    /**
     * Registers both key bindings before the tick handler, which reads them on every tick.
     */
    @Override
    public void onInitializeClient() {
        System.out.println("[SimplyWalk] Initializing client-side networking");

        // Initialize keybindings
        walkKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.simplywalk.toggle", // Keybinding translation key for toggle only
                67,                           // C key
                "category.simplywalk"         // The translation key of the keybinding's category.
        ));
        combatKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.simplywalk.toggleCombat", // Keybinding translation key for combat mode
                86,                           // V key
                "category.simplywalk"         // The translation key of the keybinding's category.
        ));

        // Register tick event
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Out of a world the layer has gone with the old player, so a rejoin adds a fresh one.
            if (client.field_1724 == null) lastAnimationId = null;

            // Check if combat mode toggle keybind is pressed
            if (combatKeyBinding.method_1436()) {
                // The combat key is read before the walk key. If both are pressed in the same tick
                // while out of combat, combat turns on and the walk press is dropped.
                toggleCombatState(client);
            }

            // Check if toggle keybind is pressed, but only if in non-combat mode. The press is
            // taken in combat mode too, so it does not fire once combat ends.
            if (walkKeyBinding.method_1436() && !isInCombat) {
                toggleWalkState(client);
            }

            // Handle combat walk, normal walk, and stopping animation based on state and movement
            if (isInCombat && client.field_1724 != null) {
                // Combat chooses its animation only by direction. Unlike the walk branch, it does
                // not check the held item.
                if (isPlayerMoving(client)) {
                    // Check if the player is moving backwards
                    if (client.field_1724.field_6250 < 0) { // Moving backwards
                        triggerBackCombatWalkAnimation(client);
                    } else {
                        triggerCombatWalkAnimation(client);
                    }
                    applyWalkingVelocity(client);
                } else {
                    // Standing still removes the layer and clears lastAnimationId, so the next
                    // tick with movement adds a new layer.
                    stopWalkAnimation(client);
                }
            } else if (isWalking && client.field_1724 != null) {
                if (isPlayerMoving(client)) {
                    if (client.field_1724.field_6250 < 0) { // Moving backwards
                        // Check if the player is holding a sword or weapon
                        class_1792 heldItem = client.field_1724.method_6047().method_7909();
                        // triggerWalkAnimation tests the same two item types, so forward and
                        // backward walking choose the sword variants by one rule.
                        boolean isHoldingWeaponOrTool = heldItem instanceof class_1831 || heldItem instanceof class_1829;
                        
                        if (isHoldingWeaponOrTool) {
                            triggerBackSwordWalkAnimation(client);
                        } else {
                            triggerBackWalkAnimation(client);
                        }
                    } else {
                        triggerWalkAnimation(client);
                    }
                    applyWalkingVelocity(client);
                } else {
                    stopWalkAnimation(client);
                }
            }
        });
    }

    /**
     * Flips isWalking even when there is no player, but the field-of-view and animation work runs
     * only when a player exists. Turning walking off removes any active layer at once rather than
     * on the next tick.
     */
    private void toggleWalkState(class_310 client) {
        isWalking = !isWalking;

        if (client.field_1724 != null) {
            if (isWalking) {
                initialFov = client.field_1690.method_41808().method_41753();
                client.field_1690.method_41808().method_41748(initialFov);
                System.out.println("[SimplyWalk] Walking state enabled");
            } else {
                stopWalkAnimation(client);
                System.out.println("[SimplyWalk] Walking state disabled");
            }
        }
    }

    /**
     * As in toggleWalkState, the flag flips even with no player. Entering combat with a player
     * present clears isWalking, so after combat is left, neither mode runs until the walk key is
     * pressed again.
     */
    private void toggleCombatState(class_310 client) {
        isInCombat = !isInCombat;

        if (client.field_1724 != null) {
            if (isInCombat) {
                isWalking = false; // Disable walking when entering combat
                initialFov = client.field_1690.method_41808().method_41753();
                client.field_1690.method_41808().method_41748(initialFov);
                System.out.println("[SimplyWalk] Combat mode enabled");
            } else {
                stopWalkAnimation(client);
                System.out.println("[SimplyWalk] Combat mode disabled");
            }
        }
    }

    /**
     * Only the x and z components are scaled; y is passed through, so jumping and falling keep
     * their speed. Scaling happens only on ticks where the tick handler has found movement input.
     */
    private void applyWalkingVelocity(class_310 client) {
        if (client.field_1724 != null) {
            // Apply lighter walk velocity (scale horizontal velocity by the walk speed multiplier)
            client.field_1724.method_18800(client.field_1724.method_18798().field_1352 * WALK_SPEED_MULTIPLIER,
                    client.field_1724.method_18798().field_1351,
                    client.field_1724.method_18798().field_1350 * WALK_SPEED_MULTIPLIER);

            // Mark the velocity as modified
            client.field_1724.field_6037 = true;
        }
    }

    // Trigger normal walk animation
    private void triggerWalkAnimation(class_310 client) {
        // Chooses between the sword and plain forward walk by the held item. For example, walking
        // with an empty hand shows walk. Taking a tool produces swordwalk, which differs from
        // lastAnimationId, so on the next tick walk is removed and swordwalk is added.
        if (client.field_1724 != null) {
            class_742 player = client.field_1724;

            class_1792 heldItem = player.method_6047().method_7909();
            boolean isHoldingWeaponOrTool = heldItem instanceof class_1831 || heldItem instanceof class_1829;

            class_2960 animationId = isHoldingWeaponOrTool
                    ? class_2960.method_60655("simplywalk", "swordwalk")
                    : class_2960.method_60655("simplywalk", "walk");

            if (!animationId.equals(lastAnimationId)) {
                stopWalkAnimation(client);

                // If the registry has no entry, nothing is added and lastAnimationId stays null
                // after the stop above. The lookup is therefore retried on every tick while
                // moving.
                KeyframeAnimation selectedAnimation = (KeyframeAnimation) PlayerAnimationRegistry.getAnimation(animationId);

                if (selectedAnimation != null) {
                    AnimationStack animationStack = PlayerAnimationAccess.getPlayerAnimLayer(player);

                    walkAnimationPlayer = new KeyframeAnimationPlayer(selectedAnimation);
                    // The layer is added at priority 0. The same object is kept in
                    // walkAnimationPlayer so stopWalkAnimation can remove it later.
                    animationStack.addAnimLayer(0, walkAnimationPlayer);

                    lastAnimationId = animationId;
                }
            }
        }
    }

    // Trigger back walk animation
    private void triggerBackWalkAnimation(class_310 client) {
        if (client.field_1724 != null) {
            class_742 player = client.field_1724;

            // Used for backward walking without a weapon or tool. It follows the same swap rule as
            // triggerWalkAnimation, keyed by one fixed id.
            class_2960 animationId = class_2960.method_60655("simplywalk", "backwalk");

            if (!animationId.equals(lastAnimationId)) {
                stopWalkAnimation(client);

                KeyframeAnimation backWalkAnimation = (KeyframeAnimation) PlayerAnimationRegistry.getAnimation(animationId);

                if (backWalkAnimation != null) {
                    AnimationStack animationStack = PlayerAnimationAccess.getPlayerAnimLayer(player);

                    walkAnimationPlayer = new KeyframeAnimationPlayer(backWalkAnimation);
                    animationStack.addAnimLayer(0, walkAnimationPlayer);

                    lastAnimationId = animationId;
                }
            }
        }
    }

    // Trigger back sword walk animation
    private void triggerBackSwordWalkAnimation(class_310 client) {
        if (client.field_1724 != null) {
            class_742 player = client.field_1724;

            // Used for backward walking while holding a weapon or tool. Turning around with the
            // item in hand changes the id from swordwalk, so the layers are swapped.
            class_2960 animationId = class_2960.method_60655("simplywalk", "backswordwalk");

            if (!animationId.equals(lastAnimationId)) {
                stopWalkAnimation(client);

                KeyframeAnimation backSwordAnimation = (KeyframeAnimation) PlayerAnimationRegistry
                        .getAnimation(animationId);

                if (backSwordAnimation != null) {
                    AnimationStack animationStack = PlayerAnimationAccess.getPlayerAnimLayer(player);

                    walkAnimationPlayer = new KeyframeAnimationPlayer(backSwordAnimation);
                    animationStack.addAnimLayer(0, walkAnimationPlayer);

                    lastAnimationId = animationId;
                }
            }
        }
    }

    // Trigger combat walk animation
    private void triggerCombatWalkAnimation(class_310 client) {
        if (client.field_1724 != null) {
            class_742 player = client.field_1724;

            // Used for forward movement in combat mode whatever the held item. It follows the same
            // remove-then-add swap as the other triggers.
            class_2960 animationId = class_2960.method_60655("simplywalk", "combatwalk");

            if (!animationId.equals(lastAnimationId)) {
                stopWalkAnimation(client);

                KeyframeAnimation combatAnimation = (KeyframeAnimation) PlayerAnimationRegistry.getAnimation(animationId);

                if (combatAnimation != null) {
                    AnimationStack animationStack = PlayerAnimationAccess.getPlayerAnimLayer(player);

                    walkAnimationPlayer = new KeyframeAnimationPlayer(combatAnimation);
                    animationStack.addAnimLayer(0, walkAnimationPlayer);

                    lastAnimationId = animationId;
                }
            }
        }
    }

    // Trigger back combat walk animation
    private void triggerBackCombatWalkAnimation(class_310 client) {
        if (client.field_1724 != null) {
            class_742 player = client.field_1724;

            // Used when the first movement input is negative in combat mode. Switching direction
            // alternates between this id and combatwalk, and each switch replaces the layer.
            class_2960 animationId = class_2960.method_60655("simplywalk", "backcombatwalk");

            if (!animationId.equals(lastAnimationId)) {
                stopWalkAnimation(client);

                KeyframeAnimation backCombatAnimation = (KeyframeAnimation) PlayerAnimationRegistry.getAnimation(animationId);

                if (backCombatAnimation != null) {
                    AnimationStack animationStack = PlayerAnimationAccess.getPlayerAnimLayer(player);

                    walkAnimationPlayer = new KeyframeAnimationPlayer(backCombatAnimation);
                    animationStack.addAnimLayer(0, walkAnimationPlayer);

                    lastAnimationId = animationId;
                }
            }
        }
    }

    // Stop the walk animation (works for both walking and combat)
    private void stopWalkAnimation(class_310 client) {
        // Does nothing when there is no player or no active layer. Otherwise it removes the stored
        // layer and clears both shared fields, so the next trigger call adds a new layer.
        if (client.field_1724 != null) {
            class_742 player = client.field_1724;

            AnimationStack animationStack = PlayerAnimationAccess.getPlayerAnimLayer(player);

            if (walkAnimationPlayer != null) {
                animationStack.removeLayer(walkAnimationPlayer);
                walkAnimationPlayer = null;
                lastAnimationId = null;
            }
        }
    }

    // Check if the player is moving
    private boolean isPlayerMoving(class_310 client) {
        // Returns true when either movement input is nonzero. The tick handler also treats a
        // negative first input as moving backward. For example, strafing alone gives 0 and a
        // nonzero second value, which counts as moving and forward.
        return client.field_1724 != null && (client.field_1724.field_6250 != 0.0f || client.field_1724.field_6212 != 0.0f);
    }
}
