/*
 * Stand-in for the outside memory calculator and DSP advisor, which model the chip and which no
 * registry serves. Only the members this project calls; each answer follows the plain rule in its
 * KDoc, not the chip.
 */
package altair.dnn.convert.dspadvisor.flnadvisor

import altair.dnn.convert.memcalc.api.JFlnDesc
import altair.dnn.convert.memcalc.api.JQinfo
import altair.dnn.convert.memcalc.api.JQinfoWithBuffer

/**
 * Quantization the advisor wants on the inputs and outputs of an fln.
 */
open class JInOutQInfo(val inputs: List<JQinfo>, val outputs: List<JQinfo>)

/**
 * Same, with the reasons the fln cannot run as it is quantized.
 */
class JInOutQInfoWithError(inputs: List<JQinfo>, outputs: List<JQinfo>, val errorMessages: List<String>) :
    JInOutQInfo(inputs, outputs)

class FlnAdvisor {
    /**
     * Inputs and outputs keep their tensors' qinfos; an input whose nbits differ from the first
     * output's comes back as a JQinfoWithBuffer. An EMPTY output while an input is quantized gives
     * the error form, naming that output.
     */
    fun calcInOutQTypes(flnDesc: JFlnDesc): JInOutQInfo {
        val outputs = flnDesc.outputs.map { it.qinfo }
        val inputs = flnDesc.inputs.map {
            if (outputs.isNotEmpty() && it.qinfo.nbits != outputs[0].nbits) JQinfoWithBuffer(it.qinfo) else it.qinfo
        }
        val errors = if (inputs.none { it.qtype != JQinfo.JQInfoType.EMPTY }) listOf() else
            outputs.indices.filter { outputs[it].qtype == JQinfo.JQInfoType.EMPTY }
                .map { "output $it of fln ${flnDesc.flnId} is not quantized while its inputs are" }
        return if (errors.isEmpty()) JInOutQInfo(inputs, outputs) else JInOutQInfoWithError(inputs, outputs, errors)
    }
}
