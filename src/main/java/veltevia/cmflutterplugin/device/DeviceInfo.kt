/*
 * Reads the mobile network codes and the Android ID for report fields. Each returns "" when the
 * system has no value, so callers never get null.
 */
package veltevia.cmflutterplugin.device

import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager

/**
 * Device identifiers for reports. The network operator is "MCC" + "MNC", e.g. "46001" gives
 * MCC "460" and MNC "01"; an operator shorter than that gives "".
 */
object DeviceInfo {
    fun getMcc(context: Context): String {
        val operator = networkOperator(context)
        // Both codes come from one operator string: the first three characters are the MCC and
        // everything after them is the MNC, so two- and three-digit MNCs both work.
        return if (operator.length > 3) operator.substring(0, 3) else ""
    }

    fun getMnc(context: Context): String {
        val operator = networkOperator(context)
        return if (operator.length > 3) operator.substring(3) else ""
    }

    fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    private fun networkOperator(context: Context): String {
        // The safe cast and the elvis both give "" when there is no telephony service or no
        // operator set.
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return telephony?.networkOperator ?: ""
    }
}
