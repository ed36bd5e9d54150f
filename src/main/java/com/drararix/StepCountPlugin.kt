/*
 * Exposes a step counter to Dart over a method channel. Each incoming call maps to a StepCounter
 * operation, and asynchronous fitness tasks are answered through reply, which converts the task's
 * result once it completes. History reads come back as lists of bucket maps built by buckets. Step
 * counts pushed by StepCounter flow the other way, as onStepCount calls on the same channel.
 */
package com.drararix

import com.google.android.gms.fitness.result.DataReadResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry.Registrar
import java.util.concurrent.TimeUnit

/**
 * Bridges StepCounter to the "dart_step_count" channel. Every count the step listener reports is
 * sent to Dart as "onStepCount" with the running total.
 */
class StepCountPlugin(private val registrar: Registrar, private val channel: MethodChannel) :
        MethodChannel.MethodCallHandler {
    /**
     * The listener is attached when the handler is built, so counts reach Dart only after
     * registerWith has created this plugin.
     */
    private val stepCounter = StepCounter(registrar.context()).apply {
        listener = object : StepCounter.StepListener {
            override fun onStepCount(count: Int) {
                channel.invokeMethod("onStepCount", count)
            }
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Numeric arguments are read as Number because Dart ints arrive as Int or Long depending
        // on size. start, end and interval are required and throw on !! when missing, while an
        // absent startTime is passed on as null.
        when (call.method) {
            "isSignedIn" -> result.success(stepCounter.isSignedIn())
            "requestPermissions" -> {
                val activity = registrar.activity()
                // Without an activity no permission request is made, and Dart gets NO_ACTIVITY
                // instead.
                if (activity == null) {
                    result.error("NO_ACTIVITY", "requestPermissions needs a foreground activity.", null)
                } else {
                    stepCounter.requestFitnessPermissions(activity, REQUEST_CODE_FITNESS)
                    // Answers true as soon as the request is issued; the reply does not say
                    // whether permissions were granted.
                    result.success(true)
                }
            }
            "startListening" -> {
                stepCounter.startListening(call.argument<Number>("startTime")?.toLong())
                result.success(true)
            }
            "startRecording" -> reply(stepCounter.startRecording(), result) { _: Void? -> true }
            "readHistory" -> reply(stepCounter.readHistory(
                    call.argument<Number>("start")!!.toLong(), call.argument<Number>("end")!!.toLong()), result, ::buckets)
            "readHistoryBuckets" -> reply(stepCounter.readHistoryBuckets(call.argument<Number>("start")!!.toLong(),
                    call.argument<Number>("end")!!.toLong(), call.argument<Number>("interval")!!.toInt()), result, ::buckets)
            else -> result.notImplemented()
        }
    }

    /** Answers success(answer(task result)), or error("FAILED", ...) for a failed task. */
    private fun <T> reply(task: Task<T>, result: MethodChannel.Result, answer: (T) -> Any?) {
        // result stays open until the task completes. answer runs only for a successful task, so
        // it never sees a failed task's result, and each call is answered exactly once.
        task.addOnCompleteListener(object : OnCompleteListener<T> {
            override fun onComplete(task: Task<T>) {
                if (task.isSuccessful) result.success(answer(task.result))
                else result.error("FAILED", task.exception?.message, null)
            }
        })
    }

    /** One map per bucket: "start" and "end" in epoch ms, "steps" the sum of its "steps" fields. */
    private fun buckets(response: DataReadResponse): List<Map<String, Any>> = response.buckets.map { bucket ->
        val steps = bucket.dataPoints.sumOf { point ->
            point.dataType.fields.filter { it.name == "steps" }.sumOf { point.getValue(it).asInt() }
        }
        // steps is summed over every data point and, within each point, over every field named
        // "steps", so a bucket with no points gives 0. For example, points of 120 and 80 steps
        // give steps 200.
        mapOf("start" to bucket.getStartTime(TimeUnit.MILLISECONDS),
                "end" to bucket.getEndTime(TimeUnit.MILLISECONDS),
                "steps" to steps)
    }

    companion object {
        /**
         * Identifies the fitness permission request among the activity's results.
         */
        const val REQUEST_CODE_FITNESS = 1001

        @JvmStatic
        fun registerWith(registrar: Registrar) {
            // Each registrar gets one channel and one handler; the handler keeps the channel so it
            // can send step counts back on it.
            val channel = MethodChannel(registrar.messenger(), "dart_step_count")
            channel.setMethodCallHandler(StepCountPlugin(registrar, channel))
        }
    }
}
