/*
 * Reads a typed value from the cloud config loader. The caller's fallback serves both as the
 * default and as the type to convert the stored string to. A value that does not convert falls
 * back instead of throwing.
 */
package veltevia.cmflutterplugin.config

import com.cube.sdk.sync.CloudConfigLoader

object ConfigReader {
    /**
     * The cloud config value in fallback's type (Int, Long, Double, Boolean or String). fallback
     * is returned when the key is absent or its value does not convert; a null fallback gives
     * the value as the cloud holds it.
     */
    fun getValue(functionType: Int, section: String, key: String, fallback: Any?): Any? {
        val value = CloudConfigLoader.getInstance().getValue(functionType, section, key) ?: return fallback
        // The value is parsed by fallback's runtime type. For example, "8000" with fallback 6000
        // gives 8000, and "walk" with fallback 3 fails toIntOrNull and gives 3. Booleans convert
        // only from exactly "true" or "false".
        return when (fallback) {
            is Int -> value.toIntOrNull()
            is Long -> value.toLongOrNull()
            is Double -> value.toDoubleOrNull()
            is Boolean -> value.toBooleanStrictOrNull()
            else -> value
        } ?: fallback
    }
}
