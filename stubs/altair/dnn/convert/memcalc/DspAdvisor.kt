/*
 * Stand-in for the outside memory calculator and DSP advisor, which model the chip and which no
 * registry serves. Only the members this project calls; each answer follows the plain rule in its
 * KDoc, not the chip.
 */
package altair.dnn.convert.memcalc

import altair.dnn.convert.memcalc.api.HwName
import altair.dnn.convert.memcalc.api.JFlnDesc
import altair.dnn.convert.memcalc.api.JInOutTensorInfos
import altair.dnn.convert.memcalc.api.JMemAssignment
import altair.dnn.convert.memcalc.api.JOutTensorInfo
import altair.dnn.convert.memcalc.api.JSerializationInfo
import altair.dnn.convert.memcalc.api.JTensorInfo
import java.util.Optional

class DspAdvisor(val hwName: HwName) {

    /**
     * Each output's dynamic size is its element count times its bytes per element (nbits rounded
     * up to bytes), its innermost axis padded so that one row takes a multiple of 32 bytes; postpad
     * holds the elements added there and 0 on other axes, order is the axis' position, prepad 0,
     * and the SIMD axis is the innermost. Each output's static size is the bytes of the fln's
     * constant inputs. Invalid, naming the tensor, when a shape has a dimension below 1.
     */
    fun calcInOutTensorInfos(flnDesc: JFlnDesc): JInOutTensorInfos {
        val named = flnDesc.inputs.mapIndexed { i, t -> "input $i" to t } +
                flnDesc.outputs.mapIndexed { i, t -> "output $i" to t } +
                flnDesc.constInputs.mapIndexed { i, t -> "constant $i" to t }
        named.firstOrNull { (_, t) -> t.shape.any { it < 1 } }?.let { (name, t) ->
            return JInOutTensorInfos(false, "$name of fln ${flnDesc.flnId} has a dimension below 1: ${t.shape}", listOf())
        }
        val staticSize = flnDesc.constInputs.sumOf { it.shape.fold(1) { a, d -> a * d } * bytes(it) }
        return JInOutTensorInfos(true, "", flnDesc.outputs.map { outTensorInfo(it, staticSize) })
    }

    private fun bytes(t: JTensorInfo) = (t.qinfo.nbits + 7) / 8

    private fun outTensorInfo(t: JTensorInfo, staticSize: Int): JOutTensorInfo {
        val shape = t.shape.ifEmpty { listOf(1) }
        val bytes = bytes(t)
        var row = shape.last()
        while (row * bytes % VECTOR_BYTES != 0) row++
        val axisInfo = shape.indices.map { JSerializationInfo.JAxisInfo(it, 0, if (it == shape.lastIndex) row - shape.last() else 0) }
        val dynamicSize = shape.dropLast(1).fold(row) { a, d -> a * d } * bytes
        return JOutTensorInfo(JMemAssignment(staticSize, dynamicSize), JSerializationInfo(axisInfo, Optional.of(shape.lastIndex)))
    }

    private companion object {
        const val VECTOR_BYTES = 32
    }
}
