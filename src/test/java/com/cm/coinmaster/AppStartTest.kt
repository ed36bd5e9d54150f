/*
 * Smoke tests that the Application class and MainActivity register their channels, and that
 * launching copies the installed version name into the prefs. Each channel is probed with one call
 * whose reply is checked.
 */
package com.cm.coinmaster

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun applicationAndMainActivityComeUpWithTheirChannels() {
        assertTrue(app is CMApplication)
        val dart = launch().dart

        assertTrue(dart.call("cmcm/notification_plugin", "getNotificationClickAction").value is Map<*, *>)
        // The app's own package is installed, so isAppInstalled answers true.
        assertEquals(true, dart.call("pedometer/util", "isAppInstalled", app.packageName).value)
        assertEquals(true, dart.call("cmcm/background_achievement", "initializeService", arrayListOf(7L)).value)
        // An unknown method on a registered channel replies not implemented rather than with an
        // error.
        assertTrue(dart.call("cmcm/background_achievement", "unknown").notImplemented)
        assertEquals(Locale.getDefault().toString(), dart.call("cm_flutter_plugin", "getLocale").value)
        // No fitness account is signed in during tests, so isSignedIn is false.
        assertEquals(false, dart.call("dart_step_count", "isSignedIn").value)
    }

    @Test
    fun launchCopiesTheInstalledVersionNameIntoThePrefs() {
        setVersionName(app, "0.9")
        launch()
        // During launch the stored 0.9 is overwritten with the installed 1.0.0.
        assertEquals("1.0.0", getVersionName(app))
    }
}
