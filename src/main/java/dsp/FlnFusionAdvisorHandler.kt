/*
 * Exposes static entry points that pass fusion queries to one shared FlnFusionAdvisor, wrapping
 * each call in dspAdvisorErrorHandler and returning its Boolean result. addResidual passes all its
 * arguments through unchanged, and nonLinearActivation sends a single tensor info to nonLinFusion.
 */
package dsp

import altair.dnn.convert.dspadvisor.flnfusionadvisor.FlnFusionAdvisor
import altair.dnn.convert.memcalc.api.JTensorInfo
import java.util.Optional

object FlnFusionAdvisorHandler {
    @JvmStatic
    fun addResidual(
        layerTypes: List<String>,
        convOutTensorInfo: JTensorInfo,
        reluOutTensorInfoOpt: Optional<JTensorInfo>,
        addOutTensorInfo: JTensorInfo,
        resInputTensorInfo: JTensorInfo,
        addInputFromConst: Boolean,
        dh: Int,
        dw: Int
    ): Boolean {
        return dspAdvisorErrorHandler {
            flnFusionAdvisor.addResidual(
                layerTypes,
                convOutTensorInfo,
                reluOutTensorInfoOpt,
                addOutTensorInfo,
                resInputTensorInfo,
                addInputFromConst,
                dh,
                dw
            )
        }
    }

    @JvmStatic
    fun nonLinearActivation(activationOutTensorDesc: JTensorInfo): Boolean {
        return dspAdvisorErrorHandler {
            flnFusionAdvisor.nonLinFusion(activationOutTensorDesc)
        }
    }

    /**
     * Built once when the object initializes and reused by both methods.
     */
    val flnFusionAdvisor = FlnFusionAdvisor()
}
