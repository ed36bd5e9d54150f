// Stand-in for Google Fit's Fitness entry point (not served by any registry): hands out the clients; keeps the fed points and sensor listeners.
package com.google.android.gms.fitness;

import android.content.Context;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.request.OnDataPointListener;
import com.google.android.gms.fitness.request.SensorRequest;
import java.util.ArrayList;
import java.util.List;

public final class Fitness {
    private static final List<DataPoint> points = new ArrayList<>();
    private static final List<SensorRequest> requests = new ArrayList<>();
    private static final List<OnDataPointListener> listeners = new ArrayList<>();

    /**
     * Context and account are ignored, and all clients share the static lists below, unlike Google
     * Fit, whose clients act for the account given.
     */
    public static SensorsClient getSensorsClient(Context context, GoogleSignInAccount account) {
        return new SensorsClient();
    }

    public static RecordingClient getRecordingClient(Context context, GoogleSignInAccount account) {
        return new RecordingClient();
    }

    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        return new HistoryClient();
    }

    /** Test hook: stores point and hands it to the listeners whose request's data type, or source's, is its. */
    public static void feed(DataPoint point) {
        List<OnDataPointListener> targets = new ArrayList<>();
        synchronized (Fitness.class) {
            points.add(point);
            for (int i = 0; i < requests.size(); i++) {
                DataSource source = requests.get(i).dataSource;
                if (point.getDataType() == requests.get(i).dataType || source != null && point.getDataType() == source.getDataType()) {
                    targets.add(listeners.get(i));
                }
            }
        }
        for (OnDataPointListener listener : targets) listener.onDataPoint(point);
    }

    /** Test hook: forgets fed points and listeners. */
    public static synchronized void reset() {
        points.clear();
        requests.clear();
        listeners.clear();
    }

    static synchronized void register(SensorRequest request, OnDataPointListener listener) {
        requests.add(request);
        listeners.add(listener);
    }

    static synchronized boolean unregister(OnDataPointListener listener) {
        int i = listeners.indexOf(listener);
        if (i < 0) return false;
        requests.remove(i);
        listeners.remove(i);
        return true;
    }

    static synchronized List<DataPoint> storedPoints() {
        return new ArrayList<>(points);
    }
}
