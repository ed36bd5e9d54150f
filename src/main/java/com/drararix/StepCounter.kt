package com.drararix

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.f.e
import com.google.android.gms.f.g
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import java.util.concurrent.TimeUnit

class StepCounter(private val context: Context) {
    private val tag = "StepCounter"
    /**
     * Running total of steps. startListening resets it to zero, and every registered listener adds
     * to it.
     */
    private var stepCount: Int = 0
    /** The sensor listeners that the last startListening registered. */
    private val stepListeners = ArrayList<com.google.android.gms.fitness.a.c>()

    interface StepListener {
        fun onStepCount(count: Int)
    }
    var listener: StepListener? = null

    private val stepsDataSource = DataSource.Builder()
            .aux(DataType.aux)
            .aux(1)
            .aUx("estimated_steps")
            .Aux("com.google.android.gms")
            .aux()
    private val activityDataSource = DataSource.Builder()
            .aux(DataType.AUX)
            .aux(1)
            .aUx("estimated_activity_segment")
            .Aux("com.google.android.gms")
            .aux()
    private val fitnessOptions = FitnessOptions.aUx()
        .aux(com.google.android.gms.fitness.data.DataType.TYPE_STEP_COUNT_CUMULATIVE)
        .aux(DataType.aux)
        .aux(DataType.NuL)
        .aux(DataType.cOn)
        .aux(DataType.nUL)
        .aux()

    /**
     * False unless the last signed-in account holds every data type requested in fitnessOptions.
     */
    fun isSignedIn(): Boolean {
        return GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(context), fitnessOptions)
    }

    fun requestFitnessPermissions(activity: Activity, requestCode: Int) {
        GoogleSignIn.requestPermissions(activity, requestCode, GoogleSignIn.getLastSignedInAccount(context), fitnessOptions)
    }

    /**
     * Resets the total before registering, so reported counts start from zero on each call. Throws
     * if no account has signed in, because of the !! below.
     */
    fun startListening(startTime: Long?) {
        stepCount = 0
        // The listeners of an earlier call are removed, so that they stop adding to the total.
        for (oldListener in stepListeners) {
            Fitness.aux(context, GoogleSignIn.getLastSignedInAccount(context)!!).aux(oldListener)
        }
        stepListeners.clear()
        val request = com.google.android.gms.fitness.a.b.a_2()
            .aux(DataType.aux)
            .aux(1)
            .aux()

        Fitness.aux(context, GoogleSignIn.getLastSignedInAccount(context)!!)
            .aux(request)
            .aux(e<List<DataSource>> { dataSourcesList ->
                for (dataSource in dataSourcesList) {
                    // Every matching source gets its own listener. With several matches, all of
                    // them add to the same stepCount.
                    if (dataSource.aux() == DataType.aux) {
                        Log.i(tag, "Register Fitness Listener: ${dataSource.aux()}")
                        addStepListener(dataSource, dataSource.aux())
                    }
                }
            })
    }

    fun startRecording(): g<Void> {
        return Fitness.Aux(context, GoogleSignIn.getLastSignedInAccount(context)!!)
            .aux(DataType.AUX)
    }

    /**
     * Results come in 1-minute buckets. startTime and endTime are epoch milliseconds.
     */
    fun readHistory(startTime: Long, endTime: Long): g<com.google.android.gms.fitness.b.a_2> {
        val request = com.google.android.gms.fitness.a.a_2.a_3()
            .aux(activityDataSource, DataType.COM1)
            .aux(stepsDataSource, DataType.cOm2)
            .aux(DataType.NuL, DataType.COm2)
            .aux(DataType.cOn, DataType.CoM2)
            .Aux(1, TimeUnit.MINUTES)
            .aux(startTime, endTime, TimeUnit.MILLISECONDS)
            .aux()

        return Fitness.aUx(context, GoogleSignIn.getLastSignedInAccount(context)!!)
            .aux(request)
    }

    /**
     * interval is in seconds. For example, 3600 gives hourly buckets across the requested time
     * range.
     */
    fun readHistoryBuckets(startTime: Long, endTime: Long, interval: Int): g<com.google.android.gms.fitness.b.a_2> {
        val request = com.google.android.gms.fitness.a.a_2.a_3()
            .aux(stepsDataSource, DataType.cOm2)
            .aux(DataType.NuL, DataType.COm2)
            .aux(DataType.nUL, DataType.COm3)
            .aux(interval, TimeUnit.SECONDS)
            .aux(startTime, endTime, TimeUnit.MILLISECONDS)
            .aux()

        return Fitness.aUx(context, GoogleSignIn.getLastSignedInAccount(context)!!)
            .aux(request)
    }

    /**
     * Each data point's "steps" field is added to the running total. The listener always receives
     * the cumulative value, not the single reading.
     */
    private fun addStepListener(dataSource: DataSource, dataType: DataType) {
        val listener = object : com.google.android.gms.fitness.a.c {
            override fun aux(dataPoint: DataPoint) {
                for (field in dataPoint.Aux().Aux()) {
                    val value = dataPoint.aux(field)
                    Log.i(tag, "Detected DataPoint field: ${field.aux()}")
                    Log.i(tag, "Detected DataPoint value: $value")
                    if ("steps" == field.aux()) {
                        stepCount += value.aUx()
                        listener?.onStepCount(stepCount)
                    }
                }
            }
        }
        stepListeners.add(listener)

        Fitness.aux(context, GoogleSignIn.getLastSignedInAccount(context)!!)
            .aux(
                com.google.android.gms.fitness.a.d.a_2()
                    .aux(dataSource)
                    .aux(dataType)
                    .aux(500L, TimeUnit.MILLISECONDS)
                    .aux(),
                listener
            )
            .aux(object : com.google.android.gms.f.c<Void> {
                override fun onComplete(task: g<Void>) {
                    // A failed registration is only logged. It is not retried, so onStepCount is
                    // never called for this source.
                    if (task.Aux()) {
                        Log.i(tag, "Listener registered!")
                    } else {
                        Log.e(tag, "Listener not registered.", task.auX())
                    }
                }
            })
    }
}
