package uni_extensions.common

import sdsplogger.ErrorCode

/**
 * Error codes of the converter, each with its own process exit value.
 */
object ExitCodes {
    @JvmField
    val UsageError = ErrorCode(2, "UsageError")

    @JvmField
    val LoadError = ErrorCode(3, "LoadError")

    @JvmField
    val LinkerError = ErrorCode(4, "LinkerError")

    @JvmField
    val InsufficientMemory = ErrorCode(5, "InsufficientMemory")

    @JvmField
    val DspAdvisorError = ErrorCode(6, "DspAdvisorError")

    @JvmField
    val all = listOf(UsageError, LoadError, LinkerError, InsufficientMemory, DspAdvisorError)
}
