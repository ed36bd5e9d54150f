// Stand-in for the cube SDK's cloud data updater (not served by any registry): the cloud is the
// JSON file cube_cloud.json in the app's files dir, {"functionType": {"section": {"key": value}}}.
package com.cube.sdk.sync;

import com.cube.sdk.core.CubeSdk;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.json.JSONException;
import org.json.JSONObject;

public final class CloudDataUpdater {
    private static final CloudDataUpdater instance = new CloudDataUpdater();

    public static CloudDataUpdater getInstance() {
        return instance;
    }

    /** Reads the cloud file again; a missing or broken file leaves the last config in place. */
    public void refresh() {
        File file = new File(CubeSdk.getContext().getFilesDir(), "cube_cloud.json");
        if (!file.exists()) {
            return;
        }
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            CloudConfigLoader.getInstance().load(new JSONObject(text));
        } catch (IOException | JSONException e) {
            android.util.Log.e("CloudDataUpdater", "refresh failed", e);
        }
    }
}
