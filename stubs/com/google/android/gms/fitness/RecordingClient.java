// Stand-in for Google Fit's RecordingClient (not served by any registry): every subscription succeeds.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.Task;

public final class RecordingClient {
    public Task<Void> subscribe(DataType type) {
        return Task.forResult(null);
    }
}
