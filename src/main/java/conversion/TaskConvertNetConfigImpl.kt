/*
 * Holds the settings of one network conversion task and serves them through the
 * TaskConvertNetConfig interface, mostly by returning constructor values unchanged. Model location
 * queries are delegated to inputUri through `ModelUri by inputUri`. A few accessors derive values:
 * outputDir wraps the stored string in a File, the A* getters read fields of aStar, and two
 * methods build LayerReplacersCfg and DnnParamsNetConfig from subsets of the fields.
 */
package conversion

import java.io.File

import dorbevia.MemoryUnits

import uni_extensions.common.FeSerializationInfo

/**
 * Being a data class, equality, hashing and copy cover every constructor property; createInsights
 * and multiNetMode default to false and flnModelSerializationDir to null.
 */
data class TaskConvertNetConfigImpl(
    val inputUri: ModelUri,
    val networkName: String,
    val networkOrdinal: Short,
    val outputDir: String,
    val outputSuffix: String,
    val inputPersistency: Boolean,
    val createInsights: Boolean = false,
    val flnModelSerializationDir: File? = null,
    val createGraphVis: Boolean,
    val createIntermediateGraph: Boolean,
    val zapScheduler: Zap,
    val jsonMode: Boolean,
    val totalMemSize: Int,
    val reservedMem: Int,
    val tilingConfig: TilingConfig,
    val netType: String,
    val aStar: AstarConfig,
    val placeholdersSerInfo: Map<String, FeSerializationInfo>,
    val reportMemoryUnit: MemoryUnits,
    val multiNetMode: Boolean = false,
    val componentsConfig: ComponentsConfig,
    val validationLevel: ValidationLevel,
    val specificVis: String
):
    TaskConvertNetConfig,
    ModelUri by inputUri
{
    override fun networkOrdinal(): Short = networkOrdinal

    override fun validationLevel(): ValidationLevel = validationLevel

    override fun componentsConfig(): ComponentsConfig = componentsConfig

    // A new File is built from the stored string on each call; the path is neither checked nor
    // created here.
    override fun outputDir(): File = File(outputDir)

    override fun outputSuffix(): String = outputSuffix

    override fun inputPersistency(): Boolean = inputPersistency

    override fun createInsights(): Boolean = createInsights

    override fun jsonMode(): Boolean = jsonMode

    override fun createGraphVis(): Boolean = createGraphVis

    override fun createIntermediateGraph(): Boolean = createIntermediateGraph

    override fun zapScheduler(): Zap = zapScheduler

    override fun totalMemSize(): Int = totalMemSize

    override fun reportMemoryUnit(): MemoryUnits = reportMemoryUnit

    override fun reservedMem(): Int = reservedMem

    override fun tilingConfig(): TilingConfig = tilingConfig

    override fun netType(): String = netType

    // The three A* getters flatten the aStar settings, so callers never receive the AstarConfig
    // object itself.
    override fun astarIterations(): Int = aStar.iterations

    override fun astarSteps(): Int = aStar.steps

    override fun astarMargin(): Double = aStar.margin

    override fun specificVis(): String = specificVis

    override fun placeholdersSerInfo(): Map<String, FeSerializationInfo> = placeholdersSerInfo

    override fun multiNetMode(): Boolean = multiNetMode

    // Passes this object alongside three of its own fields, so the replacers config gets the whole
    // task config as well as the graph-vis flag, tiling and placeholder info.
    override fun toLayerReplacersCfg(): LayerReplacersCfg = LayerReplacersCfg(
        createGraphVis,
        this,
        tilingConfig,
        placeholdersSerInfo
    )

    // Calls flnModelSerializationDir() rather than reading the field, so the printed value is the
    // resolved directory, including the interface fallback when the field is null.
    override fun toString(): String =
        "cfg (inputUri = $inputUri, " +
                "outputDir = $outputDir," +
                "outputSuffix = $outputSuffix, " +
                "inputPersistency = $inputPersistency, " +
                "execModelSerializationDir = ${flnModelSerializationDir()}," +
                "createGraphVis = $createGraphVis, " +
                "zapScheduler = $zapScheduler, " +
                "totalMemSize = $totalMemSize, " +
                "tilingConfig = $tilingConfig" +
                "netType = $netType," +
                "astar = $aStar" +
                "reportMemoryUnit = $reportMemoryUnit)"

    override fun netName(): String = networkName

    // The last argument is always an empty map; persistency and ordinal come through the
    // accessors, which return the stored fields.
    override fun toDnnParamsNetConfig(): DnnParamsNetConfig =
        DnnParamsNetConfig(inputPersistency(), netName(), netType, networkOrdinal(), emptyMap())

    // Falls back to the interface default when no directory was given
    override fun flnModelSerializationDir(): File =
        flnModelSerializationDir ?: super.flnModelSerializationDir()
}
