package memory

import execution_model.ConstTensorTableEntry
import execution_model.NetInfo
import uni_extensions.common.allocation.NetAllocationInfo

/**
 * Memory model interface
 */
interface MemoryModel {
    /**
     * @return Memory layout
     */
    fun netInfo(): NetInfo

    /**
     * @return Offset table
     */
    fun allocInfo(): NetAllocationInfo

    /**
     * @return Constant tensors
     */
    fun constEntries(): List<ConstTensorTableEntry>
}
