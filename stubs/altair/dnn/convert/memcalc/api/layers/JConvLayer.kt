/*
 * Stand-in for the outside memory calculator and DSP advisor, which model the chip and which no
 * registry serves. Only the members this project calls; each answer follows the plain rule in its
 * KDoc, not the chip.
 */
package altair.dnn.convert.memcalc.api.layers

import altair.dnn.convert.memcalc.api.JWindowDesc

/**
 * A conv layer as the advisor sees it.
 */
data class JConvLayer(val windowDesc: JWindowDesc)
