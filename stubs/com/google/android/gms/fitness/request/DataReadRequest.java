// Stand-in for Google Fit's DataReadRequest (not served by any registry): aggregates, bucket width and time range.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class DataReadRequest {
    /** Input data type to the output data type its points are summed into, in the order asked. */
    public final Map<DataType, DataType> aggregates = new LinkedHashMap<>();
    public long bucketMillis;
    public long start;
    public long end;

    public static final class Builder {
        private final DataReadRequest request = new DataReadRequest();

        public Builder aggregate(DataSource input, DataType output) {
            // Only the source's type is kept, so points of that type from any source are
            // aggregated; Google Fit reads that source's own stream.
            return aggregate(input.getDataType(), output);
        }

        public Builder aggregate(DataType input, DataType output) {
            request.aggregates.put(input, output);
            return this;
        }

        /** One of the builder's bucket methods that take a duration, kept under its unknown name; buckets by time. */
        public Builder Aux(int duration, TimeUnit unit) {
            request.bucketMillis = unit.toMillis(duration);
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit unit) {
            return Aux(duration, unit);
        }

        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            request.start = unit.toMillis(start);
            request.end = unit.toMillis(end);
            return this;
        }

        public DataReadRequest build() {
            return request;
        }
    }
}
