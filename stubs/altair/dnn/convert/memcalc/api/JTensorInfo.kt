/*
 * Stand-in for the outside memory calculator and DSP advisor, which model the chip and which no
 * registry serves. Only the members this project calls; each answer follows the plain rule in its
 * KDoc, not the chip.
 */
package altair.dnn.convert.memcalc.api

/**
 * A tensor as the advisor sees it: its shape, outermost first, and its quantization.
 */
data class JTensorInfo(val shape: List<Int>, val qinfo: JQinfo)

/**
 * An fln as the advisor sees it: its id, its layer types, and its input, output and constant tensors.
 */
data class JFlnDesc(
    val flnId: String,
    val layerTypes: List<String>,
    val inputs: List<JTensorInfo>,
    val outputs: List<JTensorInfo>,
    val constInputs: List<JTensorInfo> = listOf()
)
