/*
 * Abstract unit of work that lists the TaskUris it touches.
 */
package task

import java.io.File

abstract class Task {
  companion object {
    @JvmStatic
    val fs: String = File.separator
  }

  abstract fun getTaskUris(): List<TaskUri>
}
