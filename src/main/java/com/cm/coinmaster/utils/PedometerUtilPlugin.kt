/*
 * Routes calls on the "pedometer/util" channel from Dart to AppLauncher, ShareUtil and
 * NotificationUtil and turns their results into channel replies. registerChannel builds one
 * handler that holds the given context, which the branches pass on. Launch and share calls reply
 * success(true) or an error coded "FAILED" whose details are false. The scheduling calls check the
 * argument type first, and most other calls always reply true.
 */
package com.cm.coinmaster.utils

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class PedometerUtilPlugin {
    companion object PedometerUtilRegistrar {
        private var channelName = "pedometer/util"

        fun registerChannel(view: BinaryMessenger, context: Context) {
            MethodChannel(view, channelName).setMethodCallHandler(PedometerMethodHandler(context))
        }

        /**
         * Matches call.method against each name in turn; an unknown name gets notImplemented,
         * which Dart sees as a missing plugin method.
         */
        internal class PedometerMethodHandler(private val context: Context) :
                MethodChannel.MethodCallHandler {
            override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
                when {
                    call.method == "isAppInstalled" -> {
                        // Expects a bare package-name String; the reply is AppLauncher's boolean
                        // as is, never an error.
                        val pkgName = call.arguments as String

                        result.success(AppLauncher.isAppInstalled(context, pkgName))
                    }
                    call.method == "launchApp" -> {
                        // Expects a map with a "package" key; on failure AppLauncher has already
                        // shown its toast, so the user sees that while Dart gets the error.
                        val args = call.arguments as HashMap<String, String>
                        val res = AppLauncher.launchApp(context, args["package"] as String)

                        if (res) {
                            result.success(res)
                        } else {
                            result.error("FAILED", "Unable to open app.", res)
                        }

                    }
                    call.method == "launchAppByUrl" -> {
                        // Expects the URL itself as a String; empty text or a start that throws
                        // gives the FAILED error.
                        val url = call.arguments as String
                        val res = AppLauncher.openUrl(context, url)

                        if (res) {
                            result.success(res)
                        } else {
                            result.error("FAILED", "Unable to open app.", res)
                        }
                    }
                    call.method == "launchTwitter" -> {
                        // Expects userId and screenName; openTwitter returns false whenever the
                        // Twitter app is not found, so that case always comes back as an error.
                        val args = call.arguments as HashMap<String, String>
                        val res = AppLauncher.openTwitter(
                                context,
                                args["userId"] as String,
                                args["screenName"] as String)

                        if (res) {
                            result.success(res)
                        } else {
                            result.error("FAILED", "Unable to open twitter.", res)
                        }
                    }
                    call.method == "share" -> {
                        // Expects title, message and imgPath keys, each read as a String.
                        val args = call.arguments as HashMap<String, String>
                        val res = ShareUtil.instance.shareText(context,
                                args["title"] as String,
                                args["message"] as String,
                                args["imgPath"] as String
                        )

                        if (res) {
                            result.success(res)
                        } else {
                            result.error("FAILED", "Unable to share.", res)
                        }
                    }
                    call.method == "enableDailyNotify" -> {
                        val args = call.arguments

                        // The time must come as one String, shown in the error text as
                        // hour:minute; any other type gets an error and nothing is scheduled.
                        if (args is String) {
                            NotificationUtil.instance.scheduleDailyNotify(context, args)
                            result.success(true)
                        } else {
                            result.error("FAILED", "You need pass hour:minute", null)
                        }
                    }
                    call.method == "disableDailyNotify" -> {
                        NotificationUtil.instance.cancelDailyNotifyWork()
                        result.success(true)
                    }
                    call.method == "removeDailyNotify" -> {
                        NotificationUtil.instance.cancelDailyNotification(context)

                        result.success(true)
                    }
                    call.method == "hasNotificationPermission" -> {
                        // Replies with NotificationUtil's value as is, with no error branch.
                        result.success(NotificationUtil.instance.areNotificationsEnabled(context))
                    }
                    call.method == "gotoNotificationSetting" -> {
                        result.success(NotificationUtil.instance.openNotificationSettings(context))
                    }
                    call.method == "pushAchievementNoti" -> {
                        val args = call.arguments

                        // A non-Int argument is skipped without notice and the reply is still
                        // true, unlike the scheduling calls, which report an error.
                        if (args is Int) {
                            NotificationUtil.instance.pushAchievementNotification(context, args)
                        }
                        result.success(true)
                    }
                    call.method == "pushDailyGoalNoti" -> {
                        val args = call.arguments

                        // Only a Double is accepted; a whole number sent from Dart as an int
                        // arrives as Integer, pushes nothing and still replies true.
                        if (args is Double) {
                            NotificationUtil.instance.pushDailyGoalNotification(context, args)
                        }
                        result.success(true)
                    }
                    call.method == "removeAchievementNoti" -> {
                        NotificationUtil.instance.cancelAchievementNotification(context)
                        result.success(true)
                    }
                    call.method == "removeDailyGoalNoti" -> {
                        NotificationUtil.instance.cancelGoalNotification(context)
                        result.success(true)
                    }
                    call.method == "enableRankingDailyNotify" -> {
                        val args = call.arguments

                        // Same String check as enableDailyNotify, but here the context is not
                        // passed to the scheduler.
                        if (args is String) {
                            NotificationUtil.instance.scheduleRankingDailyNotify(args)
                            result.success(true)
                        } else {
                            result.error("FAILED", "You need pass hour:minute", null)
                        }
                    }
                    call.method == "disableRankingDailyNotify" -> {
                        NotificationUtil.instance.cancelRankingDailyNotify()
                        result.success(true)
                    }
                    call.method == "removeRankingDailyNotify" -> {
                        NotificationUtil.instance.cancelRankingNotification(context)

                        result.success(true)
                    }
                    else -> result.notImplemented()
                }
            }
        }
    }
}
