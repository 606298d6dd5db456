package uni_extensions

import execution_model.TensorTableEntry
import java.util.WeakHashMap
import uni.model.model.uni.layer.UniLayer
import uni.model.model.uni.layer.UniLayerPlaceholder
import uni_extensions.common.allocation.AllocationDataPerLayer

/**
 * Values the converter attaches to uni model layers after allocation. The uni model does not
 * carry them, so they are kept here per layer.
 */
object ExtendedProperties {
    private val allocationDataByLayer = WeakHashMap<UniLayer, AllocationDataPerLayer>()
    private val tensorEntriesByLayer = WeakHashMap<UniLayer, List<TensorTableEntry>>()

    /**
     * The layer's allocation data, null before the allocating step set it.
     */
    @JvmStatic
    fun UniLayer.allocationData(): AllocationDataPerLayer? = allocationDataByLayer[this]

    @JvmStatic
    fun UniLayer.setAllocationData(data: AllocationDataPerLayer) {
        allocationDataByLayer[this] = data
    }

    /**
     * The placeholder's allocation data, null when it has none.
     */
    @JvmStatic
    fun UniLayerPlaceholder.allocations(): AllocationDataPerLayer? = allocationData()

    /**
     * Tensors of the layer's tensor table; none before the allocating step set them.
     */
    @JvmStatic
    var UniLayer.tensorEntries: List<TensorTableEntry>
        get() = tensorEntriesByLayer[this] ?: listOf()
        set(value) {
            tensorEntriesByLayer[this] = value
        }
}
