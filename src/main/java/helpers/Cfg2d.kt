/*
 * Holds a 2D sliding-window setup of kernel size, stride, per-side padding and rh/rw values, and
 * checks the sizes when it is built. Its methods return changed copies with padding stripped,
 * masked or added, or with a new stride. Each copy goes back through the constructor, so the same
 * checks run on it.
 */
package helpers

import altair.dnn.convert.memcalc.api.JWindowDesc
import sdsplogger.orFail

data class Cfg2d @JvmOverloads constructor(
    @JvmField val kh: Int,
    @JvmField val kw: Int,
    @JvmField val sh: Int,
    @JvmField val sw: Int,
    @JvmField val pl: Int,
    @JvmField val pr: Int,
    @JvmField val pt: Int,
    @JvmField val pb: Int,
    @JvmField val rh: Int = 1,
    @JvmField val rw: Int = 1
){
    @JvmField
    val hasPadding = pl != 0 || pr != 0 || pt != 0 || pb != 0

    /**
     * Only kernel, stride and padding are checked; rh and rw are accepted as given.
     */
    init {
        orFail(kh > 0) { "kh must be > 0. Actual: $kh" }
        orFail(kw > 0) { "kw must be > 0. Actual: $kw" }
        orFail(sh > 0) { "sh must be > 0. Actual: $sh" }
        orFail(sw > 0) { "sw must be > 0. Actual: $sw" }
        orFail(pb >= 0) { "pb must be >= 0. Actual: $pb" }
        orFail(pt >= 0) { "pt must be >= 0. Actual: $pt" }
        orFail(pr >= 0) { "pr must be >= 0. Actual: $pr" }
        orFail(pl >= 0) { "pl must be >= 0. Actual: $pl" }
    }

    val pWBefore get() = pl
    val pWAfter get() = pr
    val pHBefore get() = pt
    val pHAfter get() = pb

    val rate0 get() = rh
    val rate1 get() = rw

    override fun toString() = "kh=$kh, kw=$kw, sh=$sh, sw=$sw, pl=$pl, pr=$pr, pt=$pt, pb=$pb, rh=$rh, rw=$rw"

    fun noPad() = copy(pl = 0, pr = 0, pt = 0, pb = 0)

    fun withStride(sh: Int, sw: Int) = copy(sh = sh, sw = sw)

    /**
     * Each side is multiplied by the matching mask field, so pl=2 with a left field of 0 gives 0,
     * and with 1 stays 2.
     */
    fun withPaddingMask(mask: PaddingMask) = Cfg2d(
        kh, kw, sh, sw, pl * mask.left, pr * mask.right, pt * mask.top, pb * mask.bottom, rh, rw
    )

    fun addPadding(pad2d: Pad2dCfg) = copy(
        pl = pl + pad2d.left,
        pr = pr + pad2d.right,
        pt = pt + pad2d.top,
        pb = pb + pad2d.bottom
    )

    /**
     * rh and rw are not passed on.
     */
    fun jWindowDesc() = JWindowDesc(kh, kw, sh, sw, pl, pr, pt, pb)
}
