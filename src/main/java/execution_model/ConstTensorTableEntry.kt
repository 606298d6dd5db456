package execution_model

/**
 * Constant tensor (weights, biases): it sits in static memory, not in runtime memory.
 */
data class ConstTensorTableEntry(override val id: TensorId) : TensorTableEntry
