package execution_model

/**
 * Runtime tensor that stays inside an fln and is never exchanged between flns.
 */
data class InternalTensorTableEntry(
    override val id: TensorId,
    override val dynamicMemoryAddress: Int,
    override val dynamicMemorySize: Int
) : RuntimeTensorTableEntryLike
