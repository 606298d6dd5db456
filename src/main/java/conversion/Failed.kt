package conversion

/**
 * Stateless singleton, so every failure shares one status value.
 */
object Failed : Status // Currently, all possible failures are distinguished by ErrorCode in the FailedResult
