package uni_extensions.common

import sdsplogger.ErrorCode
import uni.model.model.accuracy.Dfloat
import uni.model.model.accuracy.Dtype
import uni.model.model.accuracy.LutPerAxis
import uni.model.model.accuracy.LutPerTensor
import uni.model.model.accuracy.QtypePerAxis
import uni.model.model.accuracy.QtypePerElement
import uni.model.model.accuracy.QtypePerTensor

/**
 * The converter's quantization type: signedness, bit width and ml values, with the axis the ml
 * values run along (NO_AXIS for one value per tensor or per element). A float type has no ml.
 */
data class Xtype(
    @JvmField val sign: QtypeSignedness,
    @JvmField val nbits: Int,
    @JvmField val ml: List<Float>,
    @JvmField val mlAxis: Int
) {
    val isFloat get() = sign == QtypeSignedness.QtypeFloat

    companion object {
        const val NO_AXIS = -1

        /**
         * The ml sent for a float type, which has none.
         */
        const val MAX_ML = Float.MAX_VALUE

        @JvmStatic
        fun noQtype(nbits: Int) = Xtype(QtypeSignedness.QtypeFloat, nbits, listOf(), NO_AXIS)

        @JvmStatic
        fun perTensor(sign: QtypeSignedness, ml: Float, nbits: Int) = Xtype(sign, nbits, listOf(ml), NO_AXIS)

        @JvmStatic
        fun perAxis(sign: QtypeSignedness, mls: List<Float>, axis: Int, nbits: Int) = Xtype(sign, nbits, mls, axis)

        @JvmStatic
        fun perElement(sign: QtypeSignedness, mls: List<Float>, nbits: Int) = Xtype(sign, nbits, mls, NO_AXIS)

        private fun sign(signed: Boolean) = if (signed) QtypeSignedness.QtypeSigned else QtypeSignedness.QtypeUnsigned

        /**
         * The Xtype of a uni model Dtype; a Dfloat is a float type with no ml.
         */
        operator fun invoke(dtype: Dtype): Xtype = when (dtype) {
            is Dfloat -> noQtype(dtype.nbits)
            is QtypePerTensor -> perTensor(sign(dtype.signed), dtype.ml, dtype.nbits)
            is LutPerTensor -> perTensor(sign(dtype.signed), dtype.ml, dtype.nbits)
            is QtypePerAxis -> perAxis(sign(dtype.signed), dtype.mls, dtype.axis, dtype.nbits)
            is LutPerAxis -> perAxis(sign(dtype.signed), dtype.mls, dtype.axis, dtype.nbits)
            is QtypePerElement -> perElement(sign(dtype.signed), dtype.mls, dtype.nbits)
            else -> ErrorCode.GeneralError.fail("Unexpected Dtype $dtype")
        }
    }
}
