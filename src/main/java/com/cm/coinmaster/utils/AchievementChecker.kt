/*
 * A WorkManager worker starts AchievementService only when the installed package's versionName
 * equals the "versionName" value saved in preferences. On Android O and later it uses
 * startForegroundService, and AchievementService answers that by calling startForeground as its
 * first step. Any exception is logged and swallowed, and the worker always reports success.
 */
package com.cm.coinmaster.utils

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.cm.coinmaster.getVersionName

class AchievementChecker(
    context: Context,
    params: WorkerParameters
) : Worker(context,  params) {

    override fun doWork(): ListenableWorker.Result {
        try {
            // Flags 0 request only the basic package info, which includes versionName.
            val pInfo = applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0)
            Log.d("HOTFIX", "[doWork] pInfo: versionName: ${pInfo.versionName}")
            val versionNameInPref = getVersionName(applicationContext)
            Log.d("HOTFIX", "versionNameInPref: $versionNameInPref")
            // If the preference was never set it reads "", so the versions do not match and
            // nothing is started.
            if (pInfo.versionName == versionNameInPref) {
                Log.d("HOTFIX", "doWork")
                Log.d(NotificationUtil.tag, "calcAchievement")
                applicationContext.run {
                    val serviceIntent = Intent(this, AchievementService::class.java)
                    // On O and later a background start has to be a foreground service start.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(serviceIntent)
                    }  else {
                        startService(serviceIntent)
                    }
                }
                Log.d(NotificationUtil.tag, "calcAchievement done")
            } else {
                Log.d("HOTFIX", "not launched, do nothing")
            }
        } catch (e: Exception) {
            Log.d("HOTFIX", "Got exception in doWork")
        }
        // Success is returned even after an exception, so WorkManager does not retry this run.
        return Result.success()
    }
}
