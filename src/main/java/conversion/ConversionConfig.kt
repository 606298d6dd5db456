/*
 * Read-only settings that a conversion run queries: memory sizes and report unit, tiling,
 * visualization and output switches, the scheduler choice and the A* search parameters.
 * Placeholder serialization info defaults to an empty map.
 */
package conversion

import dorbevia.MemoryUnits

import uni_extensions.common.FeSerializationInfo

interface ConversionConfig {

    fun inputPersistency(): Boolean
    fun createInsights(): Boolean
    fun reservedMem(): Int
    fun totalMemSize(): Int
    fun reportMemoryUnit(): MemoryUnits
    fun tilingConfig(): TilingConfig
    fun createGraphVis(): Boolean
    fun createIntermediateGraph(): Boolean

    fun placeholdersSerInfo(): Map<String, FeSerializationInfo> = mapOf()
    fun zapScheduler(): Zap
    fun jsonMode(): Boolean
    fun astarIterations(): Int
    fun astarSteps(): Int
    fun astarMargin(): Double
    fun specificVis(): String

    companion object {
        const val defaultMemSize = 8388480
        const val defaultReservedMemSize = 1024

        // a* conf
        const val astar_iterations = 6
        const val astar_steps = 10
        const val astar_margin = 0.0001


        /**
         * Reduced A* counts that AstarConfig uses when the scheduler equals Zap.legacyFast().
         */
        const val zap_astar_iterations = 1
        const val zap_astar_steps = 2

    }
}
