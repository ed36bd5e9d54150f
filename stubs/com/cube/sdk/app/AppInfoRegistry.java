// Stand-in for the cube SDK's app info registry (not served by any registry).
package com.cube.sdk.app;

public final class AppInfoRegistry {
    private static AppInfoSource provider;

    public static void setProvider(AppInfoSource source) {
        provider = source;
    }
}
