package com.example.shareddamage.backend;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.DamageSource;

/** Health as the game reports it, changed through the player's own heal and damage calls. */
public class VanillaBackend implements ShareBackend {

    @Override
    public float getShareableHealth(EntityPlayerMP player) {
        return player.func_110143_aJ();
    }

    /** The gain is measured rather than assumed, since healing stops at max health. */
    @Override
    public float applySharedHealing(EntityPlayerMP player, float amount) {
        float before = player.func_110143_aJ();
        player.func_70691_i(amount);
        return player.func_110143_aJ() - before;
    }

    /** The loss is measured, since armor, i-frames and the damage events can all change the hit. */
    @Override
    public float applySharedDamage(EntityPlayerMP player, DamageSource source, float amount) {
        float before = player.func_110143_aJ();
        // Posts the hurt and damage events again, and the handler sees them while applying is set.
        player.func_70097_a(source, amount);
        // Zero when the hit is dropped by i-frames or cut to nothing. This is the number reported
        // and logged.
        return before - player.func_110143_aJ();
    }
}
