// Stand-in for Forge's FakePlayer: a player that machines and other mods act through.
package net.minecraftforge.common.util;

import net.minecraft.entity.player.EntityPlayerMP;

public class FakePlayer extends EntityPlayerMP {

    public FakePlayer(String name) {
        super(name);
    }
}
