/*
 * Constant mod id, display name and version; the mod id also names the config file and filters
 * config-change events.
 */
package com.example.shareddamage;

public class Tags {

    public static final String MOD_ID = "shareddamage";
    public static final String MOD_NAME = "Shared Damage";
    public static final String VERSION = "2.2.2";

    private Tags() {
        // no instances
    }
}
