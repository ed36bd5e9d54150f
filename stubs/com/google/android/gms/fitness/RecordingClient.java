// Stand-in for Google Fit's RecordingClient (not served by any registry): keeps subscriptions in Fitness.
package com.google.android.gms.fitness;

import com.google.android.gms.f.g;
import com.google.android.gms.fitness.data.DataType;

public final class RecordingClient {
    RecordingClient() {}

    /** subscribe */
    public g<Void> aux(DataType type) {
        Fitness.subscribe(type);
        return g.forResult(null);
    }
}
