/*
 * Stand-in for the outside memory calculator and DSP advisor, which model the chip and which no
 * registry serves. Only the members this project calls; each answer follows the plain rule in its
 * KDoc, not the chip.
 */
package altair.dnn.convert.memcalc.api

/**
 * Window of a conv: kernel, stride and padding on the left, right, top and bottom.
 */
data class JWindowDesc(
    val kh: Int,
    val kw: Int,
    val sh: Int,
    val sw: Int,
    val pl: Int,
    val pr: Int,
    val pt: Int,
    val pb: Int
)
