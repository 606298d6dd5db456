/*
 * Stand-in for the outside memory calculator and DSP advisor, which model the chip and which no
 * registry serves. Only the members this project calls; each answer follows the plain rule in its
 * KDoc, not the chip.
 */
package altair.dnn.convert.memcalc.api

import java.util.Objects

/**
 * Quantization of a tensor as the advisor sees it. Equal when all fields are, ml values included.
 */
open class JQinfo(
    val qtype: JQInfoType,
    val mls: DoubleArray,
    val nbits: Int,
    val axis: Int,
    val shapeType: JQinfoShapeType
) {
    enum class JQInfoType { SIGNED, UNSIGNED, EMPTY }

    enum class JQinfoShapeType { PER_TENSOR, PER_AXIS, PER_ELEMENT, NA }

    override fun equals(other: Any?) = other is JQinfo && other.javaClass == javaClass && qtype == other.qtype &&
            mls.contentEquals(other.mls) && nbits == other.nbits && axis == other.axis && shapeType == other.shapeType

    override fun hashCode() = Objects.hash(qtype, mls.contentHashCode(), nbits, axis, shapeType)

    override fun toString() = "${javaClass.simpleName}($qtype, ${mls.contentToString()}, $nbits, $axis, $shapeType)"
}

/**
 * Quantization of an input that needs a buffer (an identity) in front of the fln.
 */
class JQinfoWithBuffer(q: JQinfo) : JQinfo(q.qtype, q.mls, q.nbits, q.axis, q.shapeType)
