/*
 * Holds one application context for the reporting code; setContext keeps the application context
 * of whatever context it is given.
 */
package veltevia.cmflutterplugin.kinfoc

import android.content.Context

object KinfocConfig {
    var appContext: Context? = null
        private set

    fun setContext(context: Context) {
        appContext = context.applicationContext
    }
}
