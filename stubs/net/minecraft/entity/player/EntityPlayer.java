// Stand-in for Minecraft 1.12.2's EntityPlayer: food stats, game mode and status messages.
package net.minecraft.entity.player;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.FoodStats;
import net.minecraft.util.text.ITextComponent;

public abstract class EntityPlayer extends EntityLivingBase {

    /** Replaced on respawn, as the game gives a respawned player new food stats. */
    public FoodStats foodStats = new FoodStats();
    public boolean creative, spectator;

    public EntityPlayer(String name) {
        super(name);
    }

    public FoodStats func_71024_bL() {
        return foodStats;
    }

    public boolean func_184812_l_() {
        return creative;
    }

    public boolean func_175149_v() {
        return spectator;
    }

    public abstract void func_146105_b(ITextComponent message, boolean actionBar);
}
