/*
 * Robolectric tests of the cm_flutter_plugin channel and of install-referrer handling, with
 * InfocServerRule receiving reports as parsed form fields. They cover how a referrer is stored and
 * reported once, which fields a report carries and when reportEnabled drops it, and device codes
 * from the network operator and Android ID. They also cover typed cloud config values refreshed by
 * a data-change broadcast, and killSelf exiting with status 0.
 */
package com.cm.coinmaster

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import veltevia.cmflutterplugin.CmFlutterPlugin
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CmFlutterPluginTest {
    @get:Rule
    val infoc = InfocServerRule()
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The referrer extra is URL-encoded, as the broadcast carries it. Idling the main looper
     * delivers the broadcast to its receiver before the test looks for reports.
     */
    private fun referrer(value: String) {
        app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", value))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun installReferrerIsStoredReportedAndForwardedOnce() {
        // Decoded, this is utm_medium=&utm_source=ads&utm_content=spring; the report's data keeps
        // only the source and content.
        referrer("utm_medium%3D%26utm_source%3Dads%26utm_content%3Dspring")
        val report = infoc.nextReport()!!
        assertEquals("pacer_install_referrer", report["table"])
        assertEquals("utm_source=ads&utm_content=spring&table_ver=1", report["data"])
        // Forwarding happens on another thread, so the flag is polled.
        waitFor { getInstallReferralIntentForward(app) }

        // a stored source other than "" or the channel "10" is kept
        referrer("utm_source%3Dother%26utm_content%3Dx")
        // Waiting 500 ms with no report shows that a later referrer sends nothing.
        assertNull(infoc.nextReport(500))
        assertEquals("ads", getUtmSource(app))
        assertEquals("spring", getUtmContent(app))
    }

    @Test
    fun reportReachesTheInfocServerUnlessReportingIsOff() {
        val dart = launch().dart
        // The payload map becomes a=1&b=x in insertion order, which linkedMapOf keeps.
        dart.call("cm_flutter_plugin", "report", mapOf("table" to "pacer_walk", "payload" to linkedMapOf("a" to 1, "b" to "x"), "force" to false))
        val report = infoc.nextReport()!!
        // Every field StatsReporter adds is compared, so a renamed, missing or extra field fails
        // here.
        assertEquals(mapOf("table" to "pacer_walk", "data" to "a=1&b=x", "product_id" to "14",
                "public_table" to "pacer_public", "ver" to "1", "app_ver" to "1.0.0", "product" to "pedometer"), report)

        // With reporting off, the unforced report is dropped and only the forced one arrives, so
        // the next report is the forced one.
        CmFlutterPlugin.reportEnabled = false
        dart.call("cm_flutter_plugin", "report", mapOf("table" to "dropped", "payload" to mapOf<String, Any>(), "force" to false))
        dart.call("cm_flutter_plugin", "report", mapOf("table" to "forced", "payload" to mapOf<String, Any>(), "force" to true))
        assertEquals("forced", infoc.nextReport()!!["table"])
        // A report call without payload and force is rejected with Invalid Arg.
        assertEquals("Invalid Arg", dart.call("cm_flutter_plugin", "report", mapOf("table" to "t")).errorCode)

        // reports carry the product id of the config that init was given
        CmFlutterPlugin.init(true, app, CmFlutterPlugin.appConfig.copy(infocProductId = 15), CmFlutterPlugin.infocDelegate)
        dart.call("cm_flutter_plugin", "report", mapOf("table" to "t", "payload" to mapOf<String, Any>(), "force" to true))
        assertEquals("15", infoc.nextReport()!!["product_id"])
    }

    @Test
    fun deviceInfoComesFromTheNetworkOperatorAndAndroidId() {
        // "46001" splits into MCC "460" and MNC "01" by DeviceInfo's three-character rule.
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setNetworkOperator("46001")
        // uuid returns the Android ID unchanged.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        val dart = launch().dart
        assertEquals("460", dart.call("cm_flutter_plugin", "mcc").value)
        assertEquals("01", dart.call("cm_flutter_plugin", "mnc").value)
        assertEquals("a1b2c3", dart.call("cm_flutter_plugin", "uuid").value)
    }

    @Test
    fun cubeValIsRefreshedByTheDataChangeBroadcast() {
        val dart = launch().dart
        val goal = mapOf("section" to "steps", "key" to "goal", "fallback" to 6000)
        // Writing the file alone changes nothing: cubeVal keeps returning the fallback 6000 until
        // the broadcast triggers a refresh.
        File(app.filesDir, "cube_cloud.json").writeText("""{"1": {"steps": {"goal": "8000", "name": "walk"}}}""")
        assertEquals(6000, dart.call("cm_flutter_plugin", "cubeVal", goal).value)

        app.sendBroadcast(Intent("com.ijinshan.krcmd.deepcloudconfig.CloudDataChangeReceiver.datachange"))
        shadowOf(Looper.getMainLooper()).idle()
        // After the refresh, "8000" converts to Int because the fallback 6000 is an Int.
        assertEquals(8000, dart.call("cm_flutter_plugin", "cubeVal", goal).value)
        // "walk" under name fails to convert to Int, so the fallback 3 comes back; a missing key
        // below gives its fallback true.
        assertEquals(3, dart.call("cm_flutter_plugin", "cubeVal", goal + ("key" to "name") + ("fallback" to 3)).value)
        assertEquals(true, dart.call("cm_flutter_plugin", "cubeVal", goal + ("key" to "missing") + ("fallback" to true)).value)
        // Without section the call fails with Invalid Arg instead of reading anything.
        assertEquals("Invalid Arg", dart.call("cm_flutter_plugin", "cubeVal", goal - "section").errorCode)
    }

    @Test
    fun killSelfExitsTheProcess() {
        val dart = launch().dart
        var status: Int? = null
        // The security manager turns System.exit into a SecurityException that records its status,
        // so the test process survives killSelf.
        System.setSecurityManager(object : SecurityManager() {
            // Every other permission is allowed, including resetting the manager to null in
            // finally.
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkExit(code: Int) {
                status = code
                throw SecurityException("exit")
            }
        })
        try {
            dart.call("cm_flutter_plugin", "killSelf")
        } finally {
            System.setSecurityManager(null)
        }
        // status is set only if killSelf reached System.exit, and 0 is the status it passed.
        assertEquals(0, status)
    }
}
