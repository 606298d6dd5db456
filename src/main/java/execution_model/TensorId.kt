package execution_model

/**
 * Id of a tensor: the tag of the fln or layer that produces it and the index of that output.
 */
data class TensorId(@JvmField val tag: String, @JvmField val index: Int) {

    override fun toString() = "$tag:$index"

    companion object {
        @JvmField
        val empty = TensorId("", 0)
    }
}
