/*
 * Schedules repeating background work through WorkManager and posts, replaces or cancels the app's
 * notifications. The scheduling methods put a target time string into the work input and cancel
 * any work that carries the same tag. They then enqueue the request under a unique name with
 * REPLACE, so each kind of job has at most one request queued. The push methods create their
 * channel, cancel the previous notification with the same fixed id, and build a click intent into
 * MainActivity that carries a click_action extra. They then post the notification and report a
 * stats event. The constant ids, tags and unique work names in the companion are the state these
 * methods share.
 */
package com.cm.coinmaster.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat
import android.util.Log
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import veltevia.cmflutterplugin.kinfoc.StatsReporter
import com.cm.coinmaster.MainActivity
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import pacer.pedometer.fitness.steps.R

class NotificationUtil {
    companion object {
        /**
         * Returns the companion object itself, so callers can write
         * NotificationUtil.instance.method(...) as well as calling the methods directly.
         */
        val instance get() = this
        /**
         * Runs ScheduleDailyNotify every 24 hours and passes targetTime to the worker as input
         * data. Cancelling by tag first also removes older requests with this tag that were queued
         * under other names. REPLACE then swaps out any work already queued as DailyNotifyWork.
         */
        fun scheduleDailyNotify(applicationContext: Context, targetTime: String) {
            val inputData = Data.Builder().putString("targetTime", targetTime).build()
            val scheduleDailyNotify = PeriodicWorkRequest.Builder(ScheduleDailyNotify::class.java, 24, TimeUnit.HOURS)
                    .setInputData(inputData)
                    .addTag("ScheduleDailyNotify")
                    .build()
            WorkManager.getInstance().cancelAllWorkByTag("ScheduleDailyNotify");
            WorkManager.getInstance().enqueueUniquePeriodicWork("DailyNotifyWork", ExistingPeriodicWorkPolicy.REPLACE, scheduleDailyNotify);
        }

        /**
         * Runs AchievementChecker every checkIntervalMinutes minutes under the unique name
         * AchievementChecker. Because of REPLACE, a second call restarts the schedule instead of
         * adding another job.
         */
        fun scheduleAchievementChecker() {
            val weeklyWorkRequest = PeriodicWorkRequest.Builder(
                    AchievementChecker::class.java,
                    checkIntervalMinutes,
                    TimeUnit.MINUTES
            ).build()
            WorkManager.getInstance()
                    .enqueueUniquePeriodicWork("AchievementChecker", ExistingPeriodicWorkPolicy.REPLACE, weeklyWorkRequest);
        }

        /**
         * Removes only the work tagged by scheduleDailyNotify. The ranking job has its own tag and
         * keeps running.
         */
        fun cancelDailyNotifyWork() {
            WorkManager.getInstance().cancelAllWorkByTag("ScheduleDailyNotify");
        }

        /**
         * Clears whatever notification is shown with dailyNotificationId (5).
         */
        fun cancelDailyNotification(context: Context) {
            NotificationManagerCompat.from(context).cancel(dailyNotificationId);
        }

        fun cancelRankingNotification(context: Context) {
            NotificationManagerCompat.from(context).cancel(rankingNotificationId);
        }

        /**
         * Reflects the app-level notification switch only. The settings of individual channels are
         * not checked here.
         */
        fun areNotificationsEnabled(context: Context): Boolean {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }

        /**
         * Builds a settings intent that suits the running SDK level. O and newer use the public
         * app notification settings action. Lollipop up to O uses the same action string with the
         * app_package and app_uid extras. Older releases fall back to the app details screen.
         * Returns true only if startActivity does not throw; any exception, such as no matching
         * activity, gives false.
         */
        fun openNotificationSettings(context: Context): Boolean {
            var flag = false;
            val intent = Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", context.packageName)
                intent.putExtra("app_uid", context.applicationInfo.uid)
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.data = Uri.fromParts("package", context.packageName, null)
            }
            try {
                context.startActivity(intent);
                flag = true;
            } catch (e: Exception) {}
            return flag;
        }

        /**
         * Follows the same pattern as scheduleDailyNotify for RankingDailyScheduleNotify. It uses
         * its own tag and the unique name ScheduleDailyNotifyWork, which differs from
         * DailyNotifyWork, so each daily job replaces only itself.
         */
        fun scheduleRankingDailyNotify(targetTime: String) {
            val inputData = Data.Builder().putString("targetTime", targetTime).build()
            val scheduleDailyNotify = PeriodicWorkRequest.Builder(RankingDailyScheduleNotify::class.java, 24, TimeUnit.HOURS)
                    .setInputData(inputData)
                    .addTag("ScheduleRankingDailyNotify")
                    .build()
            WorkManager.getInstance().cancelAllWorkByTag("ScheduleRankingDailyNotify")
            WorkManager.getInstance().enqueueUniquePeriodicWork("ScheduleDailyNotifyWork", ExistingPeriodicWorkPolicy.REPLACE, scheduleDailyNotify)
        }

        fun cancelRankingDailyNotify() {
            WorkManager.getInstance().cancelAllWorkByTag("ScheduleRankingDailyNotify")
        }

