package execution_model

/**
 * Tensor that lives in dynamic memory at run time.
 */
interface RuntimeTensorTableEntryLike : TensorTableEntry {
    val dynamicMemoryAddress: Int
    val dynamicMemorySize: Int
}
