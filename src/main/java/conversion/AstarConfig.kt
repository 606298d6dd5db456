/*
 * Bundles the A* search settings. The secondary constructor uses the smaller zap iteration and
 * step counts when the scheduler equals Zap.legacyFast(), and the default counts otherwise, with
 * the same margin in both cases.
 */
package conversion

data class AstarConfig(val iterations: Int, val steps: Int, val margin: Double) {
    constructor(zapScheduler: Zap) : this(
        if (zapScheduler == Zap.legacyFast()) ConversionConfig.zap_astar_iterations else ConversionConfig.astar_iterations,
        if (zapScheduler == Zap.legacyFast()) ConversionConfig.zap_astar_steps else ConversionConfig.astar_steps,
        ConversionConfig.astar_margin,
    )
}
