package com.example.shareddamage;

import com.example.shareddamage.backend.ShareBackend;
import com.example.shareddamage.backend.ShareBackends;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.scoreboard.Team;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.FoodStats;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.ReflectionHelper;

/**
 * Shares non-damage vitals between linked players.
 *
 * <p>Hunger shares the change since last tick (a sprint's drain, a meal's gain): that same
 * delta is applied to each linked player rather than copying the absolute level.
 *
 * <p>Healing shares the gain in each player's <em>shareable</em> health, as reported by the backend.
 */
public class VitalsShareHandler {

    /** Per-player last-seen {@code {foodLevel, foodSaturationLevel}}, keyed by UUID. */
    private static final Map<UUID, float[]> lastFood = new HashMap<>();
    /** Per-player last-seen shareable health, keyed by UUID. */
    private static final Map<UUID, Float> lastHealth = new HashMap<>();

    /** The private saturation field on {@link FoodStats}; null if it could not be resolved. */
    private static final Field SATURATION_FIELD = resolveSaturationField();

    /**
     * Both the readable and the runtime field names are tried so the lookup works in development
     * and in shipped builds; failure disables saturation sync rather than crashing the load.
     */
    private static Field resolveSaturationField() {
        try {
            return ReflectionHelper.findField(FoodStats.class, "foodSaturationLevel", "field_75125_b");
        } catch (Throwable t) {
            SharedDamageMod.logger.warn("Could not find FoodStats saturation field; saturation will not be synced.", t);
            return null;
        }
    }

    private static void setSaturation(FoodStats stats, float value) {
        if (SATURATION_FIELD == null) {
            return;
        }
        try {
            SATURATION_FIELD.setFloat(stats, value);
        } catch (IllegalAccessException ignored) {
            // Leave saturation untouched if we can't write it.
        }
    }

