/*
 * Passes notification click data from the host activity's intents to Dart over the
 * "cmcm/notification_plugin" channel. Dart can pull the extras of the activity's current intent
 * with getNotificationClickAction, while onNewIntent pushes them when a new intent arrives with
 * one of four known click actions. onNewIntent also stores that intent on the activity, so a later
 * pull sees the same extras as the push. Both paths use the same three keys, with "" and "0" as
 * defaults.
 */
package com.cm.coinmaster.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import io.flutter.view.FlutterView

class NotificationPlugin(
        private val context: Context,
        private val activity: Activity?,
        private val channel: MethodChannel) :
        MethodChannel.MethodCallHandler, PluginRegistry.NewIntentListener {

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Log.d(logTag, "onMethodCall")

        val args = call.arguments() as? ArrayList<*>

        when (call.method) {
            "getNotificationClickAction" -> {
                // With no activity or a missing extra, each value falls back to its default, so
                // Dart always gets all three keys.
                var clickAction = activity?.intent?.getStringExtra("click_action") ?: ""
                var date = activity?.intent?.getStringExtra("date") ?: "0"
                var notiType = activity?.intent?.getStringExtra("noti_type") ?: ""

                var result1 = HashMap<String, String>()

                result1["click_action"] = clickAction
                result1["date"] = date
                result1["noti_type"] = notiType

                result.success(result1)
            }

            else -> result.notImplemented()
        }
    }

    override fun onNewIntent(intent: Intent?): Boolean {
        Log.d(logTag, "onNewIntent")

        val clickAction = intent?.getStringExtra("click_action")
        val date = intent?.getStringExtra("date")
        val notiType = intent?.getStringExtra("noti_type")

        Log.d(logTag, "clickAction : $clickAction, date : $date")

        var result = HashMap<String, String>()

        // Missing extras take the same defaults as in getNotificationClickAction, so both maps
        // have the same shape.
        result["click_action"] = clickAction ?: ""
        result["date"] = date ?: "0"
        result["noti_type"] = notiType ?: ""

        // Only the four listed actions reach Dart; a null or any other click_action is ignored.
        // Each case invokes a Dart method named after the action itself.
        if (clickAction != null) {
            when (clickAction) {
                "record_today" -> {
                    Log.d(logTag, "record_today")

                    this.activity?.intent = intent

                    this.channel.invokeMethod("record_today", result)
                }

                "ranking_daily" -> {
                    Log.d(logTag, "ranking_daily")

                    this.activity?.intent = intent

                    this.channel.invokeMethod("ranking_daily", result)
                }

                "goal_reach" -> {
                    Log.d(logTag, "goal_reach")

                    this.activity?.intent = intent

                    this.channel.invokeMethod("goal_reach", result)
                }

                "achievement_check" -> {
                    Log.d(logTag, "achievement_check")

                    this.activity?.intent = intent

                    this.channel.invokeMethod("achievement_check", result)
                }
            }
        }

        // False tells the Flutter registry that the intent was not consumed, so other listeners
        // still receive it.
        return false
    }

    companion object NotificationRegistrar {
        private var logTag = "NotificationPlugin"

        fun registerPlugin(view: FlutterView, context: Context) {
            val registrar = view.pluginRegistry.registrarFor("cmcm/notification_plugin")
            val channel1 = MethodChannel(view, "cmcm/notification_plugin")
            // registrar.activity() may be null when no activity is attached, and then every
            // activity?. use above does nothing.
            val plugin = NotificationPlugin(context, registrar.activity(), channel1)

            registrar.addNewIntentListener(plugin)

            channel1.setMethodCallHandler(plugin)
        }
    }
}
