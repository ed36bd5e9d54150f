/*
 * Tests the notification side of the pedometer/util channel: daily and ranking notifications
 * scheduled through periodic WorkManager work, the permission check and settings screen, and the
 * achievement and daily-goal notifications that Dart pushes and removes. Scheduling is traced
 * through WorkManager's work infos and stored work specs. Posted notifications are checked through
 * the shadow NotificationManager, and reports through InfocServerRule.
 */
package com.cm.coinmaster

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import android.provider.Settings
import androidx.work.WorkInfo
import com.cm.coinmaster.utils.NotificationUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class NotificationJobsTest {
    // Synchronous: the periodic work starts on enqueue and finishes when the main looper idles.
    @get:Rule val work = WorkManagerRule(synchronous = true)
    @get:Rule val infoc = InfocServerRule()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reads the shadow of the current notification manager.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun notification(id: Int): Notification? = notifications.getNotification(id)

    /**
     * enable<suffix> schedules the periodic work uniqueName, whose run enqueues the notify work
     * tagged tag at the given time (hoursAhead from now, in 0..23 h); running that posts
     * notification id and reports noti_type; disable<suffix> cancels it, remove<suffix> clears it.
     */
    private fun scheduledNotification(suffix: String, uniqueName: String, tag: String, id: Int, notiType: Int, hoursAhead: Int) {
        val dart = launch().dart
        val wm = work.workManager
        // The time is formatted as HH:mm, hoursAhead hours from now. For example, at 14:30 with
        // hoursAhead -1 it is 13:30, a time already past today.
        val at = SimpleDateFormat("HH:mm", Locale.US).format(Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, hoursAhead) }.time)
        fun enable(): WorkInfo {
            assertEquals(true, dart.call("pedometer/util", "enable$suffix", at).value)
            idle()
            // single() fails if enabling leaves anything other than one periodic entry under
            // uniqueName.
            val periodic = wm.getWorkInfosForUniqueWork(uniqueName).get().single()
            assertEquals(WorkInfo.State.ENQUEUED, periodic.state)
            // The notify work shares its tag with the periodic work, so it is picked out by a
            // different id and the ENQUEUED state.
            return wm.getWorkInfosByTag(tag).get().single { it.state == WorkInfo.State.ENQUEUED && it.id != periodic.id }
        }

        val first = enable()
        // initialDelay comes from the stored work spec.
        val delay = wm.workDatabase.workSpecDao().getWorkSpec(first.id.toString())!!.initialDelay
        // The expected delay is hoursAhead mod 24 hours, so -1 gives 23 h (tomorrow) and 1 gives 1
        // h. The 61 s tolerance covers the seconds that HH:mm drops and the test's own run time.
        assertEquals(TimeUnit.HOURS.toMillis((hoursAhead + 24L) % 24).toDouble(), delay.toDouble(), 61_000.0)
        assertEquals(true, dart.call("pedometer/util", "disable$suffix").value)
        // Disabling cancels both the pending notify work and the periodic work.
        assertEquals(WorkInfo.State.CANCELLED, wm.getWorkInfoById(first.id).get().state)
        assertEquals(WorkInfo.State.CANCELLED, wm.getWorkInfosForUniqueWork(uniqueName).get().single().state)

        val second = enable()
        assertNull(notification(id))
        // Runs the notify work at once instead of waiting out its delay.
        wm.startWork(second.id.toString())
        idle()
        assertNotNull(notification(id))
        val report = infoc.nextReport()!!
        assertEquals("pacer_noti_type", report["table"])
        // action=1 together with the noti type given to this helper.
        assertEquals("action=1&noti_type=$notiType&table_ver=1", report["data"])

        assertEquals(true, dart.call("pedometer/util", "remove$suffix").value)
        assertNull(notification(id))
        // An Int instead of an HH:mm string fails with FAILED.
        assertEquals("FAILED", dart.call("pedometer/util", "enable$suffix", 2030).errorCode)
    }

    @Test
    fun dailyReportNotificationIsScheduledForTomorrowWhenItsTimeHasPassed() =
            scheduledNotification("DailyNotify", "DailyNotifyWork", "ScheduleDailyNotify",
                    NotificationUtil.dailyNotificationId, notiType = 1, hoursAhead = -1)

    @Test
    fun rankingNotificationIsScheduledForLaterToday() =
            scheduledNotification("RankingDailyNotify", "ScheduleDailyNotifyWork", "ScheduleRankingDailyNotify",
                    NotificationUtil.rankingNotificationId, notiType = 5, hoursAhead = 1)

    @Test
    fun notificationPermissionIsReportedAndItsSettingsScreenOpens() {
        val dart = launch().dart
        // Notifications are enabled by default in the test environment, so permission is true.
        assertEquals(true, dart.call("pedometer/util", "hasNotificationPermission").value)
        assertEquals(true, dart.call("pedometer/util", "gotoNotificationSetting").value)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.action)
        assertEquals(app.packageName, intent.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    @Test
    fun achievementNotificationShowsTheCountAndIsRemoved() {
        val dart = launch().dart
        // A count of 0 posts nothing.
        dart.call("pedometer/util", "pushAchievementNoti", 0)
        assertNull(notification(NotificationUtil.achievementNotificationId))

        dart.call("pedometer/util", "pushAchievementNoti", 3)
        val title = notification(NotificationUtil.achievementNotificationId)!!.extras.getCharSequence(Notification.EXTRA_TITLE)
        assertEquals("You earned 3 new badges!", title.toString())
        assertEquals(true, dart.call("pedometer/util", "removeAchievementNoti").value)
        assertNull(notification(NotificationUtil.achievementNotificationId))
    }

    @Test
    fun dailyGoalNotificationCarriesItsTypeFromEightyPercentAndIsRemoved() {
        val dart = launch().dart
        // 0.5 is below 0.8, so no notification is posted.
        dart.call("pedometer/util", "pushDailyGoalNoti", 0.5)
        assertNull(notification(NotificationUtil.goalNotificationId))

        // Progress 1.0 gives type "4" and 0.8 already posts type "3"; each push replaces the
        // notification under the same id.
        for ((progress, type) in listOf(1.0 to "4", 0.8 to "3")) {
            dart.call("pedometer/util", "pushDailyGoalNoti", progress)
            // The type travels as a noti_type extra on the click intent, read back from the
            // PendingIntent's saved intent.
            val click = shadowOf(notification(NotificationUtil.goalNotificationId)!!.contentIntent).savedIntent
            assertEquals(type, click.getStringExtra("noti_type"))
        }
        assertEquals(true, dart.call("pedometer/util", "removeDailyGoalNoti").value)
        assertNull(notification(NotificationUtil.goalNotificationId))
    }
}
