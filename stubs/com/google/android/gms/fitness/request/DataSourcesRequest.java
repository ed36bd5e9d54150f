// Stand-in for Google Fit's DataSourcesRequest (not served by any registry): the data types to look for.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DataSourcesRequest {
    public final List<DataType> dataTypes = new ArrayList<>();

    public static final class Builder {
        private final DataSourcesRequest request = new DataSourcesRequest();

        public Builder setDataTypes(DataType... dataTypes) {
            request.dataTypes.addAll(Arrays.asList(dataTypes));
            return this;
        }

        /** Ignored. */
        public Builder setDataSourceTypes(int... sourceTypes) {
            return this;
        }

        public DataSourcesRequest build() {
            return request;
        }
    }
}
