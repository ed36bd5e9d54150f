/*
 * Wraps the Google Fit sensor, recording and history clients for the last signed-in Google
 * account, to count steps live and to read past activity and steps. isSignedIn and
 * requestFitnessPermissions check and request the data types in fitnessOptions. The other calls
 * unwrap the account with !!, so a signed-in account is needed first. startListening finds derived
 * step-delta sources and attaches one sensor listener per source; each listener adds its deltas
 * into the shared stepCount and reports the running total. The history methods return Tasks the
 * caller must handle.
 */
package com.drararix

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.request.DataSourcesRequest
import com.google.android.gms.fitness.request.OnDataPointListener
import com.google.android.gms.fitness.request.SensorRequest
import com.google.android.gms.fitness.result.DataReadResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.TimeUnit

class StepCounter(private val context: Context) {
    private val tag = "StepCounter"
    /**
     * Running total since the last startListening. It is reset there and grows by each delta, so
     * deltas 3 then 5 report 3 then 8.
     */
    private var stepCount: Int = 0
    /** The sensor listeners that the last startListening registered. */
    private val stepListeners = ArrayList<OnDataPointListener>()

    interface StepListener {
        fun onStepCount(count: Int)
    }
    /**
     * While null, the total still grows but no one is told.
     */
    var listener: StepListener? = null

    /**
     * Derived step-delta stream from Google Play services, used as an aggregate source by both
     * history reads.
     */
    private val stepsDataSource = DataSource.Builder()
            .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
            .setType(DataSource.TYPE_DERIVED)
            .setStreamName("estimated_steps")
            .setAppPackageName("com.google.android.gms")
            .build()
    /**
     * Derived activity-segment stream, used only by readHistory.
     */
    private val activityDataSource = DataSource.Builder()
            .setDataType(DataType.TYPE_ACTIVITY_SEGMENT)
            .setType(DataSource.TYPE_DERIVED)
            .setStreamName("estimated_activity_segment")
            .setAppPackageName("com.google.android.gms")
            .build()
    /**
     * GoogleSignIn checks and requests permissions for exactly these data types.
     */
    private val fitnessOptions = FitnessOptions.builder()
        .addDataType(DataType.TYPE_STEP_COUNT_CUMULATIVE)
        .addDataType(DataType.TYPE_STEP_COUNT_DELTA)
        .addDataType(DataType.NuL)
        .addDataType(DataType.cOn)
        .addDataType(DataType.nUL)
        .build()

    /**
     * True only when the last signed-in account already holds every permission in fitnessOptions.
     */
    fun isSignedIn(): Boolean {
        return GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(context), fitnessOptions)
    }

    /**
     * The outcome returns to activity under requestCode, which the activity must match.
     */
    fun requestFitnessPermissions(activity: Activity, requestCode: Int) {
        GoogleSignIn.requestPermissions(activity, requestCode, GoogleSignIn.getLastSignedInAccount(context), fitnessOptions)
    }

    fun startListening(startTime: Long?) {
        stepCount = 0
        // Throws if no account has signed in, since the account is unwrapped with !!.
        val sensorsClient = Fitness.getSensorsClient(context, GoogleSignIn.getLastSignedInAccount(context)!!)
        // The listeners of an earlier call are removed, so that they stop adding to the total.
        stepListeners.forEach { sensorsClient.remove(it) }
        stepListeners.clear()
        val request = DataSourcesRequest.Builder()
            .setDataTypes(DataType.TYPE_STEP_COUNT_DELTA)
            .setDataSourceTypes(DataSource.TYPE_DERIVED)
            .build()

        // Registration is asynchronous: listeners are added from the success callback, so
        // stepListeners fills only after findDataSources completes.
        sensorsClient
            .findDataSources(request)
            .addOnSuccessListener(OnSuccessListener<List<DataSource>> { dataSourcesList ->
                for (dataSource in dataSourcesList) {
                    // Sources are filtered by data type again, so only step-delta sources get a
                    // listener.
                    if (dataSource.dataType == DataType.TYPE_STEP_COUNT_DELTA) {
                        Log.i(tag, "Register Fitness Listener: ${dataSource.dataType}")
                        addStepListener(dataSource, dataSource.dataType)
                    }
                }
            })
    }

    /**
     * Subscribes the account to activity-segment recording, so that segments are stored as history
     * for later reads.
     */
    fun startRecording(): Task<Void> {
        return Fitness.getRecordingClient(context, GoogleSignIn.getLastSignedInAccount(context)!!)
            .subscribe(DataType.TYPE_ACTIVITY_SEGMENT)
    }

    /**
     * Combines four aggregates over a range given in milliseconds.
     */
    fun readHistory(startTime: Long, endTime: Long): Task<DataReadResponse> {
        val request = DataReadRequest.Builder()
            .aggregate(activityDataSource, DataType.AGGREGATE_ACTIVITY_SUMMARY)
            .aggregate(stepsDataSource, DataType.AGGREGATE_STEP_COUNT_DELTA)
            .aggregate(DataType.NuL, DataType.COm2)
            .aggregate(DataType.cOn, DataType.CoM2)
            .Aux(1, TimeUnit.MINUTES)
            .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
            .build()

        return Fitness.getHistoryClient(context, GoogleSignIn.getLastSignedInAccount(context)!!)
            .readData(request)
    }

    /**
     * interval is in seconds while startTime and endTime are in milliseconds. For example,
     * interval 3600 over a 24-hour range gives 24 hourly buckets.
     */
    fun readHistoryBuckets(startTime: Long, endTime: Long, interval: Int): Task<DataReadResponse> {
        val request = DataReadRequest.Builder()
            .aggregate(stepsDataSource, DataType.AGGREGATE_STEP_COUNT_DELTA)
            .aggregate(DataType.NuL, DataType.COm2)
            .aggregate(DataType.nUL, DataType.COm3)
            .bucketByTime(interval, TimeUnit.SECONDS)
            .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
            .build()

        return Fitness.getHistoryClient(context, GoogleSignIn.getLastSignedInAccount(context)!!)
            .readData(request)
    }

    private fun addStepListener(dataSource: DataSource, dataType: DataType) {
        val listener = object : OnDataPointListener {
            override fun onDataPoint(dataPoint: DataPoint) {
                for (field in dataPoint.dataType.fields) {
                    val value = dataPoint.getValue(field)
                    Log.i(tag, "Detected DataPoint field: ${field.name}")
                    Log.i(tag, "Detected DataPoint value: $value")
                    // Only the field named steps adds to the total. Other fields are only logged.
                    if ("steps" == field.name) {
                        stepCount += value.asInt()
                        listener?.onStepCount(stepCount)
                    }
                }
            }
        }
        // The listener is kept before it is registered, so a later startListening can remove it
        // even while registration is pending.
        stepListeners.add(listener)

        // Requests a data point about every 500 ms from the given source.
        Fitness.getSensorsClient(context, GoogleSignIn.getLastSignedInAccount(context)!!)
            .add(
                SensorRequest.Builder()
                    .setDataSource(dataSource)
                    .setDataType(dataType)
                    .setSamplingRate(500L, TimeUnit.MILLISECONDS)
                    .build(),
                listener
            )
            .addOnCompleteListener(object : OnCompleteListener<Void> {
                // Only logs the outcome. A failed registration still leaves the listener in
                // stepListeners.
                override fun onComplete(task: Task<Void>) {
                    if (task.isSuccessful) {
                        Log.i(tag, "Listener registered!")
                    } else {
                        Log.e(tag, "Listener not registered.", task.exception)
                    }
                }
            })
    }
}
