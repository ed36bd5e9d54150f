// Stand-in for Google Fit's HistoryClient (not served by any registry): aggregates the points fed to Fitness into time buckets.
package com.google.android.gms.fitness;

import com.google.android.gms.f.g;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import java.util.ArrayList;
import java.util.List;

public final class HistoryClient {
    HistoryClient() {}

    /**
     * readData: consecutive buckets of the requested duration from start to end (the last one ends
     * at end); per bucket and aggregate, one point of the output type whose fields are the sums of
     * the same-named fields of the input-type points in [bucket start, bucket end).
     */
    public g<com.google.android.gms.fitness.b.a_2> aux(com.google.android.gms.fitness.a.a_2 request) {
        long start = request.getStartTimeMillis();
        long end = request.getEndTimeMillis();
        long width = request.getBucketMillis();
        if (start >= end) {
            return g.forException(new IllegalArgumentException("invalid time range: " + start + " >= " + end));
        }
        if (width <= 0) {
            return g.forException(new IllegalArgumentException("bucket duration must be positive"));
        }
        List<DataPoint> stored = Fitness.storedPoints();
        List<Bucket> buckets = new ArrayList<>();
        for (long from = start; from < end; from += width) {
            long to = Math.min(from + width, end);
            List<DataPoint> out = new ArrayList<>();
            for (com.google.android.gms.fitness.a.a_2.Aggregate aggregate : request.getAggregates()) {
                DataPoint sum = aggregate(stored, aggregate.input, aggregate.output, from, to);
                if (sum != null) out.add(sum);
            }
            buckets.add(new Bucket(from, to, out));
        }
        return g.forResult(new com.google.android.gms.fitness.b.a_2(buckets));
    }

    private static DataPoint aggregate(List<DataPoint> stored, DataType input, DataType output, long from, long to) {
        List<Field> outFields = output.Aux();
        int[] sums = new int[outFields.size()];
        boolean matched = false;
        for (DataPoint point : stored) {
            long t = point.getTimeMillis();
            if (!point.Aux().equals(input) || t < from || t >= to) continue;
            matched = true;
            for (Field field : point.Aux().Aux()) {
                int i = outFields.indexOf(field);
                if (i >= 0) sums[i] += point.aux(field).aUx();
            }
        }
        return matched ? new DataPoint(output, from, sums) : null;
    }
}
