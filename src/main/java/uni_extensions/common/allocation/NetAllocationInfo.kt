package uni_extensions.common.allocation

/**
 * Offset table of a net, as a MemoryModel hands it out.
 */
interface NetAllocationInfo
