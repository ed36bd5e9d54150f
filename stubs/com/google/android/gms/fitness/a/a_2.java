// Stand-in for Google Fit's DataReadRequest, obfuscated as fitness.a.a_2 (not served by any registry): aggregates, bucket width and time range.
package com.google.android.gms.fitness.a;

import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class a_2 {
    /** One aggregate: points of input are summed into points of output. */
    public static final class Aggregate {
        public final DataType input;
        public final DataType output;

        Aggregate(DataType input, DataType output) {
            this.input = input;
            this.output = output;
        }
    }

    private final List<Aggregate> aggregates;
    private final long bucketMillis;
    private final long startMillis;
    private final long endMillis;

    private a_2(a_3 builder) {
        this.aggregates = Collections.unmodifiableList(new ArrayList<>(builder.aggregates));
        this.bucketMillis = builder.bucketMillis;
        this.startMillis = builder.startMillis;
        this.endMillis = builder.endMillis;
    }

    public List<Aggregate> getAggregates() {
        return aggregates;
    }

    /** 0 when no bucketing was asked for */
    public long getBucketMillis() {
        return bucketMillis;
    }

    public long getStartTimeMillis() {
        return startMillis;
    }

    public long getEndTimeMillis() {
        return endMillis;
    }

    /** Builder */
    public static final class a_3 {
        private final List<Aggregate> aggregates = new ArrayList<>();
        private long bucketMillis;
        private long startMillis;
        private long endMillis;

        /** aggregate a data source's points */
        public a_3 aux(DataSource input, DataType output) {
            aggregates.add(new Aggregate(input.aux(), output));
            return this;
        }

        /** aggregate a data type's points */
        public a_3 aux(DataType input, DataType output) {
            aggregates.add(new Aggregate(input, output));
            return this;
        }

        /** bucketByTime */
        public a_3 Aux(int duration, TimeUnit unit) {
            bucketMillis = unit.toMillis(duration);
            return this;
        }

        /** bucketByTime */
        public a_3 aux(int duration, TimeUnit unit) {
            return Aux(duration, unit);
        }

        /** setTimeRange */
        public a_3 aux(long start, long end, TimeUnit unit) {
            startMillis = unit.toMillis(start);
            endMillis = unit.toMillis(end);
            return this;
        }

        /** build */
        public a_2 aux() {
            return new a_2(this);
        }
    }
}
