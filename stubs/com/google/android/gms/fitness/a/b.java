// Stand-in for Google Fit's DataSourcesRequest, obfuscated as fitness.a.b (not served by any registry): the data types to look for.
package com.google.android.gms.fitness.a;

import com.google.android.gms.fitness.data.DataType;
import java.util.ArrayList;
import java.util.List;

public final class b {
    public final List<DataType> dataTypes = new ArrayList<>();

    /** Builder */
    public static final class a_2 {
        private final b request = new b();

        /** setDataTypes (one more) */
        public a_2 aux(DataType dataType) {
            request.dataTypes.add(dataType);
            return this;
        }

        /** setDataSourceTypes: ignored */
        public a_2 aux(int sourceType) {
            return this;
        }

        /** build */
        public b aux() {
            return request;
        }
    }
}
