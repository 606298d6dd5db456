package task

/**
 * Non-decomposable unit of reproducible computation.
 */
abstract class AtomicTask : Task()
