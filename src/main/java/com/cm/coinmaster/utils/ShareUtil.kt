/*
 * Opens the system share chooser for a message and an optional image file. The image path is
 * turned into a content URI through FileProvider and attached as EXTRA_STREAM. Read permission is
 * then granted to each app that can handle the send intent. Returns false when all three inputs
 * are empty or any step throws, and true otherwise.
 */
package com.cm.coinmaster.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.support.v4.app.ShareCompat
import android.support.v4.content.FileProvider
import android.text.TextUtils
import java.io.File
import pacer.pedometer.fitness.steps.R

class ShareUtil {
    companion object {
        val instance get() = this
        /**
         * context must be an Activity; otherwise the cast throws, the exception is caught and the
         * method returns false. An imgPath outside the FileProvider's configured roots also throws
         * and gives false.
         */
        fun shareText(context: Context, title: String, message: String, imgPath: String): Boolean {
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(message) && TextUtils.isEmpty(imgPath)) {
                return false
            }

            try {

                //获取图片的Uri
                var imageBmpUri: Uri = Uri.EMPTY
                if (!TextUtils.isEmpty(imgPath)) {
                    val file = File(imgPath)
                    imageBmpUri = FileProvider.getUriForFile(
                            context,
                            context.getString(R.string.sample_auth), file)
                }


                //创建分享的Intent
                val shareIntent = ShareCompat.IntentBuilder.from(context as Activity)
                        .setText(message)
                        .setType("text/html")
                        .intent.setAction(Intent.ACTION_SEND)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                if (imageBmpUri != Uri.EMPTY) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageBmpUri)
                }

                //用户可以从多少app中选择
                val chooser = Intent.createChooser(shareIntent, title)
                //给intent添加flag
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                //设置可以被哪些分享的app读取
                if (imageBmpUri != Uri.EMPTY) {
                    // Every app that can take the share gets access to the image URI, because the
                    // target is not known until the user picks one.
                    val resInfoList = context.packageManager
                            .queryIntentActivities(
                                    shareIntent,
                                    PackageManager.MATCH_DEFAULT_ONLY
                            )

                    for (resolveInfo: ResolveInfo in resInfoList) {
                        val packageName = resolveInfo.activityInfo.packageName
                        context.grantUriPermission(
                                packageName, imageBmpUri,
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                                        Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                }

                // The chooser opens only if some activity handles the inner send intent. Otherwise
                // nothing starts, but the method still returns true.
                if (shareIntent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(chooser)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
            return true
        }
    }
}
