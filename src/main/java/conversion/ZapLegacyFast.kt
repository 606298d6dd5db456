/*
 * Legacy Zap with iter 1, the smallest iter of all six options, and message legacy_fast.
 */
package conversion

object ZapLegacyFast : Zap {
    override val iter: Int
        get() = 1
    override val msg: String
        get() = "legacy_fast"
    override val legacy: Boolean
        get() = true

    override fun toString(): String = "ZapLegacyFast"
}
