/*
 * Sealed base for outcomes whose status is tested by type; didntFail() is true for any status
 * other than Failed, including Skipped.
 */
package conversion

import kotlin.jvm.JvmField

sealed class Result(val status: Status, @JvmField val msg: String, open val exception: Throwable? = null) {
  fun passed    () = status is Passed
  fun failed    () = status is Failed
  fun skipped   () = status is Skipped
  fun didntFail () = !failed()
}
