package uni_extensions.common.allocation

/**
 * Allocation data of one layer: the memory each of its outputs takes.
 */
class AllocationDataPerLayer(private val outputSizes: List<OutputSize>) {

    fun outputSizes(): List<OutputSize> = outputSizes

    /**
     * Memory of one output, in bytes.
     */
    class OutputSize(private val dynamicMemory: Int) {
        fun dynamicMemory(): Int = dynamicMemory
    }
}
