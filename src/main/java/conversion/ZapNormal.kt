/*
 * Non-legacy Zap with iter 100 and message normal, the lower of the two non-legacy options.
 */
package conversion

object ZapNormal : Zap {
    override val iter: Int
        get() = 100
    override val msg: String
        get() = "normal"
    override val legacy: Boolean
        get() = false

    override fun toString(): String = "ZapNormal"
}
