package execution_model

/**
 * Entry of the tensor table: one tensor of the executed net.
 */
interface TensorTableEntry {
    val id: TensorId
}
