/*
 * Empty-path URI whose exists override is true, so faultyPath makes no directories and validation
 * passes.
 */
package task

import conversion.PassedExecution

class UnusedTaskUri:OptionalOutputTaskUri(""){
  override fun exists() = true
  override fun validate() = PassedExecution("taskUri validation", "")
}
