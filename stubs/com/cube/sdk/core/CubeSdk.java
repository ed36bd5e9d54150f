// Stand-in for the cube cloud-config SDK's entry point (not served by any registry): keeps the
// context that the other cube stand-ins read the cloud file with.
package com.cube.sdk.core;

import android.content.Context;

public final class CubeSdk {
    private static Context context;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void configure(String channelId, String productName, boolean debug, boolean autoUpdate) {
    }

    public static void start() {
    }
}
