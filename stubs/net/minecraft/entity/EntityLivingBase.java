// Stand-in for Minecraft 1.12.2's EntityLivingBase: health, armor, i-frames, the damage call and knockback.
package net.minecraft.entity;

import net.minecraft.util.DamageSource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;

public class EntityLivingBase extends Entity {

    private float health = 20.0F;
    /** Armor points, 0 to 20. */
    public int armor;

    public EntityLivingBase(String name) {
        super(name);
    }

    public float func_110143_aJ() {
        return health;
    }

    public void func_70606_j(float value) {
        health = Math.max(0.0F, Math.min(value, func_110138_aP()));
    }

    /**
     * Fixed at 20; the game reads the max-health attribute.
     */
    public float func_110138_aP() {
        return 20.0F;
    }

    public void func_70691_i(float amount) {
        if (health > 0) func_70606_j(health + amount);
    }

    /** attackEntityFrom: as the game, a hit in the second half of the i-frame window is dropped. */
    public boolean func_70097_a(DamageSource source, float amount) {
        // The game still applies a bigger hit inside the window, for the excess over the last one;
        // this stub drops it.
        if (field_70128_L || health <= 0 || field_70172_ad > 10) return false;
        field_70172_ad = 20;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        MinecraftForge.EVENT_BUS.post(hurt);
        amount = hurt.getAmount();
        if (amount > 0) {
            if (!source.func_76363_c()) {
                // The game's armor rule with no toughness.
                amount *= 1.0F - Math.max(armor * 0.2F, Math.min(armor - amount / 2.0F, 20.0F)) / 25.0F;
            }
            LivingDamageEvent damage = new LivingDamageEvent(this, source, amount);
            MinecraftForge.EVENT_BUS.post(damage);
            func_70606_j(health - damage.getAmount());
        }
        Entity attacker = source.func_76346_g();
        if (attacker != null) {
            func_70653_a(attacker, 0.4F, attacker.field_70165_t - field_70165_t, attacker.field_70161_v - field_70161_v);
        }
        return true;
    }

    public void func_70653_a(Entity attacker, float strength, double x, double z) {
        LivingKnockBackEvent event = new LivingKnockBackEvent(this, strength);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        double length = Math.sqrt(x * x + z * z);
        field_70159_w = field_70159_w / 2 - x / length * event.getStrength();
        field_70179_y = field_70179_y / 2 - z / length * event.getStrength();
    }
}
