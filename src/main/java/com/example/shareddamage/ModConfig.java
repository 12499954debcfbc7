/*
 * Holds every tunable setting as a public static field that Forge's annotation config maps to a
 * file named after the mod id, so the sharing code reads values straight from these fields with no
 * getters or caching. ShareNotifier reads the notify settings on each record call and each server
 * tick. VitalsShareHandler reads the hunger, healing, team and dimension settings every tick, so a
 * change takes effect on the next tick. The nested handler re-syncs the fields when this mod's
 * entries are edited in the in-game config screen.
 */
package com.example.shareddamage;

import net.minecraftforge.common.config.Config;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Config(modid = Tags.MOD_ID, name = Tags.MOD_ID)
public class ModConfig {

    @Config.Comment({
            "TRUE  = every linked player takes the FULL damage of each hit (classic 'shared fate').",
            "FALSE = the hit is split evenly across the whole group, so the group collectively",
            "        takes roughly one hit's worth of damage (a 'tank together' mode)."
    })
    public static boolean fullDamageToEveryone = true;

    /**
     * When TRUE, the vitals target list compares scoreboard team registered names, so a player
     * with no team shares hunger and healing with nobody, not even with other teamless players.
     */
    @Config.Comment({
            "TRUE  = only players on the SAME scoreboard team share damage.",
            "        Form parties with the vanilla /team commands (see the README).",
            "FALSE = ALL online players share damage with each other."
    })
    public static boolean useScoreboardTeams = false;

    /**
     * Checked by comparing the dimension id fields of the origin and the receiver in the vitals
     * target list.
     */
    @Config.Comment("Only share damage with players who are in the same dimension as the one who got hit.")
    public static boolean sameDimensionOnly = false;

    @Config.Comment({
            "TRUE  = shared damage will never directly KILL another player; it leaves them at 1 HP.",
            "        The player who took the ORIGINAL hit can still die normally.",
            "Note: with First Aid installed this is an approximation based on total health."
    })
    public static boolean preventSharedDeath = false;

    @Config.Comment("Multiplier applied to damage before it is passed on to other players. 1.0 = same, 0.5 = half.")
    @Config.RangeDouble(min = 0.0D, max = 10.0D)
    public static double sharedDamageMultiplier = 1.0D;

    @Config.Comment({
            "Damage types that will NOT be shared. Leave empty to share everything.",
            "Common values: fall, drown, starve, inWall, cactus, lava, hotFloor,",
            "lightningBolt, fallingBlock, fireworks, outOfWorld."
    })
    public static String[] damageTypeBlacklist = new String[0];

    @Config.Comment({
            "TRUE = shared hits ignore the target's invulnerability (i-frame) window so they always land.",
            "Recommended ON, otherwise rapid multi-hits can be silently dropped on the linked players."
    })
    public static boolean ignoreInvulnerabilityFrames = true;

    @Config.Comment({
            "How shared damage is calculated:",
            "FALSE (pre-hit) = receivers tank the original attack with THEIR OWN armor. A tanky teammate takes less.",
            "TRUE  (post-hit) = receivers lose the exact final HP the victim lost, ignoring their own armor/absorption.",
            "Note: post-hit uses a generic damage source, so death messages and kill credit are not attributed to the original attacker.",
            "With First Aid: post-hit replicates the victim's EXACT per-limb losses onto the SAME limbs (armor-free),",
            "and is applied to everyone (the split option below is ignored in this First Aid post-hit path)."
    })
    public static boolean shareFinalDamage = false;

    @Config.Comment({
            "FIRST AID ONLY. Mirror the hit LOCATION: when a player is hit on a limb (e.g. left leg),",
            "every linked player takes the hit on the SAME limb, re-mitigated by THEIR OWN armor on that limb.",
            "So the location is shared but each player's armor still matters and damage can differ per person.",
            "When ON, this replaces the normal damage sharing above (shareFinalDamage is ignored).",
            "Has no effect without First Aid; needs the limb-aware backend. preventSharedDeath is not applied in this mode."
    })
    public static boolean mirrorHitLocation = false;

    @Config.Comment({
            "How much knockback players feel from shared hits, as a fraction of a normal hit.",
            "0.0 (default) = no knockback / no impulse felt at all.",
            "1.0 = full knockback, like a real hit.",
            "0.5 = half, etc. The attacker is next to the original victim, not the receiver,",
            "so full shared-hit knockback tends to fling players in meaningless directions."
    })
    @Config.RangeDouble(min = 0.0D, max = 1.0D)
    public static double sharedKnockbackScale = 0.0D;

