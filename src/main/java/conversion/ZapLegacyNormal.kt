/*
 * Legacy Zap with iter 50, above LEGACY_FAST at 1 and below LEGACY_HARD at 150.
 */
package conversion

object ZapLegacyNormal : Zap {
    override val iter: Int
        get() = 50
    override val msg: String
        get() = "legacy_normal"
    override val legacy: Boolean
        get() = true

    override fun toString(): String = "ZapLegacyNormal"
}
