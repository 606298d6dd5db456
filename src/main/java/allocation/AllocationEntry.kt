/*
 * Holds one tensor's memory address and size, keyed by tensor id.
 */
package allocation

import kotlin.jvm.JvmField

data class AllocationEntry(
    @JvmField
    val tensorId: String,

    @JvmField
    val addr: Int,

    @JvmField
    val size: Int,
)
