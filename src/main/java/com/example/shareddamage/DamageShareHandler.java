package com.example.shareddamage;

import com.example.shareddamage.backend.ShareBackend;
import com.example.shareddamage.backend.ShareBackends;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Shares damage between linked players.
 *
 * <p>Pre-hit sharing reads a hit before armor and hits each linked player with the same source, so
 * their own armor applies; post-hit sharing reads the final HP loss and passes it on through the
 * generic source, which bypasses armor. Area-of-effect hits land on several players in one tick, so
 * they are gathered and shared once the tick ends.
 */
public class DamageShareHandler {

    /** True while a shared hit is applied, so the events it fires are never shared again. */
    private static boolean applying = false;
    /** This tick's area-of-effect hits: victim UUID -> amount, and the source that hit them. */
    private static final Map<UUID, Float> aoeHits = new LinkedHashMap<>();
    /**
     * Only the latest source per victim is kept, while the amounts of several hits in one tick are
     * added together.
     */
    private static final Map<UUID, DamageSource> aoeSources = new HashMap<>();

    /**
     * Decides which players are linked to a victim.
     */
    private final VitalsShareHandler vitals;

    public DamageShareHandler(VitalsShareHandler vitals) {
        this.vitals = vitals;
    }

    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        // LivingHurtEvent comes before armor, so this is the pre-hit path. The returned amount
        // replaces the victim's own hit.
        if (!usesFinalDamage(event.getSource())) {
            event.setAmount(share(event.getEntityLiving(), event.getSource(), event.getAmount(), "pre-hit"));
        }
    }

    @SubscribeEvent
    public void onLivingDamage(LivingDamageEvent event) {
        // Checked first, so shared hits are clamped and never shared again, whichever path is in
        // use.
        if (applying) {
            if (ModConfig.preventSharedDeath) {
                // At most down to 1 HP; a receiver already below that loses nothing more.
                float spare = event.getEntityLiving().func_110143_aJ() - 1;
                // Example: a receiver at 3 HP hit for 5 has a spare of 2 and takes 2. At 0.5 HP
                // the spare is -0.5, so it takes 0.
                event.setAmount(Math.max(0, Math.min(event.getAmount(), spare)));
            }
        } else if (usesFinalDamage(event.getSource())) {
            event.setAmount(share(event.getEntityLiving(), event.getSource(), event.getAmount(), "post-hit"));
        }
    }

    @SubscribeEvent
    public void onKnockBack(LivingKnockBackEvent event) {
        // Only shared hits are scaled; the victim's own knockback is left alone.
        if (!applying) {
            return;
        }
        // Canceled at 0, since the game still slows a player hit by a knockback of no strength.
        if (ModConfig.sharedKnockbackScale <= 0) {
            event.setCanceled(true);
        } else {
            event.setStrength(event.getStrength() * (float) ModConfig.sharedKnockbackScale);
        }
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Hits gathered during the tick are shared only after every player's hit in it has landed.
        if (event.phase != TickEvent.Phase.END || aoeHits.isEmpty()) {
            return;
        }
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        // Largest hit first, so in de-dup mode a player the blast missed gets the largest hit.
        List<Map.Entry<UUID, Float>> hits = new ArrayList<>(aoeHits.entrySet());
        hits.sort(Map.Entry.comparingByValue(Comparator.reverseOrder()));
        Set<UUID> reached = new HashSet<>();
        for (Map.Entry<UUID, Float> hit : hits) {
            // A victim who left during the tick is skipped, so their hit goes unshared and is
            // cleared below.
            EntityPlayerMP victim = server.func_184103_al().func_177451_a(hit.getKey());
            if (victim == null) {
                continue;
            }
            for (EntityPlayerMP target : vitals.collectTargets(server, victim)) {
                // Sum: each victim's loss reaches every linked player, so all end at the group's
                // total. De-dup: only players the blast missed, once each.
                UUID id = target.func_110124_au();
                // && binds first, so reached.add runs only in de-dup mode, for players the blast
                // missed. Example: with hits A 2 and B 3 and C missed, C gets 3 only.
                if (ModConfig.sumAoeDamage || !aoeHits.containsKey(id) && reached.add(id)) {
                    apply(target, victim, aoeSources.get(hit.getKey()), hit.getValue(),
                            ModConfig.sumAoeDamage ? "aoe sum" : "aoe de-dup");
                }
            }
        }
        // Shared hits are not gathered, so the maps were not changed while being read.
        aoeHits.clear();
        aoeSources.clear();
    }

    /** Shares a hit on {@code entity} and returns the amount the victim itself takes. */
    private float share(EntityLivingBase entity, DamageSource source, float amount, String path) {
        // The blacklist is matched against the damage type name.
        if (applying || !(entity instanceof EntityPlayerMP) || entity instanceof FakePlayer
                || Arrays.asList(ModConfig.damageTypeBlacklist).contains(source.func_76355_l())) {
            return amount;
        }
        EntityPlayerMP victim = (EntityPlayerMP) entity;
        if (isAreaOfEffect(source)) {
            // Several area hits on one victim in a tick add up. The victim takes its own hit in
            // full, unsplit.
            aoeHits.merge(victim.func_110124_au(), amount, Float::sum);
            aoeSources.put(victim.func_110124_au(), source);
            return amount;
        }
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        List<EntityPlayerMP> targets = vitals.collectTargets(server, victim);
        if (!ModConfig.fullDamageToEveryone) {
            // The victim and each target get an equal part: two targets turn 6 into 2 each. With
            // no targets it divides by 1.
            amount /= targets.size() + 1;
        }
        for (EntityPlayerMP target : targets) {
            apply(target, victim, source, amount, path);
        }
        return amount;
    }

    private static void apply(EntityPlayerMP target, EntityPlayerMP victim, DamageSource source, float amount, String path) {
        // The multiplier applies to receivers only; the victim's own part is unchanged.
        amount *= (float) ModConfig.sharedDamageMultiplier;
        // A multiplier of 0 or less turns sharing off.
        if (amount <= 0) {
            return;
        }
        // Ignoring the window means the hit neither is dropped by it nor opens a new one, which
        // would shield the target from its own next hit. Otherwise the game may drop the hit.
        int frames = target.field_70172_ad;
        if (ModConfig.ignoreInvulnerabilityFrames) {
            target.field_70172_ad = 0;
        }
        ShareBackend backend = ShareBackends.get();
        float lost;
        // Reset in finally, so a hit that throws cannot leave sharing switched off for good.
        applying = true;
        try {
            // Final damage goes through the generic source, so armor does not reduce an already
            // reduced loss a second time.
            lost = backend.applySharedDamage(target, usesFinalDamage(source) ? DamageSource.field_76377_j : source, amount);
        } finally {
            applying = false;
        }
        if (ModConfig.ignoreInvulnerabilityFrames) {
            target.field_70172_ad = frames;
        }
        // The original source is reported, even when the hit landed through the generic one.
        ShareNotifier.record(target, victim.func_70005_c_(), lost, source);
        if (ModConfig.debugLogging) {
            SharedDamageMod.logger.info("Shared hit ({}): {} lost {} HP [{}]", path, target.func_70005_c_(), lost,
                    backend.getClass().getSimpleName());
        }
    }

    /** Post-hit sharing, and summed area hits, which pass on what was really lost. */
    private static boolean usesFinalDamage(DamageSource source) {
        // && binds first. With summing on, area hits are gathered in onLivingDamage, after armor.
        return ModConfig.shareFinalDamage || ModConfig.sumAoeDamage && isAreaOfEffect(source);
    }

    /** Explosions, lightning, and the indirect magic of splash and lingering potions. */
    private static boolean isAreaOfEffect(DamageSource source) {
        String type = source.func_76355_l();
        // func_94541_c marks explosions.
        return source.func_94541_c() || "lightningBolt".equals(type) || "indirectMagic".equals(type);
    }
}
