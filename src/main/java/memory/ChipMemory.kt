package memory

import execution_model.MathUtils
import dorbevia.InsufficientMemoryMessage
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import sdsplogger.orFail

/**
 * Sizes and offsets are in bytes aligned to ADDRESS_OFFSET; static memory occupies the top of
 * total memory with network runtime memory directly below it.
 */
class ChipMemory(
    /** Memory required at network runtime including external reserved buffers and intra-network buffered tensors */
    requiredDynamicMemory: Int,
    /** Memory required by weights + biases of all layers */
    networkStaticMemorySize: Int,
    /** Total available memory except for un-usable  */
    totalAvailableMemory: Int,
    /** Amount of reserved memory */
    reservedMemoryCfg: Int
) {

    /**
     * ADDRESS_OFFSET is 256 / 8 = 32, the byte size of one vector.
     */
    companion object {
        /** Number of bits in one vector  */
        private const val BITS_PER_VECTOR = 256

        /** Number of bits in one byte of NULA memory  */
        private const val BITS_PER_BYTE_FOR_ACCESS = 8

        /** Address offset: Base address for NULA external memory  */
        const val ADDRESS_OFFSET = BITS_PER_VECTOR / BITS_PER_BYTE_FOR_ACCESS

        /**
         * Ensures that given memory requirement is satisfied by available memory.
         *
         * @param totalMemoryAvailable Total memory available on chip
         * @param staticAllocationSize Size of static allocation
         * @param dynamicAllocationSize Size of dynamic allocation
         * @param reservedMemory Reserved memory (for system)
         */
        @JvmStatic
        fun validateAvailableMemory(
            totalMemoryAvailable: Int,
            staticAllocationSize: Int,
            dynamicAllocationSize: Int,
            reservedMemory: Int
        ) {
            // Reserved memory counts against the total just like the two allocations.
            validateAvailableMemory(
                totalMemoryAvailable,
                dynamicAllocationSize + staticAllocationSize + reservedMemory
            )
        }

        /**
         * Ensures that given memory requirement is satisfied by available memory.
         *
         * @param totalMemoryAvailable Total memory available on chip
         * @param requiredMemory Required memory
         */
        @JvmStatic
        fun validateAvailableMemory(totalMemoryAvailable: Int, requiredMemory: Int) {
            // Equal sizes pass; only a strictly larger requirement fails.
            orFail(
                requiredMemory <= totalMemoryAvailable,
                InsufficientMemoryMessage(
                    totalMemoryAvailable,
                    requiredMemory
                )
            )
        }

    }

    /** Raw memory */
    @JvmField
    val totalMemory: Int

    /** Reserved memory */
    @JvmField
    val reservedMemory: Int

    /** Size of static memory */
    @JvmField
    val staticMemorySize: Int

    /** Size of used dynamic memory */
    @JvmField
    val networkAllocationSize: Int

    /** Total required memory */
    @JvmField
    val requiredMemory: Int

    /** Offset of network runtime memory (input/output tensors and intermediates) */
    @JvmField
    val networkRuntimeOffset: Int

    /** Offset of static memory */
    @JvmField
    val staticMemoryOffset: Int

    /** Total memory is too small */
    @JvmField
    val failed: Boolean

    /** Available dynamic memory size */
    @JvmField
    val dynamicMemorySize: Int

    /**
     * Creates chip memory based on total available memory and static allocation size and alignment
     * requirements.
     */
    init {
        // Round total memory down to the address alignment
        totalMemory = MathUtils.floor(totalAvailableMemory, ADDRESS_OFFSET)
        // Round reserved memory up to the address alignment
        reservedMemory = MathUtils.ceil(reservedMemoryCfg, ADDRESS_OFFSET)

        // Align static memory size to the address alignment
        staticMemorySize = MathUtils.ceil(networkStaticMemorySize, ADDRESS_OFFSET)
        // Align network runtime memory size to the address alignment
        networkAllocationSize = MathUtils.ceil(requiredDynamicMemory, ADDRESS_OFFSET)
        // Example: total 1000 floors to 992, static 100 becomes 128, dynamic 50 becomes 64,
        // reserved 10 becomes 32. Required is 224, runtime offset 992-128-64=800, static offset
        // 864, dynamicMemorySize 992-128-32=832.
        requiredMemory = networkAllocationSize + staticMemorySize + reservedMemory

        // Network runtime memory sits directly below static memory
        networkRuntimeOffset = totalMemory - staticMemorySize - networkAllocationSize
        // Static memory sits at the end of total memory
        staticMemoryOffset = totalMemory - staticMemorySize

        // Recorded rather than thrown; when set, networkRuntimeOffset can be negative and the
        // offsets are not usable.
        failed = totalMemory < requiredMemory

        // all free memory
        dynamicMemorySize = totalMemory - staticMemorySize - reservedMemory
    }
}