        /**
         * On O and newer, registers a channel under channelId with minimum importance and a
         * localized name and description. Creating an id that already exists only updates its name
         * and description, so calling this before every post does not duplicate channels. Below O
         * it does nothing, because channels do not exist there.
         */
        fun createNotificationChannel2(context: Context, channelId: String) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelName = context.getString(R.string.noti_android_type_title)
                val channelDescription = context.getString(R.string.noti_android_type_des)
                val channel = NotificationChannel(channelId, channelName,
                        NotificationManager.IMPORTANCE_MIN).apply {
                    description = channelDescription
                }
                val notificationManager =
                        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(channel)
            }
        }

        /**
         * Posts only when count is above zero. With count 0 or less nothing is cancelled or shown,
         * so an earlier achievement notification stays visible. The count is formatted into the
         * title string, and a tap opens MainActivity with click_action=achievement_check.
         */
        fun pushAchievementNotification(context: Context, count: Int) {
            Log.d(tag, "pushAchievementNoti#count=$count")
            if (count > 0) {
                //删掉原来的
                cancelAchievementNotification(context)
                createNotificationChannel2(context, "achievement_notification");

                //点击通知扥逻辑
                val clickIntent = Intent(context, MainActivity::class.java).apply {
                    putExtra("click_action", "achievement_check")
                }
                // The request code is the current time truncated to Int, so each post gets its own
                // PendingIntent. FLAG_UPDATE_CURRENT therefore does not overwrite the extras of an
                // older one.
                val clickPendingIntent = PendingIntent.getActivity(
                        context,
                        System.currentTimeMillis().toInt(),
                        clickIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                )

                //消息显示内容
                val notification = NotificationCompat.Builder(context, "achievement_notification")
                        .setContentTitle(context.getString(R.string.badge_noti_title, count.toString()))
                        .setContentIntent(clickPendingIntent)
                        .setContentText(context.getString(R.string.badge_noti_des))
                        .setSmallIcon(R.drawable.ic_notification)
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .build()

                //发送通知
                NotificationManagerCompat.from(context).notify(achievementNotificationId, notification);
                // Reports a shown event with noti_type=2 for achievements; goal notifications
                // report 3 or 4.
                StatsReporter.getInstance().report("pacer_noti_type", "action=1&noti_type=2&table_ver=1", false);
            }
        }

        /**
         * Picks the text by comparing progress with 1.0 and 0.8. At 1.0 or more it uses the
         * goal-reached text and type 4; from 0.8 up to 1.0 it uses the near-goal text and type 3;
         * anything lower returns early. For example, 0.85 posts type 3 and 1.2 posts type 4, while
         * 0.5 leaves any earlier goal notification in place. The channel is created even when the
         * method returns early.
         */
        fun pushDailyGoalNotification(context: Context, progress: Double) {
            Log.d(tag, "pushDailyGoalNoti#progress=$progress")
            createNotificationChannel2(context, "goal_notification");
            val title: String
            val content: String
            val notifyType: String

            if (progress >= 1.0) {
                title = context.getString(R.string.noti_goal_step_title)
                content = context.getString(R.string.noti_goal_step_des)
                notifyType = "4"
            } else if (progress >= 0.8) {
                title = context.getString(R.string.daily_noti_random_1)
                content = context.getString(R.string.daily_noti_random_1_des)
                notifyType = "3"
            } else {
                return
            }

            // Clears the previous goal notification before the new one is posted under the same
            // id.
            cancelGoalNotification(context)

            val clickIntent = Intent(context, MainActivity::class.java).apply {
                putExtra("click_action", "goal_reach")
            }
            val calendar = Calendar.getInstance()
            // MainActivity receives the post time in milliseconds as a string in date and the
            // chosen type in noti_type, along with click_action=goal_reach.
            clickIntent.putExtra("date", calendar.timeInMillis.toString())
            clickIntent.putExtra("noti_type", notifyType)
            val clickPendingIntent = PendingIntent.getActivity(
                    context,
                    System.currentTimeMillis().toInt(),
                    clickIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            )

            val notification = NotificationCompat.Builder(context, "goal_notification")
                    .setContentTitle(title)
                    .setContentText(content)
                    .setContentIntent(clickPendingIntent)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .build()

            NotificationManagerCompat.from(context).notify(goalNotificationId, notification)
            StatsReporter.getInstance().report("pacer_noti_type", "action=1&noti_type=$notifyType&table_ver=1", false)
        }

        fun cancelAchievementNotification(context: Context) {
            NotificationManagerCompat.from(context).cancel(achievementNotificationId);
        }

        fun cancelGoalNotification(context: Context) {
            NotificationManagerCompat.from(context).cancel(goalNotificationId);
        }

        /**
         * Reads an HH:mm string and returns a Calendar for today at that hour and minute, with
         * seconds set to 0. For example, "07:45" gives today at 07:45:00. The parsed Date supplies
         * only the hour and minute, so the result always falls on the current day, and that time
         * may already be past. On ParseException it returns today at 20:00:00.
         */
        fun parseTargetTime(targetTime: String): Calendar {

            val format = SimpleDateFormat("HH:mm", Locale.US)
            val calendar: Calendar
            try {
                val date: Date = format.parse(targetTime)
                calendar = Calendar.getInstance().apply {
                    time = date
                    set(Calendar.SECOND, 0)
                }
                return Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY))
                    set(Calendar.MINUTE, calendar.get(Calendar.MINUTE))
                    set(Calendar.SECOND, 0)
                }
            } catch (e: ParseException) {
                e.printStackTrace()
                return Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, 20)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                }
            }
        }

        /**
         * Log tag used by the push methods.
         */
        val tag = "NotificationUtil";
        /**
         * Fixed notification ids, each used by one notify and cancel pair. Because the values
         * differ, achievement and goal notifications can be shown side by side, and cancelling one
         * leaves the others.
         */
        val dailyNotificationId = 5;
        val rankingNotificationId = 6;
        val achievementNotificationId = 628021;
        val goalNotificationId = 628022;

        /**
         * Repeat interval in minutes for AchievementChecker. WorkManager raises any periodic
         * interval below its 15-minute minimum.
         */
        val checkIntervalMinutes = 60L;
    }
}
