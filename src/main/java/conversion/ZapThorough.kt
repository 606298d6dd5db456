/*
 * Non-legacy Zap with iter 1000, the largest iter of all six options.
 */
package conversion

object ZapThorough : Zap {
    override val iter: Int
        get() = 1000
    override val msg: String
        get() = "trying thorough"
    override val legacy: Boolean
        get() = false

    override fun toString(): String = "ZapThorough"
}
