// Stand-in for Google Fit's HistoryClient (not served by any registry): aggregates the points fed to Fitness into time buckets.
package com.google.android.gms.fitness;

import com.google.android.gms.f.g;
import com.google.android.gms.fitness.b.a_2;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class HistoryClient {
    /** readData: per bucket and aggregate with input points in the bucket, one output point of their summed fields. */
    public g<a_2> aux(com.google.android.gms.fitness.a.a_2 request) {
        if (request.start >= request.end || request.bucketMillis <= 0) {
            return g.forException(new IllegalArgumentException("empty time range or bucket"));
        }
        List<DataPoint> stored = Fitness.storedPoints();
        List<Bucket> buckets = new ArrayList<>();
        for (long from = request.start; from < request.end; from += request.bucketMillis) {
            long to = Math.min(from + request.bucketMillis, request.end);
            List<DataPoint> out = new ArrayList<>();
            for (Map.Entry<DataType, DataType> aggregate : request.aggregates.entrySet()) {
                List<Field> fields = aggregate.getValue().Aux();
                int[] sums = new int[fields.size()];
                boolean matched = false;
                for (DataPoint point : stored) {
                    if (point.Aux() != aggregate.getKey() || point.timeMillis < from || point.timeMillis >= to) continue;
                    matched = true;
                    for (Field field : point.Aux().Aux()) {
                        int i = fields.indexOf(field);
                        if (i >= 0) sums[i] += point.aux(field).aUx();
                    }
                }
                if (matched) out.add(new DataPoint(aggregate.getValue(), from, sums));
            }
            buckets.add(new Bucket(from, to, out));
        }
        return g.forResult(new a_2(buckets));
    }
}
