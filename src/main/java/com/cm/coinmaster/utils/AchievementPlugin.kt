/*
 * Handles the "cmcm/background_achievement" method channel: one call schedules the achievement
 * checker through NotificationUtil, and the other stores a callback number from Dart in private
 * shared preferences. That number is kept under callbackDispatchKey in the prefsName file, and
 * both names are public so other code can read the value back. registerChannel attaches a new
 * handler to the given FlutterView.
 */
package com.cm.coinmaster.utils

import android.content.Context
import android.util.Log
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.view.FlutterView

class AchievementPlugin(private val context: Context) : MethodChannel.MethodCallHandler {

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Null when the call carries no list; initializeService needs a list whose first element
        // is a Number.
        val args = call.arguments() as? ArrayList<*>

        when (call.method) {
            "scheduleAchievementChecker" -> {
                NotificationUtil.instance.scheduleAchievementChecker()
                result.success(true)
            }

            "initializeService" -> {
                initializeService(args!!)
                result.success(true)
            }

            else -> result.notImplemented()
        }
    }

    private fun initializeService(args: ArrayList<*>) {
        Log.d(logTag, "Initializing BackgroundAchievementPlugin")

        // Dart ints can arrive as Integer or Long, and toLong below stores either one as a Long.
        val callback = args[0] as Number

        val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

        prefs.edit().putLong(callbackDispatchKey, callback.toLong()).apply()
    }

    companion object AchievementPluginRegistrar {
        private var logTag = "AchievementPlugin"

        var prefsName = "achievement_plugin_cache"

        private val callbackHandleKey = "callback_handle"

        var callbackDispatchKey = "callback_dispatch_handler"

        fun registerChannel(view: FlutterView, context: Context) {
            val plugin = AchievementPlugin(context)
            val channel = MethodChannel(view, "cmcm/background_achievement")
            channel.setMethodCallHandler(plugin)
        }
    }
}