    /**
     * Respawn resets food and health, and without new baselines the next tick would treat that
     * jump as a gain to share.
     */
    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.player instanceof EntityPlayerMP)) {
            return;
        }
        EntityPlayerMP p = (EntityPlayerMP) event.player;
        // Resync baselines on respawn so the respawn reset isn't shared as massive healing/hunger.
        FoodStats fs = p.func_71024_bL();
        lastFood.put(p.func_110124_au(), new float[]{fs.func_75116_a(), fs.func_75115_e()});
        lastHealth.put(p.func_110124_au(), ShareBackends.get().getShareableHealth(p));
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) {
            return;
        }
        List<EntityPlayerMP> players = server.func_184103_al().func_181057_v();

        if (ModConfig.shareHunger) {
            shareHunger(server, players);
        }
        if (ModConfig.shareHealing) {
            shareHealing(server, players);
        }
    }

    /** Shares shareable-health gains between linked players (immediate, same tick). */
    private void shareHealing(MinecraftServer server, List<EntityPlayerMP> players) {
        ShareBackend backend = ShareBackends.get();
        Map<UUID, Float> heals = new HashMap<>();
        for (EntityPlayerMP p : players) {
            // Creative and spectator players do not produce heals to share, but they still get a
            // baseline below so that switching mode does not read as a gain.
            if (p instanceof FakePlayer || p.func_184812_l_() || p.func_175149_v()) {
                continue;
            }
            float cur = backend.getShareableHealth(p);
            Float prev = lastHealth.get(p.func_110124_au());
            // A player with no baseline yet, such as one who just joined, shares nothing on this
            // first tick.
            if (prev != null && cur - prev > 0) {
                heals.put(p.func_110124_au(), cur - prev);
            }
        }

        for (EntityPlayerMP origin : players) {
            Float gained = heals.get(origin.func_110124_au());
            if (gained == null) {
                continue;
            }
            // A multiplier of 0 yields 0 here, so healing is detected but never passed on.
            float amount = (float) (gained * ModConfig.healingMultiplier);
            if (amount <= 0) {
                continue;
            }
            for (EntityPlayerMP target : collectTargets(server, origin)) {
                // The backend returns how much was actually healed, which may be less than asked
                // at full health; only a real gain is reported.
                float healed = backend.applySharedHealing(target, amount);
                if (healed > 0) {
                    ShareNotifier.recordHeal(target, origin.func_70005_c_(), healed);
                }
            }
        }

        // Resync baselines AFTER applying healing so we record the post-heal value and don't
        // re-share the healing we just applied.
        Set<UUID> online = new HashSet<>();
        for (EntityPlayerMP p : players) {
            if (p instanceof FakePlayer) {
                continue;
            }
            lastHealth.put(p.func_110124_au(), backend.getShareableHealth(p));
            online.add(p.func_110124_au());
        }
        // Drops baselines for players who left so the map does not grow and stale values are not
        // compared on rejoin.
        lastHealth.keySet().retainAll(online);
    }

    private void shareHunger(MinecraftServer server, List<EntityPlayerMP> players) {
        // Detect each eligible player's {foodLevel, saturation} delta since last tick
        // BEFORE applying anything, so order of application can't feed back into itself.
        Map<UUID, float[]> deltas = new HashMap<>(); // uuid -> {dFoodLevel, dSaturation}
        for (EntityPlayerMP p : players) {
            if (p instanceof FakePlayer || p.func_184812_l_() || p.func_175149_v()) {
                continue;
            }
            FoodStats fs = p.func_71024_bL();
            float[] prev = lastFood.get(p.func_110124_au());
            float curFood = fs.func_75116_a();
            float curSat = fs.func_75115_e();
            if (prev != null) {
                float dFood = curFood - prev[0];
                float dSat = curSat - prev[1];
                if (dFood != 0 || dSat != 0) {
                    deltas.put(p.func_110124_au(), new float[]{dFood, dSat});
                }
            }
        }

        for (EntityPlayerMP origin : players) {
            float[] d = deltas.get(origin.func_110124_au());
            if (d == null) {
                continue;
            }
            // Apply the config direction gates (drains vs gains) independently to food and saturation.
            float shareFood = d[0];
            float shareSat = d[1];
            // Food and saturation are gated separately, so one meal can share its saturation loss
            // while its food gain is blocked.
            if (!ModConfig.shareHungerGains) {
                if (shareFood > 0) shareFood = 0;
                if (shareSat > 0) shareSat = 0;
            }
            if (!ModConfig.shareHungerDrains) {
                if (shareFood < 0) shareFood = 0;
                if (shareSat < 0) shareSat = 0;
            }
            if (shareFood == 0 && shareSat == 0) {
                continue;
            }
            for (EntityPlayerMP target : collectTargets(server, origin)) {
                FoodStats tfs = target.func_71024_bL();
                int oldFood = tfs.func_75116_a();
                // Rounded because food is an integer; a shared delta of 0.4 rounds away to no
                // change, and the result is clamped to 0..20.
                int newFood = MathHelper.func_76125_a(Math.round(oldFood + shareFood), 0, 20);
                // Saturation can never exceed the (new) food level.
                float newSat = Math.max(0F, Math.min(tfs.func_75115_e() + shareSat, newFood));
                tfs.func_75114_a(newFood);
                setSaturation(tfs, newSat);
                // Forward the actual (sanitized) food change to the notifier.
                if (newFood != oldFood) {
                    // Reports the clamped change, e.g. +6 shared onto 18 food reports +2.
                    ShareNotifier.recordHunger(target, origin.func_70005_c_(), newFood - oldFood);
                }
            }
        }

        // Resync baselines AFTER applying so our own sharing isn't re-shared next tick.
        Set<UUID> online = new HashSet<>();
        for (EntityPlayerMP p : players) {
            if (p instanceof FakePlayer) {
                continue;
            }
            FoodStats fs = p.func_71024_bL();
            lastFood.put(p.func_110124_au(), new float[]{fs.func_75116_a(), fs.func_75115_e()});
            online.add(p.func_110124_au());
        }
        lastFood.keySet().retainAll(online);
    }

    List<EntityPlayerMP> collectTargets(MinecraftServer server, EntityPlayerMP origin) {
        List<EntityPlayerMP> list = new ArrayList<>();
        // Linking is checked per origin, so when teams are used, a player with no team is never
        // linked to anyone.
        Team originTeam = origin.func_96124_cp();
        for (EntityPlayerMP other : server.func_184103_al().func_181057_v()) {
            if (other == origin || other instanceof FakePlayer) {
                continue;
            }
            // Dead or dying players are skipped so shared healing or hunger does not change a
            // corpse.
            if (other.field_70128_L || other.func_110143_aJ() <= 0 || other.func_184812_l_() || other.func_175149_v()) {
                continue;
            }
            if (ModConfig.useScoreboardTeams) {
                Team otherTeam = other.func_96124_cp();
                // Teams are compared by registered name, not object identity.
                if (originTeam == null || otherTeam == null || !originTeam.func_96661_b().equals(otherTeam.func_96661_b())) {
                    continue;
                }
            }
            if (ModConfig.sameDimensionOnly && other.field_71093_bK != origin.field_71093_bK) {
                continue;
            }
            list.add(other);
        }
        return list;
    }
}
