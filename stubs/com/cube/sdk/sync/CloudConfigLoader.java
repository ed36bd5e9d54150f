// Stand-in for the cube SDK's config loader (not served by any registry): holds the cloud config
// that CloudDataUpdater last read, as function type -> section -> key -> value.
package com.cube.sdk.sync;

import org.json.JSONObject;

public final class CloudConfigLoader {
    private static final CloudConfigLoader instance = new CloudConfigLoader();
    private JSONObject config = new JSONObject();

    public static CloudConfigLoader getInstance() {
        return instance;
    }

    public synchronized void prepare() {
        config = new JSONObject();
    }

    public void start() {
    }

    synchronized void load(JSONObject loaded) {
        config = loaded;
    }

    /** The value as the cloud holds it, or null when the function type, section or key is absent. */
    public synchronized String getValue(int functionType, String section, String key) {
        JSONObject keys = config.optJSONObject(String.valueOf(functionType));
        keys = keys == null ? null : keys.optJSONObject(section);
        return keys == null || !keys.has(key) ? null : keys.optString(key);
    }
}
