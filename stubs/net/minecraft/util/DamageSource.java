// Stand-in for Minecraft 1.12.2's DamageSource; the attacker, an EntityDamageSource in the game, is a field here.
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class DamageSource {

    public static final DamageSource field_76377_j = new DamageSource("generic", null).func_76348_h();

    private final String type;
    private final Entity attacker;
    private boolean unblockable, explosion;

    public DamageSource(String type, Entity attacker) {
        this.type = type;
        this.attacker = attacker;
    }

    public Entity func_76346_g() {
        return attacker;
    }

    public String func_76355_l() {
        return type;
    }

    public boolean func_94541_c() {
        return explosion;
    }

    public boolean func_76363_c() {
        return unblockable;
    }

    /**
     * The game also zeroes its hunger cost here; this stub only sets unblockable.
     */
    public DamageSource func_76348_h() {
        unblockable = true;
        return this;
    }

    public DamageSource func_94540_d() {
        explosion = true;
        return this;
    }
}
