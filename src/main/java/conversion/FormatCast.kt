package conversion

/**
 * Convenience class for casting SuccessfulResult to proper result type
 */
class FormatCast<F : Any>(val format: Format) {
    fun cast(result: SuccessfulResult): F {
        try {
            @Suppress("UNCHECKED_CAST")
            return result.value as F
        } catch (e: ClassCastException) {
            // Reports the expected format and the actual class; the original exception is not
            // chained.
            throw RuntimeException("Internal error - result should be $format, but is ${result.value::class.simpleName}")
        }
    }
}
