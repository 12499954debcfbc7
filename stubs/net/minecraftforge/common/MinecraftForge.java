// Stand-in for Forge's MinecraftForge: the event bus.
package net.minecraftforge.common;

import net.minecraftforge.fml.common.eventhandler.EventBus;

public class MinecraftForge {

    /** Not final here: each start of the stand-in's loader loads the mod on a fresh bus. */
    public static EventBus EVENT_BUS = new EventBus();
}
