/*
 * Legacy Zap with iter 150, between LEGACY_NORMAL at 50 and LEGACY_HARDER at 200.
 */
package conversion

object ZapLegacyHard : Zap {
    override val iter: Int
        get() = 150
    override val msg: String
        get() = "trying legacy_hard"
    override val legacy: Boolean
        get() = true

    override fun toString(): String = "ZapLegacyHard"
}
