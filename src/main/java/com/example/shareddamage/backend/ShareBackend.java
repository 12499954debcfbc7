package com.example.shareddamage.backend;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.DamageSource;

/**
 * How health is read and changed for sharing, so another health model can stand in for the
 * vanilla one.
 */
public interface ShareBackend {

    /** The health that sharing compares from tick to tick. */
    float getShareableHealth(EntityPlayerMP player);

    /** Heals {@code player} and returns how much was really healed. */
    float applySharedHealing(EntityPlayerMP player, float amount);

    /** Hits {@code player} and returns the health really lost. */
    float applySharedDamage(EntityPlayerMP player, DamageSource source, float amount);
}
