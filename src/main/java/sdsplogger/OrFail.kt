@file:JvmName("OrFail")

package sdsplogger

import message.ErrorMessage

/**
 * Throws SdspFailException with GeneralError and the message when the condition is false.
 */
inline fun orFail(condition: Boolean, message: () -> String) {
    if (!condition) throw SdspFailException(ErrorCode.GeneralError, message())
}

/**
 * Throws SdspFailException with the message's own code and text when the condition is false.
 */
fun orFail(condition: Boolean, message: ErrorMessage) {
    if (!condition) throw SdspFailException(message.code, message.text)
}

/**
 * Same check as orFail: GeneralError with the message when the condition is false.
 */
@Suppress("FunctionName")
inline fun Require(condition: Boolean, message: () -> String) = orFail(condition, message)
