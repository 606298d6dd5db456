package message

import sdsplogger.ErrorCode

/**
 * Message of a failure together with the error code it is reported under.
 */
open class ErrorMessage(@JvmField val code: ErrorCode, @JvmField val text: String)
