/*
 * Reads and writes app settings in the SharedPreferences store "FlutterSharedPreferences", the
 * store Flutter's shared_preferences plugin uses. Keys starting with "flutter." are the ones that
 * plugin uses, while "installReferralIntentForward" and "versionName" have no prefix. The UTM
 * source falls back to a channel string read from the bundled asset "cn". Background report items
 * are stored as a fixed prefix followed by Base64 text of a Java-serialized list. Each accessor
 * opens the store on every call, and setters write asynchronously through apply().
 */
package com.cm.coinmaster

import android.content.Context
import android.content.res.AssetManager
import android.util.Base64
import com.appsflyer.AppsFlyerLib
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.ObjectInputStream

/**
 * Returns "10" if reading ctx.assets throws NullPointerException. Otherwise it returns the first
 * line of asset "cn" with surrounding whitespace trimmed, or "" if opening or reading throws
 * IOException.
 */
fun readChannelFromAssets(ctx: Context): String {
    var content = ""
    val assets: AssetManager = try {
        ctx.assets
    } catch (e: NullPointerException) {
        e.printStackTrace()
        return "10"
    }
    var `is`: InputStream? = null
    var isr: InputStreamReader? = null
    var br: BufferedReader? = null
    try {
        `is` = assets.open("cn")
        if (`is` != null) {
            isr = InputStreamReader(`is`)
            // A 32-character buffer is enough, since only the first line is read.
            br = BufferedReader(isr, 32)
            content = br.readLine()
            content = content.trim()
        }
    } catch (e: IOException) {
        content = ""

    } finally {
        // The streams are closed from outermost to innermost, and each is null-checked because any
        // step may have failed before it was assigned.
        br?.close()
        isr?.close()
        `is`?.close()
    }

    return content
}


/**
 * The asset channel is read on every call, even when "flutter.utm_source" is stored, because it is
 * passed as the default value.
 */
fun getUtmSource(context: Context): String {
    val sharedPreferences = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
    return sharedPreferences.getString("flutter.utm_source", readChannelFromAssets(context))
}

fun setUtmSource(context: Context, source: String) {
    val sharedPreferences = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
    sharedPreferences.edit().putString("flutter.utm_source", source).apply()
}


fun getUtmContent(context: Context): String {
    val sharedPreferences = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
    return sharedPreferences.getString("flutter.utm_content", "")
}

fun setUtmContent(context: Context, content: String) {
    val sharedPreferences = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
    sharedPreferences.edit().putString("flutter.utm_content", content).apply()
}

/**
 * Unlike the UTM keys, this key has no "flutter." prefix.
 */
fun getInstallReferralIntentForward(context: Context): Boolean {
    val sharedPreferences = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
    return sharedPreferences.getBoolean("installReferralIntentForward",  false)
}

fun setInstallReferralIntentForward(context: Context, forward: Boolean) {
    val sharedPreferences = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
    sharedPreferences.edit().putBoolean("installReferralIntentForward", forward).apply()
}

/**
 * Returns "" when nothing is stored, which never equals a real version name in
 * AchievementChecker's comparison.
 */
fun getVersionName(context: Context): String {
    val sharedPreferences = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
    return sharedPreferences.getString("versionName", "")
}

fun setVersionName(context: Context, content: String) {
    val sharedPreferences = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
    sharedPreferences.edit().putString("versionName", content).apply()
}

var Context.versionName: String
    @JvmName("getVersionNameProperty") get() = getVersionName(this)
    @JvmName("setVersionNameProperty") set(value) = setVersionName(this, value)

/**
 * Delegates to the AppsFlyer SDK singleton and does not touch the preferences store.
 */
fun getAppsFlyerUid(context: Context): String {
    return AppsFlyerLib.getInstance().getAppsFlyerUID(context)
}

fun getActiveReportString(context: Context): String {
    val sharedPreferences = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
    return sharedPreferences.getString("flutter.active_report_string_v180", "")
}

/**
 * An empty stored string or any string without listPrefix gives a new empty list. A prefixed
 * string has the prefix removed, is Base64-decoded and is read back with Java deserialization as a
 * List<String>. A ClassNotFoundException during reading is rethrown as an IOException.
 */
fun getBackgroundReportItems(context: Context): List<String> {
    val sharedPreferences = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
    val reportStr = sharedPreferences.getString("flutter.backgroundReportItems", "")

    val listPrefix = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu"
    if (reportStr.isEmpty()) {
        return ArrayList()
    } else if (reportStr.startsWith(listPrefix)) {
        val encoded = reportStr.substring(listPrefix.length)
        val bytes: ByteArray = Base64.decode(encoded, Base64.DEFAULT)
        try {
            ObjectInputStream(ByteArrayInputStream(bytes)).use { ois -> return ois.readObject() as List<String> }
        } catch (e: ClassNotFoundException) {
            throw IOException(e)
        }
    }
    return ArrayList()
}

fun getFirebaseUid(context: Context): String {
    val sharedPreferences = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
    return sharedPreferences.getString("flutter.firebaseuid", "")
}
