package dsp

/**
 * Defines capabilities of a transform to return quantization related info after it analyzes a dspGraph.
 */
interface QInfoNetAdvisor {
    /**
     * Quantization info for each analyzed node, keyed by its LflnName.
     */
    val dspQInfoByNodeName: Map<LflnName , DspQTypeInfo>
}
