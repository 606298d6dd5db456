package conversion

// No action was ever performed
object FirstResult : Result(PASSED, "")
