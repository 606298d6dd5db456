package execution_model

object MathUtils {
    /**
     * Rounds value down to a multiple of alignment.
     */
    @JvmStatic
    fun floor(value: Int, alignment: Int): Int = Math.floorDiv(value, alignment) * alignment

    /**
     * Rounds value up to a multiple of alignment.
     */
    @JvmStatic
    fun ceil(value: Int, alignment: Int): Int = -Math.floorDiv(-value, alignment) * alignment
}
