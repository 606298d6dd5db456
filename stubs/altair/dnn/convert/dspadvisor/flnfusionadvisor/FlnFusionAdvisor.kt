/*
 * Stand-in for the outside memory calculator and DSP advisor, which model the chip and which no
 * registry serves. Only the members this project calls; each answer follows the plain rule in its
 * KDoc, not the chip.
 */
package altair.dnn.convert.dspadvisor.flnfusionadvisor

import altair.dnn.convert.memcalc.api.JQinfo
import altair.dnn.convert.memcalc.api.JTensorInfo
import java.util.Optional

class FlnFusionAdvisor {
    /**
     * Fusable when the conv, relu (if given), add and residual shapes are equal, the add's input
     * is not a constant and dh = dw = 1.
     */
    fun addResidual(
        layerTypes: List<String>,
        convOut: JTensorInfo,
        reluOutOpt: Optional<JTensorInfo>,
        addOut: JTensorInfo,
        resInput: JTensorInfo,
        addInputFromConst: Boolean,
        dh: Int,
        dw: Int
    ): Boolean {
        val shapes = listOfNotNull(convOut, reluOutOpt.orElse(null), addOut, resInput).map { it.shape }
        return shapes.distinct().size == 1 && !addInputFromConst && dh == 1 && dw == 1
    }

    /**
     * Fusable when the activation's output is quantized per tensor.
     */
    fun nonLinFusion(activationOut: JTensorInfo): Boolean =
        activationOut.qinfo.shapeType == JQinfo.JQinfoShapeType.PER_TENSOR
}
