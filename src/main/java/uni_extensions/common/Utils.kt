package uni_extensions.common

object Utils {
    /**
     * One entry per key of either map, holding both values; null where a map lacks the key.
     */
    @JvmStatic
    fun <K, A, B> zipAll(a: Map<K, A>, b: Map<K, B>): Map<K, Pair<A?, B?>> =
        (a.keys + b.keys).associateWith { a[it] to b[it] }

    @JvmStatic
    inline fun ifTrue(condition: Boolean, block: () -> Unit) {
        if (condition) block()
    }
}
