/*
 * Top-level helpers exposed to Java as ComponentKt: an action name, result singletons as static
 * fields, and an ErrorCode comparison.
 */
@file:JvmName("ComponentKt")

package conversion

import sdsplogger.ErrorCode

const val dnnConvertAction = "Conversion"

@JvmField
val PASSED = Passed
@JvmField
val FAILED = Failed
@JvmField
val SKIPPED = Skipped
@JvmField
val UNCOMPARED_YET = UncomparedYet

/**
 * Compares only returnValue and code, so two ErrorCode values match even if they differ in
 * anything else.
 */
fun ErrorCode.matches(other: ErrorCode): Boolean {
    return other.returnValue == this.returnValue && other.code == this.code
}
