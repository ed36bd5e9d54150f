/*
 * Tests how MainActivity reports notification clicks to Dart. Click action, date and noti type
 * come from the launch intent, with defaults "", "0" and "". Later intents to the running activity
 * are pushed to Dart as calls named after the action, for four known actions only, and
 * getNotificationClickAction then returns the last pushed click.
 */
package com.cm.coinmaster

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NotificationClickTest {
    private val channel = "cmcm/notification_plugin"

    @Test
    fun clickActionComesFromTheIntentAndNewClicksReachDart() {
        // With no extras the defaults apply; note that date defaults to "0", not "".
        assertEquals(mapOf("click_action" to "", "date" to "0", "noti_type" to ""),
                launch().dart.call(channel, "getNotificationClickAction").value)

        val launchIntent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
                .putExtra("click_action", "goal_reach").putExtra("noti_type", "4")
        val controller = Robolectric.buildActivity(MainActivity::class.java, launchIntent).setup()
        val dart = controller.get().dart
        assertEquals(mapOf("click_action" to "goal_reach", "date" to "0", "noti_type" to "4"),
                dart.call(channel, "getNotificationClickAction").value)

        // Captures native-to-Dart calls on this channel from here on.
        val calls = dart.callsTo(channel)
        val actions = listOf("record_today", "ranking_daily", "goal_reach", "achievement_check")
        for (action in actions) {
            controller.newIntent(Intent().putExtra("click_action", action).putExtra("date", "123"))
        }
        // "other" is not a known action, so no call reaches Dart and the stored click stays
        // achievement_check.
        controller.newIntent(Intent().putExtra("click_action", "other"))
        assertEquals(actions, calls.map { it.method })
        // noti_type was not in the new intent, so it resets to "" instead of keeping the launch
        // intent's "4".
        val clicked = mapOf("click_action" to "achievement_check", "date" to "123", "noti_type" to "")
        assertEquals(clicked, calls.last().arguments)
        assertEquals(clicked, dart.call(channel, "getNotificationClickAction").value)
    }
}
