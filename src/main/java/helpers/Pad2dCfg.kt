/*
 * Holds padding for the four sides of a 2D window and checks at construction that none of it is
 * negative.
 */
package helpers

import sdsplogger.orFail

data class Pad2dCfg(
    @JvmField val top: Int,
    @JvmField val bottom: Int,
    @JvmField val left: Int,
    @JvmField val right: Int
) {
    init {
        orFail(left >= 0) { "left pad must be non-negative" }
        orFail(top >= 0) { "top pad must be non-negative" }
        orFail(right >= 0) { "right pad must be non-negative" }
        orFail(bottom >= 0) { "bottom pad must be non-negative" }
    }

    companion object {
        @JvmField
        val NoPad = Pad2dCfg(0, 0, 0, 0)
    }

    /**
     * Reads top, bottom, left and right from the first four entries, so a shorter array throws.
     */
    constructor(list: IntArray) : this(list[0], list[1], list[2], list[3])

    /**
     * Uses the same order as the array constructor and is built once, on first access.
     */
    val padList: IntArray by lazy { listOf(top, bottom, left, right).toIntArray() }

    fun nonEmpty() = top != 0 || bottom != 0 || left != 0 || right != 0
}
