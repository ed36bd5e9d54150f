/*
 * Robolectric tests of background achievement checking over the cmcm/background_achievement
 * channel. initializeService stores a callback handle in prefs. scheduleAchievementChecker
 * enqueues unique periodic work, which starts AchievementService only when the stored version name
 * matches the installed 1.0.0. The service then either runs the registered Dart callback
 * headlessly and stops itself on its reply, or stops by a timer. Outcomes are read from shared
 * preferences, the started-service records and counters set by a fake Dart handler.
 */
package com.cm.coinmaster

import android.content.Context
import android.os.Looper
import com.cm.coinmaster.utils.AchievementPlugin
import com.cm.coinmaster.utils.AchievementService
import io.flutter.view.FlutterCallbackInformation
import io.flutter.view.FlutterNativeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AchievementTest {
    /**
     * A synchronous work manager, as NotificationJobsTest names it, so the checker's first run
     * happens when the main looper idles.
     */
    @get:Rule
    val work = WorkManagerRule(true)
    private val app = RuntimeEnvironment.getApplication()
    private val channel = "cmcm/background_achievement"
    private val headless = "background_achievement/headless"
    /**
     * Counts onBackgroundExec calls from the fake Dart side.
     */
    private var backgroundRuns = 0
    /**
     * Kept so a test can still call the headless engine after the service is destroyed.
     */
    private var backgroundView: FlutterNativeView? = null

    /** Registers the Dart callback: it asks for onBackgroundExec and answers it with no value. */
    private fun registerCallback(): Long = FlutterCallbackInformation.registerCallback("checkAchievements", "package:pedometer/main.dart") { view ->
        backgroundView = view
        // The handler answers every call with success(null), and that reply is what the service
        // waits for before stopping.
        view.setDartHandler(headless) { call, result ->
            if (call.method == "onBackgroundExec") backgroundRuns++
            result.success(null)
        }
        // Mirrors a Dart entry point announcing itself with initialized on the headless channel.
        view.callNative(headless, "initialized", null, Reply())
    }

    /**
     * startService returns the service instance, while startedService returns the controller so
     * that a test can destroy the service.
     */
    private fun startService() = startedService().get()

    /**
     * Created and started with flags 0 and start id 1; the service is never destroyed unless a
     * test does it.
     */
    private fun startedService() = Robolectric.buildService(AchievementService::class.java).create().startCommand(0, 1)

    @Test
    fun scheduledCheckerStartsTheServiceOnlyWhenTheVersionsMatch() {
        // Any long works as a handle here; it is stored exactly as given.
        val dart = launch().dart
        assertEquals(true, dart.call(channel, "initializeService", arrayListOf(42L)).value)
        assertEquals(42L, app.getSharedPreferences(AchievementPlugin.prefsName, Context.MODE_PRIVATE)
                .getLong(AchievementPlugin.callbackDispatchKey, 0))

        // each call replaces the periodic check, whose first run comes at once
        setVersionName(app, "0.9")
        dart.call(channel, "scheduleAchievementChecker")
        // Idling runs the first periodic run; with a stored version of 0.9, no service starts.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedService)

        setVersionName(app, "1.0.0")
        dart.call(channel, "scheduleAchievementChecker")
        shadowOf(Looper.getMainLooper()).idle()
        // Scheduling twice still leaves one unique work entry, because each call replaces the
        // previous one.
        assertEquals(1, work.workManager.getWorkInfosForUniqueWork("AchievementChecker").get().size)
        assertEquals(AchievementService::class.java.name, shadowOf(app).nextStartedService.component?.className)
    }

    @Test
    fun serviceRunsTheDartCallbackInTheBackgroundAndStopsOnItsReply() {
        // setup resumes the activity; the pause below puts the app in the background, where the
        // service runs the callback.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().dart.call(channel, "initializeService", arrayListOf(registerCallback()))
        controller.pause()

        val service = startedService()
        // The callback runs once, and the service stops itself on Dart's reply instead of by its
        // timer.
        assertEquals(1, backgroundRuns)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        // the stopped service's Dart side is gone
        service.destroy()
        // After destroy the headless channel has no native handler, so Dart's call is not
        // implemented.
        assertTrue(backgroundView!!.call(headless, "initialized").notImplemented)
    }

    @Test
    fun inTheForegroundOrWithoutCallbackTheServiceStopsByItsTimer() {
        // This service starts before initializeService, so no handle is stored yet; withCallback
        // starts while the launched activity is still in the foreground.
        val foreground = startService()
        launch().dart.call(channel, "initializeService", arrayListOf(registerCallback()))
        val withCallback = startService()
        assertEquals(0, backgroundRuns)
        assertFalse(shadowOf(foreground).isStoppedBySelf || shadowOf(withCallback).isStoppedBySelf)

        // Neither service ran the callback, so both stop only after 5 s of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS)
        assertTrue(shadowOf(foreground).isStoppedBySelf && shadowOf(withCallback).isStoppedBySelf)
    }
}
