// Stand-in for Google Fit's SensorRequest, obfuscated as fitness.a.d (not served by any registry): data source and/or data type to listen to.
package com.google.android.gms.fitness.a;

import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import java.util.concurrent.TimeUnit;

public final class d {
    private final DataSource dataSource;
    private final DataType dataType;
    private final long samplingMillis;

    private d(a_2 builder) {
        this.dataSource = builder.dataSource;
        this.dataType = builder.dataType;
        this.samplingMillis = builder.samplingMillis;
    }

    /** null when not set */
    public DataSource getDataSource() {
        return dataSource;
    }

    /** null when not set */
    public DataType getDataType() {
        return dataType;
    }

    /** Builder */
    public static final class a_2 {
        private DataSource dataSource;
        private DataType dataType;
        private long samplingMillis;

        /** setDataSource */
        public a_2 aux(DataSource dataSource) {
            this.dataSource = dataSource;
            return this;
        }

        /** setDataType */
        public a_2 aux(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        /** setSamplingRate */
        public a_2 aux(long interval, TimeUnit unit) {
            this.samplingMillis = unit.toMillis(interval);
            return this;
        }

        /** build */
        public d aux() {
            return new d(this);
        }
    }
}
