/*
 * Hosts the Flutter UI: at creation it registers the generated plugins and three app channels on
 * the Flutter view, then records the installed version name. A companion flag tracks whether the
 * activity is between onResume and onPause. Other code can query that flag through
 * isActivityResumed without holding the activity.
 */
package com.cm.coinmaster

import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import com.cm.coinmaster.utils.AchievementPlugin
import com.cm.coinmaster.utils.NotificationPlugin
import com.cm.coinmaster.utils.PedometerUtilPlugin
import io.flutter.app.FlutterActivity
import io.flutter.plugins.GeneratedPluginRegistrant

class MainActivity: FlutterActivity() {

    companion object {
        fun isActivityResumed(): Boolean {
            return isResumed
        }
        /**
         * Shared by all instances. It is true from onResume until the next onPause.
         */
        var isResumed = false;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration comes after super.onCreate, which sets up the flutterView the channels
        // attach to.
        GeneratedPluginRegistrant.registerWith(this)

        NotificationPlugin.registerPlugin(flutterView, this)
        PedometerUtilPlugin.registerChannel(flutterView, this)
        AchievementPlugin.registerChannel(flutterView, this)
        Log.d("HOTFIX", "AppLaunched set as true")

        checkAppVersion()
    }


    /**
     * Compares the package manager's versionName with baseContext.versionName and writes only when
     * they differ. For example, stored 1.0 and installed 1.1 leads to a write of 1.1.
     */
    fun checkAppVersion() {
        try {
            val versionName = packageManager.getPackageInfo(packageName, 0).versionName
            Log.d("HOTFIX", "versionName: " + versionName + ", baseContext versionName: " + baseContext.versionName)
            if (baseContext.versionName != versionName) {
                baseContext.versionName = versionName
            } else {
                Log.d("HOTFIX", "-- version not updated")
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.d("HOTFIX", "Got name not found exception"+e.toString())
        } catch (e: NullPointerException) {
            Log.d("HOTFIX", "Got npe"+e.toString())
        }

    }


    override fun onResume() {
        super.onResume()
        Companion.isResumed = true;
    }

    override fun onPause() {
        super.onPause()
        Companion.isResumed = false;
    }
}
