// Stand-in for Google Fit's SensorsClient (not served by any registry): a device with one sensor source per requested data type.
package com.google.android.gms.fitness;

import com.google.android.gms.f.g;
import com.google.android.gms.fitness.a.b;
import com.google.android.gms.fitness.a.c;
import com.google.android.gms.fitness.a.d;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import java.util.ArrayList;
import java.util.List;

public final class SensorsClient {
    /** findDataSources */
    public g<List<DataSource>> aux(b request) {
        List<DataSource> sources = new ArrayList<>();
        for (DataType type : request.dataTypes) sources.add(new DataSource.Builder().aux(type).aux());
        return g.forResult(sources);
    }

    /** add: registers listener with Fitness. */
    public g<Void> aux(d request, c listener) {
        Fitness.register(request, listener);
        return g.forResult(null);
    }

    /** remove: unregisters listener from Fitness; true when it was registered. */
    public g<Boolean> aux(c listener) {
        return g.forResult(Fitness.unregister(listener));
    }
}
