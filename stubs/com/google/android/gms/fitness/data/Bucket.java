// Stand-in for Google Fit's Bucket (not served by any registry): a time span and the aggregated points in it.
package com.google.android.gms.fitness.data;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class Bucket {
    private final long startMillis;
    private final long endMillis;
    /**
     * A flat list here; Google Fit's Bucket groups points in data sets.
     */
    public final List<DataPoint> dataPoints;

    public Bucket(long startMillis, long endMillis, List<DataPoint> dataPoints) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.dataPoints = dataPoints;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }
}
