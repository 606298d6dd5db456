package task

import kotlin.text.Regex

/**
 * Regex-based mechanism to determine which inputs to exclude.
 * @param matcher Regex that matches inputs to exclude.
 */
class BatchFilterUtil(matcher: String, val matching: BatchFilterMode) {
    val excludeEx = Regex(matcher)

    fun isExclude(s: String): Boolean = when {
        // find matches anywhere in s; Inclusive keeps only matches, Exclusive drops them.
        excludeEx.find(s) != null -> matching is Exclusive
        else                                  -> matching is Inclusive
    }
}
