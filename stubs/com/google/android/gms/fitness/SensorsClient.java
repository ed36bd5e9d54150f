// Stand-in for Google Fit's SensorsClient (not served by any registry): a device with one sensor source per requested data type.
package com.google.android.gms.fitness;

import com.google.android.gms.f.g;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import java.util.ArrayList;
import java.util.List;

public final class SensorsClient {
    SensorsClient() {}

    /** findDataSources: one source per requested data type, of the request's (first) source type. */
    public g<List<DataSource>> aux(com.google.android.gms.fitness.a.b request) {
        List<DataSource> sources = new ArrayList<>();
        List<Integer> sourceTypes = request.getSourceTypes();
        int sourceType = sourceTypes.isEmpty() ? 0 : sourceTypes.get(0);
        for (DataType type : request.getDataTypes()) {
            sources.add(new DataSource.Builder().aux(type).aux(sourceType).aUx("raw").Aux("device").aux());
        }
        return g.forResult(sources);
    }

    /** add: registers listener for the request's data type. */
    public g<Void> aux(com.google.android.gms.fitness.a.d request, com.google.android.gms.fitness.a.c listener) {
        if (request.getDataType() == null && request.getDataSource() == null) {
            return g.forException(new IllegalArgumentException("sensor request has neither data type nor data source"));
        }
        Fitness.register(request, listener);
        return g.forResult(null);
    }
}
