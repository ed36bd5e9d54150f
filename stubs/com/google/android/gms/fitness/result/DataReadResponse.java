// Stand-in for Google Fit's DataReadResponse (not served by any registry): the buckets read.
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.Bucket;
import java.util.List;

public final class DataReadResponse {
    /**
     * Google Fit reads the buckets through getBuckets() instead.
     */
    public final List<Bucket> buckets;

    public DataReadResponse(List<Bucket> buckets) {
        this.buckets = buckets;
    }
}
