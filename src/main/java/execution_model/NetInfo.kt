package execution_model

/**
 * Memory layout of a net, as a MemoryModel hands it out.
 */
interface NetInfo
