// Stand-in for Google Fit's RecordingClient (not served by any registry): every subscription succeeds.
package com.google.android.gms.fitness;

import com.google.android.gms.f.g;
import com.google.android.gms.fitness.data.DataType;

public final class RecordingClient {
    /** subscribe */
    public g<Void> aux(DataType type) {
        return g.forResult(null);
    }
}
