package execution_model

/**
 * Runtime tensor that is neither a placeholder nor internal, e.g. a layer's output.
 */
data class RuntimeTensorTableEntry(
    override val id: TensorId,
    override val dynamicMemoryAddress: Int,
    override val dynamicMemorySize: Int
) : RuntimeTensorTableEntryLike
