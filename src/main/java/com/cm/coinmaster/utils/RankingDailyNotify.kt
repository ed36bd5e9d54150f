/*
 * A WorkManager worker posts the daily ranking notification, reports a fixed stats event and then
 * returns success. Tapping the notification opens MainActivity with the extra "click_action" set
 * to "ranking_daily", and the tap also dismisses it.
 */
package com.cm.coinmaster.utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import veltevia.cmflutterplugin.kinfoc.StatsReporter
import com.cm.coinmaster.MainActivity
import pacer.pedometer.fitness.steps.R

class RankingDailyNotify(
    context: Context,
    params: WorkerParameters
) : Worker(context,  params) {

    override fun doWork(): Result {
        // The channel must exist before notify, or Android O and later drop the notification.
        NotificationUtil.createNotificationChannel2(applicationContext, "ranking_notification")

        val intent = Intent(applicationContext, MainActivity::class.java).apply {
            putExtra("click_action", "ranking_daily")
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // on each run.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val notification = NotificationCompat.Builder(applicationContext, "ranking_notification")
            .setContentText(applicationContext.getString(R.string.daily_ranking_noti_des))
            .setSmallIcon(R.drawable.ic_notification)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .build()
        // A fixed notification id means each new post replaces the previous ranking notification
        // instead of stacking.
        NotificationManagerCompat.from(applicationContext).notify(NotificationUtil.rankingNotificationId, notification)

        // The event is sent only after the notification has been posted.
        StatsReporter.getInstance().report("pacer_noti_type", "action=1&noti_type=5&table_ver=1", false)
        return Result.success()
    }
}
