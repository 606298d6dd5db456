/*
 * Adds layer-replacer settings and a multi-net flag to the net conversion config.
 */
package conversion

interface TaskConvertNetConfig : ConvertNetConfig {

    fun toLayerReplacersCfg(): LayerReplacersCfg

    fun multiNetMode(): Boolean

    /**
     * Built from the inherited getters, always with an empty map.
     */
    fun toDnnParamsNetConfig(): DnnParamsNetConfig = DnnParamsNetConfig(
            inputPersistency(),
            netName(),
            netType(), networkOrdinal(),
            mapOf()
    )
}
