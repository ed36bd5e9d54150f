/*
 * Runs as a WorkManager worker that posts the daily report notification and reports a stats event
 * on each run. doWork sets up the "today_notification" channel, then builds a notification whose
 * tap opens MainActivity with click_action record_today, a value NotificationPlugin handles. It
 * always returns success.
 */
package com.cm.coinmaster.utils

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import veltevia.cmflutterplugin.kinfoc.StatsReporter
import com.cm.coinmaster.MainActivity
import pacer.pedometer.fitness.steps.R

class ScheduleTodayNotify(context: Context, params: WorkerParameters): Worker(context, params) {
    override fun doWork(): Result {
        // Called before the builder so the channel id it uses is set up first.
        NotificationUtil.instance.createNotificationChannel2(applicationContext, "today_notification")

        val intent = Intent(applicationContext, MainActivity::class.java)
        intent.putExtra("click_action", "record_today")

        // The request code is the current time cut to an Int, so each run gets its own
        // PendingIntent instead of updating an earlier one's extras.
        val pendingIntent = PendingIntent.getActivity(applicationContext, System.currentTimeMillis().toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val notification = NotificationCompat.Builder(applicationContext, "today_notification")
                .setContentTitle(applicationContext.getString(R.string.daily_report_noti_title))
                .setContentText(applicationContext.getString(R.string.daily_report_noti_des))
                .setSmallIcon(R.drawable.ic_notification)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)
                .build()

        val notificationManager = NotificationManagerCompat.from(applicationContext)
        // The fixed dailyNotificationId makes each run replace the previous daily notification
        // instead of adding another.
        notificationManager.notify(NotificationUtil.instance.dailyNotificationId, notification)

        StatsReporter.getInstance().report("pacer_noti_type", "action=1&noti_type=1&table_ver=1", false)

        return Result.success()
    }
}
