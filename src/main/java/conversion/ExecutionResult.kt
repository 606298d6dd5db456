/*
 * Extends Result with the name of the action that ran, a numeric exit code and an optional
 * exception.
 */
package conversion

import sdsplogger.ErrorCode

open class ExecutionResult @JvmOverloads constructor(val actionName: String,
                           status: Status,
                           msg: String,
                           val exitCode: Int,
                           override val exception: Throwable? = null): Result(status, msg) {
    /**
     * Maps exitCode to an ErrorCode; subclasses may override this.
     */
    open fun errorCode(): ErrorCode = ErrorCode.of(exitCode)
}
