/*
 * Stand-in for the outside memory calculator and DSP advisor, which model the chip and which no
 * registry serves. Only the members this project calls; each answer follows the plain rule in its
 * KDoc, not the chip.
 */
package altair.dnn.convert.memcalc.api

enum class HwName {
    CARACAL,
    TIGER,
    LYNX
}
