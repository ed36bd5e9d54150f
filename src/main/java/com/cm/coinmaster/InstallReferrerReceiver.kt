/*
 * Handles install-referrer broadcasts off the main thread: each one is parsed into query-style
 * pairs, and the utm_source and utm_content values are stored when the saved source allows it. The
 * same intent is then handed to the AppsFlyer MultipleInstallBroadcastReceiver, but only while the
 * stored forward flag is false. onReceive starts a worker thread that runs handleInstall, which
 * always parses first and forwards second. The pending result is finished only after both steps
 * return.
 */
package com.cm.coinmaster

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import com.appsflyer.MultipleInstallBroadcastReceiver
import java.net.URLDecoder

class InstallReferrerReceiver : BroadcastReceiver() {
    /**
     * Pairs parsed from the referrer. An empty or missing referrer clears it, while a non-empty
     * one adds to or overwrites its entries.
     */
    private var referrerParams = HashMap<String, String>()

    override fun onReceive(context: Context?, intent: Intent?) {
        //inherit behavior from the AppsFlyer MultipleInstallBroadcastReceiver
        // goAsync keeps the broadcast, and so the process, alive until the thread is done.
        val pendingResult = goAsync()
        // The work runs on a new thread, so decoding and storage stay off the main thread.
        Thread(Runnable {
            handleInstall(context, intent)
            pendingResult?.finish()
        }).start()
    }

    private fun handleInstall(context: Context?, intent: Intent?) {
        parseReferrer(context, intent)
        // The flag is set before forwarding, so once it reads true later broadcasts skip the
        // AppsFlyer receiver. With a null context nothing is forwarded.
        if (context != null && !getInstallReferralIntentForward(context)) {
            setInstallReferralIntentForward(context, true)
            MultipleInstallBroadcastReceiver().onReceive(context, intent)
        }
    }

    private fun parseReferrer(context: Context?, intent: Intent?) {
        try {
            if (null == intent?.action) {
                return
            }
            val isInstallReferrerIntent = intent?.action == "com.android.vending.INSTALL_REFERRER"
            if (isInstallReferrerIntent) {
                var referrer = intent?.getStringExtra("referrer")
                if (TextUtils.isEmpty(referrer)) {
                    referrerParams.clear()
                    return
                }
                // Decoding comes before splitting, so an encoded referrer such as
                // utm_source%3Dads%26utm_content%3Dx becomes utm_source=ads&utm_content=x and
                // yields two pairs.
                referrer = URLDecoder.decode(referrer, "UTF-8")
                val params = referrer.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (param in params) {
                    // Each pair is split on "=". A pair without a value is skipped.
                    val p = param.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    // For a=b=c only the second piece, b, is stored under a. Any pieces after it
                    // are dropped.
                    if (p.size > 1) {
                        referrerParams[p[0]] = p[1]
                    }
                }

                val source = referrerParams["utm_source"]
                val content = referrerParams["utm_content"]

                val existingSource = if (context == null) null else getUtmSource(context)

                // The new values are written only when the saved source is an empty string or
                // equals "10". A null saved source does not qualify.
                val validConditionToForward = context != null && existingSource?.isEmpty() == true || "10" == existingSource

                if (validConditionToForward) {
                    if (null != content) {
                        setUtmContent(context!!, content)
                    }

                    if (null != source) {
                        setUtmSource(context!!, source)
                    }

                    // Runs only in the branch where the stored values may have been rewritten.
                    CMApplication.parseReferrerParams(null)
                }
            }
        } catch (e: Exception) {
            // Any exception during parsing or storage is logged and swallowed, so handleInstall
            // still goes on to the forwarding step.
            Log.e("InstallReferrerReceiver", e.toString())
        }
    }
}
