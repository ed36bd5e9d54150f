// Stand-in for Google Fit's DataReadResponse, obfuscated as fitness.b.a_2 (not served by any registry): the buckets read.
package com.google.android.gms.fitness.b;

import com.google.android.gms.fitness.data.Bucket;
import java.util.List;

public final class a_2 {
    public final List<Bucket> buckets;

    public a_2(List<Bucket> buckets) {
        this.buckets = buckets;
    }
}
