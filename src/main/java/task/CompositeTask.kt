package task

/**
 * Composes a number of sub-tasks.
 */
abstract class CompositeTask : Task() {
    /** The list of tasks that this tasks delegates to (that are essential for its functionality) */
    abstract fun getExpand(): List<Task>

    /**
     * Built once on first use; later changes in getExpand are not picked up.
     */
    private val lazyTaskUris: List<TaskUri> by lazy { getExpand().flatMap { it.getTaskUris() } }

    override fun getTaskUris(): List<TaskUri> = lazyTaskUris
}
