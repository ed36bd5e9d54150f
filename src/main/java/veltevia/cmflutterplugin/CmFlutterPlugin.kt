/*
 * Bridges a Flutter method channel to native services: a cloud config SDK, a stats reporter and
 * device info lookups. `register` attaches a new handler instance to the channel, while `init`
 * stores the context and config in companion state, starts the config SDK and the stats reporter,
 * and starts a background thread for reports. `init` must run before any "report" or device call,
 * because those read lateinit companion fields. Report calls are flattened into a query-style
 * string and posted to that thread, so the channel replies with success before the report is sent.
 */
package veltevia.cmflutterplugin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.HandlerThread
import veltevia.cmflutterplugin.config.ConfigReader
import veltevia.cmflutterplugin.device.DeviceInfo
import veltevia.cmflutterplugin.kinfoc.KinfocConfig
import veltevia.cmflutterplugin.kinfoc.StatsReporter
import com.cube.sdk.app.AppInfoRegistry
import com.cube.sdk.app.AppInfoSource
import com.cube.sdk.core.CubeSdk
import com.cube.sdk.sync.CloudConfigLoader
import com.cube.sdk.sync.CloudDataUpdater
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry.Registrar
import java.io.IOException
import java.util.Locale

class CmFlutterPlugin : MethodCallHandler {

    companion object {
        /**
         * Companion fields are shared process-wide, and each lateinit one throws if it is read
         * before `init` or `register` has set it.
         */
        lateinit var appContext: Context
        lateinit var registrar: Registrar
        lateinit var infocDelegate: InfocDelegate
        lateinit var appConfig: CmAppConfig
        var reportEnabled = false

        /**
         * Every `ReportTask` runs on this single thread, in the order it was posted, away from the
         * channel's calling thread.
         */
        lateinit var reportHandlerThread: HandlerThread
        lateinit var reportHandler: Handler
        @JvmStatic
        fun register(registrar: Registrar) {
            CmFlutterPlugin.registrar = registrar
            val channel = MethodChannel(registrar.messenger(), "cm_flutter_plugin")
            channel.setMethodCallHandler(CmFlutterPlugin())
        }

        fun init(
                reportEnabled: Boolean,
                context: Context,
                appConfig: CmAppConfig,
                infocDelegate: InfocDelegate
        ) {
            this.appContext = context
            // `appConfig` must be stored before `setupKinfoc` runs, because that method reads the
            // companion field rather than a parameter.
            this.appConfig = appConfig
            this.infocDelegate = infocDelegate
            this.reportEnabled = reportEnabled
            setupReceivers(context, appConfig)
            setupKinfoc(context)
            reportHandlerThread = HandlerThread("reportHandler")
            // The thread has to be started before its looper is read to build the `Handler`.
            reportHandlerThread.start()
            reportHandler = Handler(reportHandlerThread.looper)
        }

        private fun setupReceivers(appContext: Context, appConfig: CmAppConfig) {
            // After this registration, each matching broadcast triggers another refresh of the
            // cloud data.
            appContext.registerReceiver(
                    ConfigChangeReceiver(),
                    IntentFilter("com.ijinshan.krcmd.deepcloudconfig.CloudDataChangeReceiver.datachange")
            )

            // The SDK calls run in a fixed sequence: the app info provider is installed before the
            // loader starts, and the data refresh and SDK start come last.
            CubeSdk.initialize(appContext)
            CubeSdk.configure(appConfig.cubeChannelId, appConfig.cubeProductName, false, true)
            CloudConfigLoader.getInstance().prepare()
            AppInfoRegistry.setProvider(AppInfoProvider(appConfig, appContext))
            CloudConfigLoader.getInstance().start()
            CloudDataUpdater.getInstance().refresh()
            CubeSdk.start()
        }

        private fun setupKinfoc(appContext: Context) {
            // `StatsReporter.init` runs before `getInstance`, and the context is set before the
            // product id is applied and the reporter is started.
            StatsReporter.init()
            KinfocConfig.setContext(appContext)
            StatsReporter.getInstance().apply {
                setProductId(appConfig.infocProductId)
                start()
            }
        }


        class ConfigChangeReceiver:BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A null intent yields a null action through the safe call, so it is ignored like
                // any other action.
                if(intent?.action == "com.ijinshan.krcmd.deepcloudconfig.CloudDataChangeReceiver.datachange"){
                    CloudDataUpdater.getInstance().refresh()
                }
            }
        }

        /**
         * Supplies the SDK with the configured channel id and the host's package name and version,
         * and always an empty extra.
         */
        class AppInfoProvider(
                private val appConfig: CmAppConfig,
                private val context: Context
        ) : AppInfoSource {
            override fun getChannelId(): String = appConfig.cubeChannelId

            override fun getPackageName(): String {
                return context.packageName
            }

            override fun getVersionName(): String {
                return context.packageManager.getPackageInfo(context.packageName, 0).versionName
                        ?: ""
            }

            override fun getExtra(): String {
                return ""
            }

        }
    }

    @Throws(IOException::class)
    override fun onMethodCall(call: MethodCall, result: Result) {
        when (call.method) {
            "report" -> {
                val table = call.argument<String>("table")
                val payload = call.argument<Map<String, Any>>("payload")
                val force = call.argument<Boolean>("force")
                // All three arguments are required, and if any is missing or null, an "Invalid
                // Arg" error is returned and nothing is posted.
                if (table == null || force == null || payload == null) {
                    result.error("Invalid Arg", "Table name and paylaod cannot be null", null)
                } else {
                    // For example, the payload {"a":1,"b":"x"} becomes "a=1&b=x": values are
                    // formatted with string templates, keys follow the map's iteration order, and
                    // an empty map gives "".
                    val data = payload.let { payload ->
                        payload.keys.map { "$it=${payload[it]}" }
                    }.joinToString("&")
                    reportHandler.post(ReportTask(table, data, force))
                    // Success is sent as soon as the task is queued, before the report has
                    // actually run.
                    result.success(null)
                }
            }
            "mcc" -> result.success(DeviceInfo.getMcc(appContext))
            "mnc" -> result.success(DeviceInfo.getMnc(appContext))
            "uuid" -> result.success(DeviceInfo.getAndroidId(appContext))
            "getLocale" -> result.success(Locale.getDefault().toString())
            "cubeVal" -> {
                val fallback = call.argument<Any>("fallback")
                // Function type defaults to 1 when the argument is absent
                val functionType = if (call.hasArgument("functionType")) call.argument<Int>("functionType") else 1
                val section = call.argument<String>("section")
                val key = call.argument<String>("key")
                // A `functionType` that is sent explicitly as null is not defaulted, so it ends up
                // in this error branch.
                if (functionType == null || section == null || key == null) {
                    result.error("Invalid Arg", "Function type & section / key cannot be null", null)
                } else {
                    // `fallback` may be null and is passed to the reader unchanged, and whatever
                    // the reader returns goes straight back to Dart.
                    val value = ConfigReader.getValue(
                            functionType,
                            section,
                            key,
                            fallback
                    )
                    result.success(value)
                }
            }
            "killSelf" -> System.exit(0)
            else -> result.notImplemented()
        }
    }

    /**
     * Runs on the `reportHandler` thread.
     */
    private class ReportTask(
            private val table: String,
            private val payload: String,
            private val force: Boolean
    ):Runnable{
        override fun run() {
            StatsReporter.getInstance().report(table, payload, force)
        }
    }
}
