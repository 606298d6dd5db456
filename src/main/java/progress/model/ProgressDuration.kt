package progress.model

/**
 * How long a phase is expected to take, from instant to open ended.
 */
enum class ProgressDuration {
    INSTANT,
    SHORT,
    STANDARD,
    LONG,
    ENDLESS
}
