// Stand-in for Forge's FMLInitializationEvent, handed to a mod's @Mod.EventHandler at load.
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent {
}
