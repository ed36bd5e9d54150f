// Stand-in for Google Fit's Fitness entry point (not served by any registry): hands out the clients and keeps, in static state, the fed data points, sensor listeners and recording subscriptions.
package com.google.android.gms.fitness;

import android.content.Context;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataType;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class Fitness {
    private static final List<DataPoint> points = new ArrayList<>();
    private static final List<com.google.android.gms.fitness.a.d> requests = new ArrayList<>();
    private static final List<com.google.android.gms.fitness.a.c> listeners = new ArrayList<>();
    private static final Set<DataType> subscriptions = new HashSet<>();

    private Fitness() {}

    /** getSensorsClient */
    public static SensorsClient aux(Context context, GoogleSignInAccount account) {
        return new SensorsClient();
    }

    /** getRecordingClient */
    public static RecordingClient Aux(Context context, GoogleSignInAccount account) {
        return new RecordingClient();
    }

    /** getHistoryClient */
    public static HistoryClient aUx(Context context, GoogleSignInAccount account) {
        return new HistoryClient();
    }

    /**
     * Test hook: stores point in the history and hands it to every sensor listener registered for
     * its data type (the request's data type, or its data source's data type).
     */
    public static void feed(DataPoint point) {
        List<com.google.android.gms.fitness.a.c> targets = new ArrayList<>();
        synchronized (Fitness.class) {
            points.add(point);
            for (int i = 0; i < requests.size(); i++) {
                com.google.android.gms.fitness.a.d request = requests.get(i);
                DataType type = point.Aux();
                boolean byType = type.equals(request.getDataType());
                boolean bySource = request.getDataSource() != null && type.equals(request.getDataSource().aux());
                if (byType || bySource) targets.add(listeners.get(i));
            }
        }
        for (com.google.android.gms.fitness.a.c listener : targets) listener.aux(point);
    }

    /** Test hook: forgets stored points, listeners and subscriptions. */
    public static synchronized void reset() {
        points.clear();
        requests.clear();
        listeners.clear();
        subscriptions.clear();
    }

    static synchronized void register(com.google.android.gms.fitness.a.d request, com.google.android.gms.fitness.a.c listener) {
        requests.add(request);
        listeners.add(listener);
    }

    static synchronized void subscribe(DataType type) {
        subscriptions.add(type);
    }

    static synchronized List<DataPoint> storedPoints() {
        return new ArrayList<>(points);
    }
}
