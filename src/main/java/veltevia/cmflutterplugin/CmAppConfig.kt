package veltevia.cmflutterplugin

/**
 * Settings passed to CmFlutterPlugin.init: cube fields configure CubeSdk, infoc fields describe
 * reporting.
 */
data class CmAppConfig(
        /**
         * cube 产品标识
         */
        val cubeProductName: String,
        /**
         * cube分区标识
         */
        val cubeChannelId: String,
        /**
         * infoc 产品id
         */
        val infocProductId: Int,
        /**
         * infoc 公共表名
         */
        val infocPublicTable: String,
        /**
         * infoc server地址
         */
        val infocServerUrl: String,
        /**
         * infoc 版本，默认 1
         */
        val infocVer: Byte = 1
)
