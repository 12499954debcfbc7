// Stand-in for Forge's LivingKnockBackEvent: the strength of a knockback, cancelable.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityLivingBase;

/**
 * Unlike Forge's, holds no attacker or direction ratios.
 */
public class LivingKnockBackEvent extends LivingEvent {

    private float strength;

    public LivingKnockBackEvent(EntityLivingBase target, float strength) {
        super(target);
        this.strength = strength;
    }

    public float getStrength() {
        return strength;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }
}
