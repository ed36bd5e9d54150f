// Stand-in for Google Fit's OnDataPointListener, obfuscated as fitness.a.c (not served by any registry).
package com.google.android.gms.fitness.a;

import com.google.android.gms.fitness.data.DataPoint;

public interface c {
    /** onDataPoint */
    void aux(DataPoint dataPoint);
}
