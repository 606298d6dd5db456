/*
 * Bundles the settings for running layer replacers, and answers every SessionConfig call by
 * delegating to the wrapped sessionConfig.
 */
package conversion

import uni_extensions.common.FeSerializationInfo

/**
 * Configuration for executing a number of LayerReplacers in the ReplaceNetUnits.execute
 */
data class LayerReplacersCfg(@JvmField val createGraphVis: Boolean,
                             @JvmField val sessionConfig: SessionConfig,
                             @JvmField val tilingConfig: TilingConfig,
                             @JvmField val placeholdersSerInfo: Map<String, FeSerializationInfo>
): SessionConfig by sessionConfig {
    companion object {
        @JvmStatic
        val default = LayerReplacersCfg(false, SessionConfig.empty(), TilingConfig.empty(), mapOf())
    }
}
