/*
 * Per-net settings: name, type, ordinal and placeholder serialization info, together with tiling,
 * Zap, component and input persistency settings; @JvmField exposes each as a Java field.
 */
package conversion

import uni_extensions.common.FeSerializationInfo

data class MultiNetCfg(@JvmField val netName: String,
                       @JvmField val netType: String,
                       @JvmField val ordinal: Short,
                       @JvmField val placeholdersSerInfo: Map<String, FeSerializationInfo>,
                       @JvmField val tilingConfig: TilingConfig,
                       @JvmField val inputPersistency: Boolean,
                       @JvmField val zap: Zap,
                       @JvmField val componentsConfig: ComponentsConfig);
