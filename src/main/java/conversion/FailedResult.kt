/*
 * A FAILED ExecutionResult whose exit code is the given ErrorCode's returnValue.
 */
package conversion

import sdsplogger.ErrorCode

class FailedResult(actionName: String,
                   val errorCode: ErrorCode,
                   msg: String,
                   exception: Throwable?):
        ExecutionResult(actionName, FAILED, msg, errorCode.returnValue, exception) {
    /**
     * Returns the stored ErrorCode directly rather than mapping exitCode back.
     */
    override fun errorCode() = errorCode
}
