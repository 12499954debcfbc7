// Stand-in for Forge's mod loader: finds a mod's classes by their annotations and starts it on a new server.
package net.minecraftforge.fml.common;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Config;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.fml.common.eventhandler.EventBus;

public class Loader {

    /** The id of the mod last loaded. */
    public static String modId;

    /** Loads the mod whose classes lie under {@code mods} (a build's class folder) and starts a server. */
    public static MinecraftServer start(File mods) throws Exception {
        MinecraftForge.EVENT_BUS = new EventBus();
        FMLCommonHandler.instance().server = new MinecraftServer();
        Path root = mods.toPath();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path f : (Iterable<Path>) files.sorted()::iterator) {
                String n = root.relativize(f).toString();
                if (n.endsWith(".class")) {
                    String name = n.substring(0, n.length() - 6).replace(File.separatorChar, '.');
                    classes.add(Class.forName(name, false, Loader.class.getClassLoader()));
                }
            }
        }
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(Config.class)) ConfigManager.register(c);
        }
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod == null) continue;
            modId = mod.modid();
            Object instance = c.getConstructor().newInstance();
            for (Method m : c.getMethods()) {
                if (m.isAnnotationPresent(Mod.EventHandler.class)) {
                    m.invoke(instance, m.getParameterTypes()[0].getConstructor().newInstance());
                }
            }
        }
        // Subscriber classes join the bus only after every init handler has run; Forge registers
        // them when the mod is constructed.
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(Mod.EventBusSubscriber.class)) MinecraftForge.EVENT_BUS.register(c);
        }
        return FMLCommonHandler.instance().server;
    }
}
