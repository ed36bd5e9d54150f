package com.cm.coinmaster.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast

/**
 * Helpers that check for, launch or open other apps by package name, URL or user link, each
 * returning whether an activity was started. launchApp and openUrl show a short toast when they
 * fail; isAppInstalled and openTwitter do not.
 */
class AppLauncher {
    companion object LauncherHelper {
        fun isAppInstalled(context: Context, pkg_name: String): Boolean {
            val pm: PackageManager = context.packageManager

            return try {
                // Any exception, not only an unknown package, is reported as not installed.
                val info = pm.getPackageInfo(pkg_name, PackageManager.GET_ACTIVITIES)

                info != null
            } catch (e: PackageManager.NameNotFoundException) {
                false
            } catch (e: Exception) {
                false
            }
        }

        fun launchApp(context: Context, packageName: String): Boolean {
            var result = false

            if (!TextUtils.isEmpty(packageName)) {
                val pm: PackageManager = context.packageManager

                val appIntent = pm.getLaunchIntentForPackage(packageName)

                if (appIntent != null) {
                    // Needed because the context may not be an activity; this assignment replaces
                    // any flags the launch intent already had.
                    appIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                    // A start is tried only when at least one activity resolves the intent;
                    // otherwise result stays false and the toast below shows.
                    val list = pm.queryIntentActivities(appIntent, 0)

                    if (list.size != 0) {
                        try {
                            context.startActivity(appIntent)
                            result = true
                        } catch (e: Exception) {
                        }
                    }
                }
            }

            // Shown on every failure path: empty name, no launch intent, no resolving activity, or
            // a start that throws.
            if (!result) {
                Toast.makeText(context, "Unable to open app", Toast.LENGTH_SHORT).show()
            }

            return result
        }

        fun openUrl(context: Context, url: String): Boolean {
            var result = false

            // Returns true as soon as the view intent has been started. An empty URL, or a start
            // that throws, gives a toast and false.
            if (!TextUtils.isEmpty(url)) {
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

                    result = true
                } catch (e: Exception) {
                }
            }

            if (!result) {
                Toast.makeText(context, "Unable to open app", Toast.LENGTH_SHORT).show()
            }

            return result
        }

        fun openTwitter(context: Context, userId: String, screenName: String): Boolean {
            var isAppInstalled: Boolean
            try {
                // Throws when the Twitter app is absent, which jumps to the catch and returns
                // false; the user_id link is only started when the app is present.
                context.packageManager.getPackageInfo("com.twitter.android", 0)
                val tweetIntent = Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=$userId"))
                tweetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(tweetIntent)
                isAppInstalled = true
            } catch (e: Exception) {
                Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/$screenName"))
                isAppInstalled = false
            }

            return isAppInstalled
        }
    }
}
