package com.example.shareddamage;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;

/**
 * The mod's entry point, constructed by Forge. Any remote version is accepted because the mod runs
 * on the server alone, so vanilla clients can join.
 */
@Mod(modid = Tags.MOD_ID, name = Tags.MOD_NAME, version = Tags.VERSION, acceptableRemoteVersions = "*")
public class SharedDamageMod {

    /**
     * Used by the damage handler's debug logging.
     */
    public static final Logger logger = LogManager.getLogger(Tags.MOD_ID);

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // Register each handler once. The damage handler's area maps and flag are static, so a
        // second instance would share every hit again.
        VitalsShareHandler vitals = new VitalsShareHandler();
        MinecraftForge.EVENT_BUS.register(vitals);
        // Damage uses the same linking rules as vitals, so it is handed the vitals handler.
        MinecraftForge.EVENT_BUS.register(new DamageShareHandler(vitals));
        MinecraftForge.EVENT_BUS.register(new ShareNotifier());
    }
}
