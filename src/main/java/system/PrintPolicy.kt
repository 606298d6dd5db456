package system

/**
 * What happens to the output of an external command.
 */
enum class PrintPolicy {
    /** The output is captured, not echoed. */
    SUPPRESS
}
