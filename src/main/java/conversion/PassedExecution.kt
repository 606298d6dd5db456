/*
 * Execution result with its status fixed to PASSED and its last constructor argument fixed to 0.
 */
package conversion

class PassedExecution(actionName: String, msg: String) : ExecutionResult(
  actionName,
  PASSED,
  msg,
  0
)
