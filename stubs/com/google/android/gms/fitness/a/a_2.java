// Stand-in for Google Fit's DataReadRequest, obfuscated as fitness.a.a_2 (not served by any registry): aggregates, bucket width and time range.
package com.google.android.gms.fitness.a;

import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class a_2 {
    /** Input data type to the output data type its points are summed into, in the order asked. */
    public final Map<DataType, DataType> aggregates = new LinkedHashMap<>();
    public long bucketMillis;
    public long start;
    public long end;

    /** Builder */
    public static final class a_3 {
        private final a_2 request = new a_2();

        /** aggregate */
        public a_3 aux(DataSource input, DataType output) {
            return aux(input.aux(), output);
        }

        /** aggregate */
        public a_3 aux(DataType input, DataType output) {
            request.aggregates.put(input, output);
            return this;
        }

        /** bucketByTime */
        public a_3 Aux(int duration, TimeUnit unit) {
            request.bucketMillis = unit.toMillis(duration);
            return this;
        }

        /** bucketByTime */
        public a_3 aux(int duration, TimeUnit unit) {
            return Aux(duration, unit);
        }

        /** setTimeRange */
        public a_3 aux(long start, long end, TimeUnit unit) {
            request.start = unit.toMillis(start);
            request.end = unit.toMillis(end);
            return this;
        }

        /** build */
        public a_2 aux() {
            return request;
        }
    }
}
