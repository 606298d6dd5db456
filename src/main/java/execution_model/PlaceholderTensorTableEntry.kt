package execution_model

/**
 * Runtime tensor of a placeholder: a network input.
 */
data class PlaceholderTensorTableEntry(
    override val id: TensorId,
    override val dynamicMemoryAddress: Int,
    override val dynamicMemorySize: Int
) : RuntimeTensorTableEntryLike
