/*
 * Checks that the 2D window configs reject bad values with SdspFailException and derive new
 * configs correctly. The window values follow JWindowDesc's order: kernel, stride, then left,
 * right, top and bottom padding.
 */
package helpers

import altair.dnn.convert.memcalc.api.JWindowDesc
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import sdsplogger.ErrorCode
import sdsplogger.SdspFailException

class Cfg2dTest {

    @Test
    fun rejectsBadValues() {
        val e = assertFailsWith<SdspFailException> { Cfg2d(0, 1, 1, 1, 0, 0, 0, 0) }
        assertEquals(ErrorCode.GeneralError, e.errorCode)
        assertEquals("kh must be > 0. Actual: 0", e.message)
        assertFailsWith<SdspFailException> { Cfg2d(1, 1, 1, 1, -1, 0, 0, 0) }
        assertFailsWith<SdspFailException> { Cfg2dTranspose(1, 1, 1, 1, 0, 0, 0, 0, rh = 0) }
        // A transpose with kernel 1 and left padding 1 fails only at toCfg2d, because the
        // converted padding would be 1 - 1 - 1 = -1.
        assertFailsWith<SdspFailException> { Cfg2dTranspose(1, 1, 1, 1, 1, 0, 0, 0).toCfg2d() }
        assertFailsWith<SdspFailException> { Pad2dCfg(0, -1, 0, 0) }
        assertFailsWith<SdspFailException> { PaddingMask(2, 0, 0, 0) }
    }

    @Test
    fun windowConfigs() {
        val cfg = Cfg2d(3, 3, 1, 1, 1, 1, 1, 1)
        // The mask from calculateLeftRight(0, 3) clears only the right padding, so pr goes from 1
        // to 0.
        assertEquals(Cfg2d(3, 3, 1, 1, 1, 0, 1, 1), cfg.withPaddingMask(PaddingMask.calculateLeftRight(0, 3)))
        assertEquals(Cfg2d(3, 3, 1, 1, 1, 1, 0, 1), cfg.withPaddingMask(PaddingMask.calculateTopBottom(1, 2)))
        assertFalse(cfg.noPad().hasPadding)
        assertEquals(Cfg2d(3, 3, 2, 2, 1, 1, 1, 1), cfg.withStride(2, 2))
        // The IntArray form adds its values as top, bottom, left, right: left 1+3=4, right 1+4=5,
        // top 1+1=2, bottom 1+2=3.
        assertEquals(Cfg2d(3, 3, 1, 1, 4, 5, 2, 3), cfg.addPadding(Pad2dCfg(intArrayOf(1, 2, 3, 4))))
        assertEquals(JWindowDesc(3, 3, 1, 1, 1, 1, 1, 1), cfg.jWindowDesc())

        val transpose = Cfg2dTranspose(3, 3, 2, 2, 0, 1, 0, 1)
        // Each converted padding is kernel - 1 - padding (3-1-0=2, 3-1-1=1), and the stride
        // becomes 1.
        assertEquals(Cfg2d(3, 3, 1, 1, 2, 1, 2, 1), transpose.toCfg2d())
        assertEquals(Cfg2dTranspose(3, 3, 2, 2, 0, 0, 0, 1), transpose.withPaddingMask(PaddingMask(true, true, true, false)))
        // The four-int Pad2dCfg adds in left, right, top, bottom order: 0+1, 1+2, 0+3, 1+4.
        assertEquals(Cfg2dTranspose(3, 3, 2, 2, 1, 3, 3, 5), transpose.addPadding(Pad2dCfg(1, 2, 3, 4)))
    }
}
