/*
 * Exposes layer validity and scratch checks through a single shared LayerAdvisor instance. Every
 * check is passed as a lambda to dspAdvisorErrorHandler, so each result comes from that wrapper
 * and not straight from the advisor.
 */
package dsp

import altair.dnn.convert.dspadvisor.layeradvisor.LayerAdvisor
import altair.dnn.convert.memcalc.api.JTensorInfo
import altair.dnn.convert.memcalc.api.layers.JConvLayer

object DspLayerAdvisor {
    /**
     * Created once, when the object is first used, and shared by all three checks.
     */
    val layerAdvisor = LayerAdvisor()

    @JvmStatic
    fun conv2dHasScratch(conv: JConvLayer, ci: Int, co: Int): Boolean =
        dspAdvisorErrorHandler { layerAdvisor.conv2dHasScratch(conv, ci, co) }

    @JvmStatic
    fun isValidConvGroup(kh: Int, kw: Int, nofGroups: Int, ciPerConv: Int, coPerConv: Int): Boolean =
        dspAdvisorErrorHandler { layerAdvisor.isValidConvGroup(kh, kw, nofGroups, ciPerConv, coPerConv) }

    @JvmStatic
    fun isValidBatchNorm(
        inputTensorInfo: JTensorInfo,
        mulConstTensorInfo: JTensorInfo,
        addConstTensorInfo: JTensorInfo,
        mulOutTensorInfo: JTensorInfo,
        addOutTensorInfo: JTensorInfo
    ): Boolean =
        dspAdvisorErrorHandler {
            layerAdvisor.isValidBatchNorm(
                inputTensorInfo, mulConstTensorInfo, addConstTensorInfo, mulOutTensorInfo, addOutTensorInfo
            )
        }
}
