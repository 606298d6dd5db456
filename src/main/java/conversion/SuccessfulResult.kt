/*
 * Wraps any step output in a Result marked PASSED.
 */
package conversion

class SuccessfulResult(val value: Any) : Result(PASSED, "", null)
