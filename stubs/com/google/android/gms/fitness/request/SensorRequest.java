// Stand-in for Google Fit's SensorRequest (not served by any registry): data source and/or data type to listen to.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import java.util.concurrent.TimeUnit;

public final class SensorRequest {
    public DataSource dataSource;
    public DataType dataType;

    public static final class Builder {
        private final SensorRequest request = new SensorRequest();

        public Builder setDataSource(DataSource dataSource) {
            request.dataSource = dataSource;
            return this;
        }

        public Builder setDataType(DataType dataType) {
            request.dataType = dataType;
            return this;
        }

        /** Ignored. */
        public Builder setSamplingRate(long interval, TimeUnit unit) {
            return this;
        }

        /**
         * Checks nothing in this stub, unlike Google Fit, which throws when neither a data source
         * nor a data type is set.
         */
        public SensorRequest build() {
            return request;
        }
    }
}
