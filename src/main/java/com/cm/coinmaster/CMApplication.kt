/*
 * Starts the app-wide plugin when the process starts, using product, channel and reporting
 * settings read from resources. It passes a delegate that refreshes cloud data and supplies the
 * installed version name and the configured product name. The companion turns install-referrer
 * parameters into a stored utm pair and one install-referrer report.
 */
package com.cm.coinmaster

import android.app.Application
import com.cube.sdk.sync.CloudDataUpdater
import pacer.pedometer.fitness.steps.R
import veltevia.cmflutterplugin.CmAppConfig
import veltevia.cmflutterplugin.CmFlutterPlugin
import veltevia.cmflutterplugin.InfocDelegate
import veltevia.cmflutterplugin.kinfoc.StatsReporter

class CMApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // The delegate below reads cubeProductName back from this same config, so the product it
        // reports is always the one from resources.
        val appConfig = CmAppConfig(
                getString(R.string.cube_product_name),
                getString(R.string.cube_channel_id),
                resources.getInteger(R.integer.infoc_product_id),
                getString(R.string.infoc_public_table),
                getString(R.string.infoc_server_url))
        // Runs in onCreate so the config and the delegate are in place before any activity starts.
        CmFlutterPlugin.init(true, this, appConfig, object : InfocDelegate() {
            override fun refresh() {
                CloudDataUpdater.getInstance().refresh()
            }

            override fun getVersionName(): String {
                // A null versionName becomes "", so reports always carry a string.
                return packageManager.getPackageInfo(packageName, 0).versionName ?: ""
            }

            override fun getProductName(): String {
                return appConfig.cubeProductName
            }
        })
    }

    companion object {
        /**
         * Stores the utm_source and utm_content of params, when there are any, then reports the
         * stored pair. InstallReferrerReceiver passes null once it has stored them itself.
         */
        fun parseReferrerParams(params: Map<String, String>?) {
            val context = CmFlutterPlugin.appContext
            // Each value is stored only when it is present, so a null map or a missing key leaves
            // the stored value as it was. The report then reads back what is stored: for example,
            // params {utm_source=ads} with a stored content of "spring" report
            // utm_source=ads&utm_content=spring&table_ver=1.
            params?.get("utm_source")?.let { setUtmSource(context, it) }
            params?.get("utm_content")?.let { setUtmContent(context, it) }
            StatsReporter.getInstance().report("pacer_install_referrer",
                    "utm_source=${getUtmSource(context)}&utm_content=${getUtmContent(context)}&table_ver=1", false)
        }
    }
}
