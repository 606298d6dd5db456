/*
 * Chooses between the Inclusive and Exclusive matching that BatchFilterUtil applies, and of
 * returns one shared instance for each boolean value.
 */
package task

/**
 * Interface determining which results of [BatchFilterUtil] to include.
 */
interface BatchFilterMode {
    fun isInclusive(): Boolean = this is Inclusive

    companion object {
        private val InclusiveObj = object : Inclusive {}

        private val ExclusiveObj = object : Exclusive {}

        @JvmStatic
        fun of(inclusive: Boolean): BatchFilterMode = when (inclusive) {
            true -> InclusiveObj
            else -> ExclusiveObj
        }

    }
}
