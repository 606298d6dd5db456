/*
 * Wraps a file path with the permissions it needs, validates existence before permissions, and
 * compares instances by file alone.
 */
package task

import conversion.ExecutionResult
import conversion.Failed
import conversion.PassedExecution
import java.io.File
import dorbevia.Permissions
import uni_extensions.common.ExitCodes

abstract class TaskUri(path: String) {
  @JvmField
  val file = File(path)

  abstract val permissions: Permissions

  override fun toString() = "${this::class.simpleName} $file"

  open fun validate(): ExecutionResult {
    val actionName = "taskUri validation"

    fun failedValidation(message: String, exitCode: Int) =
      ExecutionResult(actionName, Failed, message, exitCode)

    // Existence is checked first, so a missing file gives a usage error, not a permissions
    // failure.
    return when {
      !exists() -> {
        failedValidation("missing file: $file", ExitCodes.UsageError.returnValue)
      }
      !permissions.validate(file) -> {
        failedValidation("$file has the wrong permissions", ExitCodes.LoadError.returnValue)
      }
      else -> {
        PassedExecution(actionName, "$file exists")
      }
    }
  }

  open fun exists() =
    try {
      file.exists()
    }catch (securityException: SecurityException){
      println("SecurityException while checking existence of $file")
      false
    }

  /**
   * Only the file is compared, so different subclasses with the same path are equal.
   */
  override fun equals(other: Any?) =
    when{
      other !is TaskUri -> false
      this.file == other.file -> true
      else -> false
    }

  override fun hashCode() = file.hashCode()
}
