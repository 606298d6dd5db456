package dsp

import altair.dnn.convert.dspadvisor.flnadvisor.FlnAdvisor
import altair.dnn.convert.dspadvisor.flnadvisor.JInOutQInfo
import altair.dnn.convert.memcalc.api.JFlnDesc

/**
 * This class contains the methods to retrieve the quantization information for the inputs/outputs of a layer.
 */
object DspAdvisorQInfoHandler {
    private val flnAdvisor: FlnAdvisor = FlnAdvisor()

    @JvmStatic
    fun calcInOutQInfos(flnDesc: JFlnDesc): JInOutQInfo {
        // Any failure is logged as a DSP advisor error, then rethrown unchanged.
        return dspAdvisorErrorHandler {
            flnAdvisor.calcInOutQTypes(flnDesc)
        }
    }
}
