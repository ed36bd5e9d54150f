// Stand-in for Google Fit's SensorRequest, obfuscated as fitness.a.d (not served by any registry): data source and/or data type to listen to.
package com.google.android.gms.fitness.a;

import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import java.util.concurrent.TimeUnit;

public final class d {
    public DataSource dataSource;
    public DataType dataType;

    /** Builder */
    public static final class a_2 {
        private final d request = new d();

        /** setDataSource */
        public a_2 aux(DataSource dataSource) {
            request.dataSource = dataSource;
            return this;
        }

        /** setDataType */
        public a_2 aux(DataType dataType) {
            request.dataType = dataType;
            return this;
        }

        /** setSamplingRate: ignored */
        public a_2 aux(long interval, TimeUnit unit) {
            return this;
        }

        /** build */
        public d aux() {
            return request;
        }
    }
}
