package dsp

/**
 * Defines capabilities of a transform to return memory-related info after it analyzes a dspGraph.
 */
interface MemInfoNetAdvisor<T>
    {
    /**
     * Memory info gathered by the transform while analyzing the dspGraph.
     */
    fun dspMemInfos():DspMemInfos
}
