/*
 * Records which of a tile's four edges receive padding, as 0 or 1 flags. Every flag is checked
 * through orFail at construction. The Boolean constructor maps true to 1 and false to 0. The
 * companion builds masks for a tile within a horizontal or vertical run of tiles, and also
 * provides constants for padding all edges or none.
 */
package helpers

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import sdsplogger.orFail

data class PaddingMask(@JvmField val left: Int, @JvmField val top: Int, @JvmField val right: Int, @JvmField val bottom: Int){


    constructor(left: Boolean, top: Boolean, right:Boolean, bottom:Boolean): this(
        left.int(), top.int(), right.int(), bottom.int()
    )

    init{
        orFail(left == 0 || left == 1) {"left mask must be 0 or 1"}
        orFail(top == 0 || top == 1) {"top mask must be 0 or 1"}
        orFail(right == 0 || right == 1) {"right mask must be 0 or 1"}
        orFail(bottom == 0 || bottom == 1) {"bottom mask must be 0 or 1"}
    }

    companion object {
        private fun Boolean.int(): Int = if (this) 1 else 0

        /**
         * Only the outer border of the whole run is padded, with inner edges left at 0. For
         * example, with 3 tiles, index 1 gives (0,1,0,1). A single tile, with total 1, gets
         * padding on all four edges.
         */
        @JvmStatic
        fun calculateLeftRight(tileIndex: Int, total: Int): PaddingMask =
            PaddingMask(
                left = tileIndex == 0,
                top = true,
                right = tileIndex == total - 1,
                bottom = true,
            )

        @JvmStatic
        fun calculateTopBottom(tileIndex: Int, total: Int): PaddingMask =
            PaddingMask(
                left = true,
                top = tileIndex == 0,
                right = true,
                bottom = tileIndex == total - 1,
            )

        @JvmField
        val Default: PaddingMask = PaddingMask(left=true, top=true, right=true, bottom=true)

        @JvmField
        val None: PaddingMask = PaddingMask(left=false, top=false, right=false, bottom=false)

    }
}
