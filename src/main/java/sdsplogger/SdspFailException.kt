package sdsplogger

/**
 * Failure that carries the error code the process should report.
 */
class SdspFailException(@JvmField val errorCode: ErrorCode, message: String) : RuntimeException(message)
