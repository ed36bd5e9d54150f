/*
 * A WorkManager worker schedules one RankingDailyNotify run at the next occurrence of the
 * "targetTime" input. The time is parsed by NotificationUtil.parseTargetTime and moved forward one
 * day if it has already passed.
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

class RankingDailyScheduleNotify(
    context: Context,
    params: WorkerParameters
) : Worker(context,  params) {

    override fun doWork(): Result {
        // A missing "targetTime" makes the worker fail, and nothing is scheduled.
        val targetTime = inputData.getString("targetTime") ?: return Result.failure()
        val cal = NotificationUtil.parseTargetTime(targetTime)
        if (cal.before(Calendar.getInstance())) {
            // Calendar.add carries over month and year ends. For example, a target of 08:00 at
            // 09:00 becomes 08:00 tomorrow, a delay of about 82,800,000 ms.
            cal.add(Calendar.DAY_OF_MONTH, 1)
        }
        val sdf = SimpleDateFormat()
        // The delay is measured against a fresh "now", so it is a few milliseconds short of the
        // exact gap.
        val delay = cal.timeInMillis - Calendar.getInstance().timeInMillis
        Log.d(NotificationUtil.tag, "rankingDailyNotifyWorkJob: Time:${sdf.format(cal.time)}")
        val scheduleRankingDailyNotifyWorkRequest = OneTimeWorkRequest.Builder(RankingDailyNotify::class.java)
            .addTag("ScheduleRankingDailyNotify")
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .build()
        WorkManager.getInstance().enqueue(scheduleRankingDailyNotifyWorkRequest)
        return Result.success()
    }
}
