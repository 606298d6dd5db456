/*
 * Stand-in for the outside memory calculator and DSP advisor, which model the chip and which no
 * registry serves. Only the members this project calls; each answer follows the plain rule in its
 * KDoc, not the chip.
 */
package altair.dnn.convert.memcalc.api

import java.util.Optional

/**
 * The advisor's answer for an fln: valid with one JOutTensorInfo per output, or invalid with a message.
 */
data class JInOutTensorInfos(val isValid: Boolean, val message: String, val outTensorInfos: List<JOutTensorInfo>)

data class JOutTensorInfo(val memAssignment: JMemAssignment, val serializationInfo: JSerializationInfo)

/**
 * Bytes of static (constant) and dynamic (runtime) memory.
 */
data class JMemAssignment(val staticSize: Int, val dynamicSize: Int)

/**
 * Layout of a tensor: per axis its order and padding in elements, and the SIMD axis if any.
 */
data class JSerializationInfo(val axisInfo: List<JAxisInfo>, val simdAxisOpt: Optional<Int>) {
    data class JAxisInfo(val order: Int, val prepad: Int, val postpad: Int)
}
