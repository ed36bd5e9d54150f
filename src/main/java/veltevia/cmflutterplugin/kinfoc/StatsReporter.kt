/*
 * Queues analytics reports and posts them from a background thread to the configured infoc server.
 * report builds the form body on the caller's thread from the plugin's config and delegate, then
 * hands it over through a blocking queue. The worker started by start() takes the bodies one at a
 * time and posts each one. init must create the singleton before getInstance is used, and start
 * must run before any queued report is sent.
 */
package veltevia.cmflutterplugin.kinfoc

import android.util.Log
import veltevia.cmflutterplugin.CmFlutterPlugin
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.LinkedBlockingQueue
import kotlin.concurrent.thread

/**
 * Sends each report as one form-encoded HTTP POST to CmFlutterPlugin.appConfig.infocServerUrl.
 * Reports queue up in call order and one thread started by start() sends them.
 */
class StatsReporter private constructor() {
    private val queue = LinkedBlockingQueue<String>()
    /**
     * Starts at 0 and is sent as product_id in every report built after setProductId.
     */
    private var productId = 0

    fun setProductId(productId: Int) {
        this.productId = productId
    }

    fun start() {
        // A daemon thread, so the endless loop never keeps the process alive; take blocks while
        // the queue is empty.
        thread(isDaemon = true, name = "StatsReporter") {
            while (true) {
                send(queue.take())
            }
        }
    }

    /**
     * Dropped unless reporting is enabled or force is set. payload is the table's own
     * "key=value&..." string and travels as one field.
     */
    fun report(table: String, payload: String, force: Boolean) {
        if (!CmFlutterPlugin.reportEnabled && !force) {
            return
        }
        val appConfig = CmFlutterPlugin.appConfig
        // linkedMapOf keeps field order, so every body lists table, data, product_id,
        // public_table, ver, app_ver and product in that order. The values are read at report
        // time.
        val fields = linkedMapOf(
                "table" to table,
                "data" to payload,
                "product_id" to productId.toString(),
                "public_table" to appConfig.infocPublicTable,
                "ver" to appConfig.infocVer.toString(),
                "app_ver" to CmFlutterPlugin.infocDelegate.getVersionName(),
                "product" to CmFlutterPlugin.infocDelegate.getProductName())
        // Only the values are URL-encoded. For example, the payload a=1&b=x becomes
        // data=a%3D1%26b%3Dx, so the server decodes it back into one field.
        queue.put(fields.entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" })
    }

    private fun send(body: String) {
        try {
            // The URL is read on each send, so a config replaced by init also applies to reports
            // still in the queue.
            val connection = URL(CmFlutterPlugin.appConfig.infocServerUrl).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.outputStream.use { it.write(body.toByteArray()) }
            // Reading responseCode waits for the server's answer; the response body is never read.
            Log.d("StatsReporter", "report sent: ${connection.responseCode}")
            connection.disconnect()
        } catch (e: Exception) {
            // Any failure is logged and that report is dropped, and the loop moves on to the next
            // body.
            Log.e("StatsReporter", "report failed", e)
        }
    }

    companion object {
        /**
         * getInstance before init throws UninitializedPropertyAccessException. Calling init again
         * replaces the instance along with its queue and product id.
         */
        private lateinit var instance: StatsReporter

        fun init() {
            instance = StatsReporter()
        }

        fun getInstance(): StatsReporter = instance
    }
}
