// Stand-in for Forge's @Config annotations: the members ModConfig sets.
package net.minecraftforge.common.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Config {

    String modid();

    String name();

    enum Type { INSTANCE }

    /**
     * Not kept at run time here, unlike Forge's Comment.
     */
    @interface Comment {
        String[] value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @interface RangeInt {
        int min();

        int max();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @interface RangeDouble {
        double min();

        double max();
    }
}
