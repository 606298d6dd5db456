/*
 * Stand-in for the outside memory calculator and DSP advisor, which model the chip and which no
 * registry serves. Only the members this project calls; each answer follows the plain rule in its
 * KDoc, not the chip.
 */
package altair.dnn.convert.dspadvisor.layeradvisor

import altair.dnn.convert.memcalc.api.JTensorInfo
import altair.dnn.convert.memcalc.api.layers.JConvLayer

class LayerAdvisor {
    /**
     * A scratch buffer is needed when the kernel is larger than 1x1 or a stride is above 1.
     */
    fun conv2dHasScratch(conv: JConvLayer, ci: Int, co: Int): Boolean =
        with(conv.windowDesc) { kh > 1 || kw > 1 || sh > 1 || sw > 1 }

    /**
     * Valid when every count is positive and the channels per conv fit 64.
     */
    fun isValidConvGroup(kh: Int, kw: Int, nofGroups: Int, ciPerConv: Int, coPerConv: Int): Boolean =
        listOf(kh, kw, nofGroups, ciPerConv, coPerConv).all { it > 0 } && ciPerConv <= 64 && coPerConv <= 64

    /**
     * Valid when both constants hold one value per channel of the input (its innermost axis) and
     * both outputs have the input's shape.
     */
    fun isValidBatchNorm(
        input: JTensorInfo,
        mulConst: JTensorInfo,
        addConst: JTensorInfo,
        mulOut: JTensorInfo,
        addOut: JTensorInfo
    ): Boolean {
        val channels = input.shape.lastOrNull() ?: 1
        return listOf(mulConst, addConst).all { c -> c.shape.fold(1) { a, d -> a * d } == channels } &&
                mulOut.shape == input.shape && addOut.shape == input.shape
    }
}
