// Stand-in for Google Fit's SensorsClient (not served by any registry): a device with one sensor source per requested data type.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataSourcesRequest;
import com.google.android.gms.fitness.request.OnDataPointListener;
import com.google.android.gms.fitness.request.SensorRequest;
import com.google.android.gms.tasks.Task;
import java.util.ArrayList;
import java.util.List;

public final class SensorsClient {
    public Task<List<DataSource>> findDataSources(DataSourcesRequest request) {
        List<DataSource> sources = new ArrayList<>();
        for (DataType type : request.dataTypes) sources.add(new DataSource.Builder().setDataType(type).build());
        return Task.forResult(sources);
    }

    /** Registers listener with Fitness. */
    public Task<Void> add(SensorRequest request, OnDataPointListener listener) {
        Fitness.register(request, listener);
        return Task.forResult(null);
    }

    /** Unregisters listener from Fitness; true when it was registered. */
    public Task<Boolean> remove(OnDataPointListener listener) {
        return Task.forResult(Fitness.unregister(listener));
    }
}
