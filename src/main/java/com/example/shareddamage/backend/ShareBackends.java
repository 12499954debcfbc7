package com.example.shareddamage.backend;

/**
 * Gives the backend in use. Only the vanilla one exists, so First Aid's limb health is not read
 * even when that mod is installed.
 */
public class ShareBackends {

    /**
     * Built once when the class loads; every call gets this same instance.
     */
    private static final ShareBackend ACTIVE = new VanillaBackend();

    private ShareBackends() {
        // no instances
    }

    public static ShareBackend get() {
        return ACTIVE;
    }
}
