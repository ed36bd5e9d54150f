/*
 * Host-supplied hooks for refresh, version name and product name.
 */
package veltevia.cmflutterplugin

abstract class InfocDelegate {
    abstract fun refresh()
    abstract fun getVersionName():String
    abstract fun getProductName():String
}
