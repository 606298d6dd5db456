package task

import conversion.ExecutionResult
import conversion.Failed
import conversion.PassedExecution
import dorbevia.WriteOnly
import uni_extensions.common.ExitCodes

open class OptionalOutputTaskUri(
  path:String
 ):TaskUri(path) {

  override val permissions = WriteOnly

  // true when neither the path nor any of its parent directories can be created
  val faultyPath: Boolean = when {
    // UnusedTaskUri overrides exists() to true, so its empty path stops here.
    this.exists() -> false
    // A bare name has no parent chain to fall back on: faulty only when it cannot be made.
    file.parentFile == null -> !file.mkdirs()
    // Creates the path as a directory at construction; failure is faulty only when the parent
    // chain is too.
    !this.file.mkdirs() -> OptionalOutputTaskUri(file.parent).faultyPath
    else -> false
  }

  override fun validate(): ExecutionResult {
    val actionName = "taskUri validation"

    fun failedValidation(message:String) =
      ExecutionResult(actionName, Failed, message, ExitCodes.LoadError.returnValue)

    return when {
      faultyPath -> {
        failedValidation("path '$file' is impossible to create, bad output directory argument")
      }
      else -> {
        PassedExecution(actionName, "$file is ok for writing")
      }
    }
  }

}
