package sdsplogger

import uni_extensions.common.ExitCodes

/**
 * Kind of failure: the value the process exits with and the name it is reported under.
 */
class ErrorCode(@JvmField val returnValue: Int, @JvmField val code: String) {

    /**
     * Fails with this code and the given message.
     */
    fun fail(message: String): Nothing = throw SdspFailException(this, message)

    override fun toString() = "$code($returnValue)"

    companion object {
        @JvmField
        val GeneralError = ErrorCode(1, "GeneralError")

        /**
         * The declared code with this return value; a value no code declares gets a code of its own.
         */
        @JvmStatic
        fun of(exitCode: Int): ErrorCode =
            (listOf(GeneralError) + ExitCodes.all).firstOrNull { it.returnValue == exitCode }
                ?: ErrorCode(exitCode, "ExitCode$exitCode")
    }
}