    @Config.Comment({
            "How area-of-effect damage (explosions, lightning, splash/lingering potions) is shared.",
            "TRUE (sum): everyone the AoE hit who is linked has their actual damage taken summed, and",
            "  every linked player converges to that total -- two people taking 4 and 5 each end at 9,",
            "  and if everyone fully blocks, nobody takes anything. A block only protects you if ALL block.",
            "FALSE (de-dup): the AoE is shared once (the largest hit) only to linked players it missed;",
            "  players caught in the same blast are not cross-shared.",
            "Lingering clouds apply this per damage tick."
    })
    public static boolean sumAoeDamage = true;

    /**
     * A gain is the rise in shareable health since the previous tick's baseline; baselines are
     * refreshed for every online player after sharing, so healing received this tick is not passed
     * on again next tick.
     */
    @Config.Comment("Share healing between linked players (natural regen + healing potions/items). First Aid bandage healing is NOT shared.")
    public static boolean shareHealing = true;

    /**
     * Applied as gain times multiplier before sharing: 4 HP healed at 0.5 sends 2 HP to each
     * receiver, and 0.0 yields zero, which skips sharing for that player entirely.
     */
    @Config.Comment("Multiplier applied to shared healing. 1.0 = same amount the original player healed.")
    @Config.RangeDouble(min = 0.0D, max = 10.0D)
    public static double healingMultiplier = 1.0D;

    /**
     * Master switch for hunger sharing; when FALSE, the gain and drain switches below have no
     * effect.
     */
    @Config.Comment("Share hunger/saturation changes between linked players.")
    public static boolean shareHunger = true;

    /**
     * The gain and drain switches clamp food and saturation deltas separately: with drains off, a
     * tick where food drops by 1 while saturation rises by 0.6 shares only the +0.6 saturation.
     */
    @Config.Comment("Share hunger DRAINS (food/saturation lost from sprinting, jumping, etc.).")
    public static boolean shareHungerDrains = true;

    @Config.Comment("Share hunger GAINS (food/saturation gained from eating).")
    public static boolean shareHungerGains = true;

    /**
     * ShareNotifier matches these strings ignoring case: "off" stops recording, "chat" sends to
     * chat, and any other value, including a misspelling, falls back to the action bar.
     */
    @Config.Comment({
            "Where to tell a player they took shared damage:",
            "off       = no message",
            "chat      = chat log (scrolls, never fades, can get busy)",
            "actionbar = the line above the hotbar (fades ~2s)"
    })
    public static String notifyMode = "actionbar";

    @Config.Comment("Append what caused the original hit (mob/source name) to the message.")
    public static boolean notifyShowSource = false;

    /**
     * A dirty buffer is sent only once at least this many ticks have passed since its previous
     * send; with 8, a buffer sent at tick 100 sends again no earlier than tick 108, and the hits
     * in between are summed into that message.
     */
    @Config.Comment({
            "Minimum ticks between notification updates while shared damage keeps arriving.",
            "Rapid hits are added up and shown as one running total. 20 ticks = 1 second."
    })
    @Config.RangeInt(min = 1, max = 100)
    public static int notifyCoalesceTicks = 8;

    /**
     * Measured from the most recent damage, healing or hunger record; once it is reached, the
     * recipient's whole buffer is dropped, heal and hunger totals included.
     */
    @Config.Comment({
            "After this many ticks with no new shared damage, the running total resets",
            "so the next burst starts from zero. 20 ticks = 1 second."
    })
    @Config.RangeInt(min = 5, max = 200)
    public static int notifyResetTicks = 40;

    /**
     * With 3 and five distinct origins A to E, the list reads "A, B, C +2 more"; names keep
     * first-seen order and a repeated name counts once.
     */
    @Config.Comment("Maximum source names to list before collapsing to \"+N more\". Applies to both the player list and the cause list.")
    @Config.RangeInt(min = 1, max = 20)
    public static int notifyMaxNames = 3;

    /**
     * Checked in ShareNotifier.recordHunger in addition to notifyMode; the summed food change is
     * shown only once it rounds to a nonzero value.
     */
    @Config.Comment("Also notify players when their shared hunger changes (gold for lost, green for gained). Respects notifyMode.")
    public static boolean notifyHunger = false;

    @Config.Comment({
            "Log every shared hit to the server console (path taken, target, HP lost, backend).",
            "Use this to confirm pre-hit damage is reaching teammates' limbs. Turn off for normal play."
    })
    public static boolean debugLogging = false;

    // Picks up live changes if someone edits the config in-game via Forge's config GUI.
    @Mod.EventBusSubscriber(modid = Tags.MOD_ID)
    private static class ConfigSyncHandler {
        /**
         * Fires for config edits of any mod, hence the mod id check below.
         */
        @SubscribeEvent
        public static void onConfigChanged(ConfigChangedEvent.OnConfigChangedEvent event) {
            if (Tags.MOD_ID.equals(event.getModID())) {
                // Copies the edited values into these static fields, so readers see them on their
                // next tick.
                ConfigManager.sync(Tags.MOD_ID, Config.Type.INSTANCE);
            }
        }
    }
}
