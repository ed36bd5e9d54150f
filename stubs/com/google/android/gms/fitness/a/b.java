// Stand-in for Google Fit's DataSourcesRequest, obfuscated as fitness.a.b (not served by any registry): data types and source types to look for.
package com.google.android.gms.fitness.a;

import com.google.android.gms.fitness.data.DataType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class b {
    private final List<DataType> dataTypes;
    private final List<Integer> sourceTypes;

    private b(a_2 builder) {
        this.dataTypes = Collections.unmodifiableList(new ArrayList<>(builder.dataTypes));
        this.sourceTypes = Collections.unmodifiableList(new ArrayList<>(builder.sourceTypes));
    }

    public List<DataType> getDataTypes() {
        return dataTypes;
    }

    public List<Integer> getSourceTypes() {
        return sourceTypes;
    }

    /** Builder */
    public static final class a_2 {
        private final List<DataType> dataTypes = new ArrayList<>();
        private final List<Integer> sourceTypes = new ArrayList<>();

        /** setDataTypes (one more) */
        public a_2 aux(DataType dataType) {
            dataTypes.add(dataType);
            return this;
        }

        /** setDataSourceTypes (one more) */
        public a_2 aux(int sourceType) {
            sourceTypes.add(sourceType);
            return this;
        }

        /** build */
        public b aux() {
            return new b(this);
        }
    }
}
