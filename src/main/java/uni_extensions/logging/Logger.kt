package uni_extensions.logging

import message.ErrorMessage

/**
 * Writes one line per call on standard error, led by its level.
 */
object Logger {
    @JvmStatic
    fun debug(text: String) = System.err.println("DEBUG: $text")

    @JvmStatic
    fun error(message: ErrorMessage) = System.err.println("ERROR: [${message.code.code}] ${message.text}")
}
