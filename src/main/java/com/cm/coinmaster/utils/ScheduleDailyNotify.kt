/*
 * A WorkManager worker enqueues one ScheduleTodayNotify run, delayed until the next occurrence of
 * the "targetTime" input. If NotificationUtil.parseTargetTime gives a moment already past, one day
 * is added first.
 */
package com.cm.coinmaster.utils

import android.content.Context
import android.util.Log
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit

class ScheduleDailyNotify(
    context: Context,
    params: WorkerParameters
) : Worker(context,  params) {

    override fun doWork(): Result {

        // Unlike RankingDailyScheduleNotify, a missing "targetTime" counts as success here, so
        // nothing is scheduled and no failure is recorded.
        val targetTime = inputData.getString("targetTime") ?: return Result.success()

        val cal = NotificationUtil.parseTargetTime(targetTime)
        if (cal.before(Calendar.getInstance())) {
            // For example, a target of 20:00 checked at 21:30 moves to 20:00 the next day, a delay
            // of about 81,000,000 ms.
            cal.add(Calendar.DAY_OF_MONTH, 1)
        }
        val sdf = SimpleDateFormat()
        val delay = cal.timeInMillis - Calendar.getInstance().timeInMillis
        Log.d(NotificationUtil.tag, "ScheduleDailyNotify: $targetTime, delay:$delay, Time:${sdf.format(cal.time)}")
        val scheduleTodayNotifyWorkRequest = OneTimeWorkRequest.Builder(ScheduleTodayNotify::class.java)
            .addTag("ScheduleDailyNotify")
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .build()
        // Each run enqueues a new request without replacing earlier ones, so several runs can
        // stack several deliveries under the same tag.
        WorkManager.getInstance().enqueue(scheduleTodayNotifyWorkRequest)
        return Result.success()
    }
}
