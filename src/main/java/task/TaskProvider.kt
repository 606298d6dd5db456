/*
 * Supplies tasks and flattens them depth-first into atomic tasks, expanding composites recursively
 * and throwing for any other Task kind.
 */
package task

interface TaskProvider {
  fun getTasks(): List<Task>

  fun atomicTasks() = flatExpand(getTasks())

  companion object {
    @JvmStatic
    fun flatExpand(tasks: List<Task>): List<AtomicTask> =
      tasks.flatMap { task ->
        when (task){
          is AtomicTask -> listOf(task)
          is CompositeTask -> flatExpand(task.getExpand())
          else -> throw RuntimeException("Task $task that is not atomic nor composite")
        }
      }
  }
}
