package conversion

/**
 * Intermediate representations
 */
enum class Format {
    /**
     * Reordering entries changes their ordinal values and their compareTo results.
     */
    UniModelFile, // ONNX, TfLite
    AnyNet,
    NnGraph,
    LayerNet,
    FlnNet, // Flattened LayerNet
    NetWithScheduling, // SchedulableNet, NetWithDma
    NetWithAllocations, // NetWithDma and AllocationOptimizationResult
    FlnModelFile, // ElbrusModel
}
