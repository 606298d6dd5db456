/*
 * Holds a 2D transposed-window setup, with height padding phl/phr and width padding pwl/pwr, and
 * converts it into a stride-1 Cfg2d. In that conversion a kernel of 3 with pwl=1 gives pl=3-1-1=1.
 * A transpose padding above kernel-1 gives a negative value that fails Cfg2d's non-negative check.
 */
package helpers

import sdsplogger.orFail

data class Cfg2dTranspose @JvmOverloads constructor(
    @JvmField val kh: Int,
    @JvmField val kw: Int,
    @JvmField val sh: Int,
    @JvmField val sw: Int,
    @JvmField val phl: Int,
    @JvmField val phr: Int,
    @JvmField val pwl: Int,
    @JvmField val pwr: Int,
    @JvmField val rh: Int = 1,
    @JvmField val rw: Int = 1,
){

    /**
     * Unlike Cfg2d, rh and rw must also be positive.
     */
    init {
        orFail(kh > 0) { "kh must be > 0. Actual: $kh" }
        orFail(kw > 0) { "kw must be > 0. Actual: $kw" }
        orFail(sh > 0) { "sh must be > 0. Actual: $sh" }
        orFail(sw > 0) { "sw must be > 0. Actual: $sw" }
        orFail(phr >= 0) { "phr must be >= 0. Actual: $phr" }
        orFail(phl >= 0) { "phl must be >= 0. Actual: $phl" }
        orFail(pwr >= 0) { "pwr must be >= 0. Actual: $pwr" }
        orFail(pwl >= 0) { "pwl must be >= 0. Actual: $pwl" }
        orFail(rh > 0) { "rh must be > 0. Actual: $rh" }
        orFail(rw > 0) { "rw must be > 0. Actual: $rw" }
    }

    override fun toString() = "kh=$kh, kw=$kw, sh=$sh, sw=$sw, phl=$phl, phr=$phr, pwl=$pwl, pwr=$pwr, rh=$rh, rw=$rw"

    // Stride-1 config whose padding on each side is (kernel - 1 - transpose padding)
    fun toCfg2d() = Cfg2d(
        kh = kh,
        kw = kw,
        sh = 1,
        sw = 1,
        pl = kw - 1 - pwl,
        pr = kw - 1 - pwr,
        pt = kh - 1 - phl,
        pb = kh - 1 - phr,
        rh = rh,
        rw = rw
    )

    /**
     * The height sides take the mask's top and bottom fields and the width sides take its left and
     * right, each as a multiplier.
     */
    fun withPaddingMask(mask: PaddingMask) = Cfg2dTranspose(
        kh, kw, sh, sw, phl * mask.top, phr * mask.bottom, pwl * mask.left, pwr * mask.right, rh, rw
    )

    /**
     * Uses the same side mapping as the mask: top to phl, bottom to phr, left to pwl, right to
     * pwr.
     */
    fun addPadding(pad2d: Pad2dCfg) = copy(
        phl = phl + pad2d.top,
        phr = phr + pad2d.bottom,
        pwl = pwl + pad2d.left,
        pwr = pwr + pad2d.right
    )
}
