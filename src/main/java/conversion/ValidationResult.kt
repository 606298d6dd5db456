/*
 * A Result that is PASSED or FAILED according to a flag and maps to an exit code.
 */
package conversion

import uni_extensions.common.ExitCodes

class ValidationResult(passed: Boolean, msg: String) :
    Result(if (passed) PASSED else FAILED, msg, null) {

  fun exitCode(): Int {
    // A failure gives the linker-error code; a pass gives 0.
    return if (failed()) ExitCodes.LinkerError.returnValue else 0
  }
}
