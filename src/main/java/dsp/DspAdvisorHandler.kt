package dsp

import altair.dnn.convert.memcalc.DspAdvisor
import altair.dnn.convert.memcalc.api.JFlnDesc
import dorbevia.TargetPlatform

object DspAdvisorHandler {
    /**
     * Built once, for the platform current when this object is first used.
     */
    val dspAdvisor = DspAdvisor(TargetPlatform.currentPlatform.hwName)

    /**
     * This function calls the DSP Advisor provided by the memory calculator.
     */
    @JvmStatic
    fun calcInOutTensorInfos(flnDesc: JFlnDesc) = dspAdvisorErrorHandler {
        dspAdvisor.calcInOutTensorInfos(flnDesc)
    }

}
