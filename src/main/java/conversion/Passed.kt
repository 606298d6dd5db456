/*
 * Singleton status that Result.passed() detects with a type check.
 */
package conversion

object Passed : Status
