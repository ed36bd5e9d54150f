// Stand-in for Google Fit's HistoryClient (not served by any registry): aggregates the points fed to Fitness into time buckets.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class HistoryClient {
    /** Per bucket and aggregate with input points in the bucket, one output point of their summed fields. */
    public Task<DataReadResponse> readData(DataReadRequest request) {
        // A bad range or bucket is rejected here as a failed task; Google Fit's DataReadRequest
        // builder already throws on a backward time range.
        if (request.start >= request.end || request.bucketMillis <= 0) {
            return Task.forException(new IllegalArgumentException("empty time range or bucket"));
        }
        List<DataPoint> stored = Fitness.storedPoints();
        List<Bucket> buckets = new ArrayList<>();
        for (long from = request.start; from < request.end; from += request.bucketMillis) {
            long to = Math.min(from + request.bucketMillis, request.end);
            List<DataPoint> out = new ArrayList<>();
            for (Map.Entry<DataType, DataType> aggregate : request.aggregates.entrySet()) {
                List<Field> fields = aggregate.getValue().getFields();
                int[] sums = new int[fields.size()];
                boolean matched = false;
                for (DataPoint point : stored) {
                    if (point.getDataType() != aggregate.getKey() || point.timeMillis < from || point.timeMillis >= to) continue;
                    matched = true;
                    for (Field field : point.getDataType().getFields()) {
                        int i = fields.indexOf(field);
                        if (i >= 0) sums[i] += point.getValue(field).asInt();
                    }
                }
                if (matched) out.add(new DataPoint(aggregate.getValue(), from, sums));
            }
            buckets.add(new Bucket(from, to, out));
        }
        return Task.forResult(new DataReadResponse(buckets));
    }
}
