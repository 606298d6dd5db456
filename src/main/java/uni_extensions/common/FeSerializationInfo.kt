package uni_extensions.common

/**
 * How a tensor is laid out in memory: per axis its order and padding, and the SIMD axis if any.
 */
data class FeSerializationInfo(@JvmField val axisInfo: List<AxisInfo>, @JvmField val simdAxis: Int?) {

    data class AxisInfo(@JvmField val order: Int, @JvmField val prepad: Int, @JvmField val postpad: Int)

    companion object {
        @JvmField
        val empty = FeSerializationInfo(listOf(), null)
    }
}
