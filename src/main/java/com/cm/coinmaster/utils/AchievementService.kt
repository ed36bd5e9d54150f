/*
 * Runs a Dart callback in a headless Flutter view under a short-lived foreground service. Each
 * start shows a notification, schedules a stop after 5 seconds, and reads a callback handle that
 * AchievementPlugin stored in its preferences. It then builds a background FlutterNativeView,
 * registers plugins on it and runs the callback's entry point. When the Dart side calls
 * "initialized" on "background_achievement/headless" and the activity is not resumed, the service
 * invokes "onBackgroundExec". Any reply to that call stops the service early. Views created by
 * each start are destroyed in onDestroy.
 */
package com.cm.coinmaster.utils

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.support.v4.app.NotificationCompat
import android.util.Log
import com.cm.coinmaster.MainActivity
import com.tekartik.sqflite.SqflitePlugin
import com.drararix.StepCountPlugin
import veltevia.cmflutterplugin.CmFlutterPlugin
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.connectivity.ConnectivityPlugin
import io.flutter.plugins.firebaseanalytics.FirebaseAnalyticsPlugin
import io.flutter.plugins.packageinfo.PackageInfoPlugin
import io.flutter.plugins.pathprovider.PathProviderPlugin
import io.flutter.plugins.sharedpreferences.SharedPreferencesPlugin
import io.flutter.view.FlutterCallbackInformation
import io.flutter.view.FlutterMain
import io.flutter.view.FlutterNativeView
import io.flutter.view.FlutterRunArguments
import pacer.pedometer.fitness.steps.R

class AchievementService: Service() {
    val tag = "AchievementService"
    /** The headless views that this service's starts created, destroyed with the service. */
    private val views = ArrayList<FlutterNativeView>()

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Every start command builds a new headless view. START_NOT_STICKY keeps the system from
     * recreating the service after it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        runBackgroundTask()
        return START_NOT_STICKY
    }

    private fun runBackgroundTask() {
        // startForeground comes first so it runs before any early return, as required after
        // startForegroundService.
        startForeground(38183, buildNotification())
        // The Handler binds to the calling thread's looper, which is the main thread in
        // onStartCommand. stopSelf(-1) is what stopSelf() calls, so the service stops even if
        // later starts arrived.
        Handler().postDelayed({
            stopForeground(true)
            stopSelf(-1)
        }, 5000)

        // The Flutter engine must finish initializing before callback lookup and
        // findAppBundlePath.
        FlutterMain.ensureInitializationComplete(this, null)

        // get setting callback
        val callbackHandle = getSharedPreferences(
            AchievementPlugin.prefsName, Context.MODE_PRIVATE)
            .getLong(AchievementPlugin.callbackDispatchKey, 0);

        Log.d(tag, "callbackHandle:$callbackHandle")
        // If no callback is found the method returns, and the 5-second timer still stops the
        // service.
        val callbackInfo = FlutterCallbackInformation.lookupCallbackInformation(callbackHandle)
        if (callbackInfo == null) {
            Log.e(tag, "Fatal: failed to find callback")
            return
        }

        // Create headless flutterView for method calling
        Log.i(tag, "Starting cm background plugin...")
        // The true argument makes this a background view with no UI attached.
        var view = FlutterNativeView(this, true)
        // The view is stored so onDestroy can release it. Repeated starts add one view each.
        views.add(view)
        var pluginRegistry = view.pluginRegistry
        // register plugins
        val stepCountReg = pluginRegistry.registrarFor("com.veltevia.dartstepcount.DartStepCountPlugin")
        StepCountPlugin.registerWith(stepCountReg)
        val sharedPReg = pluginRegistry.registrarFor("io.flutter.plugins.sharedpreferences.SharedPreferencesPlugin");
        SharedPreferencesPlugin.registerWith(sharedPReg)
        val sqflReg = pluginRegistry.registrarFor("com.tekartik.sqflite.SqflitePlugin")
        SqflitePlugin.registerWith(sqflReg)
        val pathReg = pluginRegistry.registrarFor("io.flutter.plugins.pathprovider.PathProviderPlugin")
        PathProviderPlugin.registerWith(pathReg)
        val cmFlutterReg = pluginRegistry.registrarFor("veltevia.cmflutterplugin.CmFlutterPlugin")
        CmFlutterPlugin.register(cmFlutterReg)
        val analyticsReg = pluginRegistry.registrarFor("io.flutter.plugins.firebaseanalytics.FirebaseAnalyticsPlugin")
        FirebaseAnalyticsPlugin.registerWith(analyticsReg)
        val connectivityReg = pluginRegistry.registrarFor("io.flutter.plugins.connectivity")
        ConnectivityPlugin.registerWith(connectivityReg)
        val packageInfoPlugin = pluginRegistry.registrarFor("io.flutter.plugins.packageinfo")
        PackageInfoPlugin.registerWith(packageInfoPlugin)
        PedometerUtilPlugin.registerChannel(view, this)

        // The channel name must match the one used by the Dart entry point.
        val channel = MethodChannel(view, "background_achievement/headless")
        // The handler is set before runFromBundle, so it is in place when the Dart code starts
        // sending calls.
        channel.setMethodCallHandler { call, result ->
            Log.d(tag, "background_achievement_init handle")
            when (call.method) {
                "initialized" -> {
                    Log.d(tag, "Plugin_initialized")
                    val isOnForeground = MainActivity.isActivityResumed()
                    // Background work runs only when isActivityResumed returns false. Otherwise
                    // nothing is invoked and the 5-second timer ends the service.
                    if (!isOnForeground) {
                        Log.d(tag, "calling onBackgroundExec")
                        // notImplemented, error and success all stop the service, ending it before
                        // the 5-second timer.
                        channel.invokeMethod("onBackgroundExec", null, object: MethodChannel.Result {
                            override fun notImplemented() {
                                stopForeground(true)
                                stopSelf(-1)
                            }

                            override fun error(
                                errorCode: String?,
                                errorMessage: String?,
                                errorDetails: Any?
                            ) {
                                Log.d(tag, "error onBackgroundExec")
                                stopForeground(true)
                                stopSelf(-1)
                            }

                            override fun success(result: Any?) {
                                Log.d(tag, "success onBackgroundExec:$result, type:${result?.let { it::class }}")
                                stopForeground(true)
                                stopSelf(-1)
                            }

                        })
                    } else {
                        Log.d(tag, "App on foreground")
                    }

                }
                else -> result.notImplemented()
            }
        }
        val args = FlutterRunArguments()

        args.bundlePath = FlutterMain.findAppBundlePath(this)
        // The entry point and library come from the stored handle, so the registered Dart function
        // runs instead of main.
        args.entrypoint = callbackInfo.callbackName
        args.libraryPath = callbackInfo.callbackLibraryPath

        view.runFromBundle(args)
    }

    override fun onDestroy() {
        // Each view made by any start is destroyed before the service is torn down.
        views.forEach { it.destroy() }
        super.onDestroy()
    }

    private fun buildNotification(): Notification {
        // The channel is created before the builder uses its id, since Android O and later require
        // a channel.
        NotificationUtil.createNotificationChannel2(applicationContext, "achievement_notification")

        val pendingIntent = run {
            val intent = Intent(applicationContext, MainActivity::class.java)
            // Using the current time as the request code, truncated to Int, gives each call its
            // own PendingIntent slot under FLAG_UPDATE_CURRENT.
            PendingIntent.getActivity(applicationContext, System.currentTimeMillis().toInt(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        val notificationBuilder = NotificationCompat.Builder(applicationContext, "achievement_notification")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_LOW)
        return notificationBuilder.build()
    }
}
