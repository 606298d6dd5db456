/*
 * Stand-in for the outside uni model library (model format classes), which no registry serves.
 * Only the members this project calls.
 */
package uni.model.model.accuracy

/**
 * Data type of a tensor: float, or quantized with its signedness and ml values.
 */
abstract class Dtype {
    abstract val nbits: Int
}

data class Dfloat(override val nbits: Int) : Dtype()

data class QtypePerTensor(val signed: Boolean, val ml: Float, override val nbits: Int) : Dtype()

data class QtypePerAxis(val signed: Boolean, val mls: List<Float>, val axis: Int, override val nbits: Int) : Dtype()

data class QtypePerElement(val signed: Boolean, val mls: List<Float>, override val nbits: Int) : Dtype()

/**
 * Quantized through a lookup table, with one ml for the tensor.
 */
data class LutPerTensor(val signed: Boolean, val ml: Float, override val nbits: Int) : Dtype()

/**
 * Quantized through a lookup table, with one ml per entry of the axis.
 */
data class LutPerAxis(val signed: Boolean, val mls: List<Float>, val axis: Int, override val nbits: Int) : Dtype()
