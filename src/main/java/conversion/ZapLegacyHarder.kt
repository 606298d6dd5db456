/*
 * Legacy Zap with iter 200, the largest of the four legacy options; only THOROUGH is higher.
 */
package conversion

object ZapLegacyHarder : Zap {
    override val iter: Int
        get() = 200
    override val msg: String
        get() = "trying legacy_harder"
    override val legacy: Boolean
        get() = true

    override fun toString(): String = "ZapLegacyHarder"
}
