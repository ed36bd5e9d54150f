// Stand-in for the cube SDK's app info source (not served by any registry).
package com.cube.sdk.app;

public interface AppInfoSource {
    String getChannelId();

    String getPackageName();

    String getVersionName();

    String getExtra();
}
