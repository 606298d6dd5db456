/*
 * Holds one immutable set of conversion settings and serves it through both ConversionConfig and
 * NetConfig. Constructor parameters, with defaults taken from ConversionConfig and from an empty
 * TilingConfig, are returned as-is by accessor overrides. The four tiling fields are kept flat and
 * are rebuilt into a TilingConfig on request, while the A* settings are derived once from the zap
 * scheduler. The per-net identity queries throw, so this object stands for a run of several nets
 * rather than a single net.
 */
package conversion

import java.io.File
import dorbevia.MemoryUnits
import kotlin.jvm.JvmField
import uni_extensions.common.FeSerializationInfo

data class MultinetConfigImpl(
  @JvmField val xmlInput                 : String,
  @JvmField val createGraphVis           : Boolean = false,
  @JvmField val createIntermediateGraph  : Boolean = false,
  @JvmField val zapScheduler             : Zap     = Zap.legacyNormal(),
  @JvmField val totalMemSize             : Int     = ConversionConfig.defaultMemSize,
  @JvmField val reservedMem              : Int     = ConversionConfig.defaultReservedMemSize,
  @JvmField val tileCount                : Int     = TilingConfig.empty().tileCount,
  @JvmField val tileStartId              : String  = TilingConfig.empty().tileStartId,
  @JvmField val tileEndId                : String  = TilingConfig.empty().tileEndId,
  @JvmField val tileAxis                 : Short   = TilingConfig.empty().tileAxis,
  @JvmField val inputPersistency         : Boolean = true,
  @JvmField val outputSuffix             : String  = "",
  @JvmField val json                     : Boolean = false,
  @JvmField val logFile                  : Boolean = false,
  @JvmField val reportMemoryUnit         : MemoryUnits = MemoryUnits.Human,
  @JvmField val createInsights           : Boolean = false,
  @JvmField val componentsConfig         : ComponentsConfig = ComponentsConfig(),
  @JvmField val outputDir                : String,
  @JvmField val validationLevel          : ValidationLevel,
            val specificVis              : String,
            val tilingData               : List<TilingParams>
) : ConversionConfig, NetConfig {
  // Built in the constructor body, so a data-class copy() rebuilds it from the copy's own
  // zapScheduler, and the three astar accessors below always agree with zapScheduler.
  val astar = AstarConfig(zapScheduler)


  override fun inputPersistency(): Boolean  = inputPersistency
  override fun createInsights(): Boolean    = createInsights
  override fun reservedMem(): Int           = reservedMem
  // Each call builds a new TilingConfig from the flat fields; when none are overridden, its four
  // values match those of TilingConfig.empty().
  override fun tilingConfig(): TilingConfig = TilingConfig(
      tileStartId = tileStartId,
      tileEndId   = tileEndId,
      tileCount   = tileCount,
      tileAxis    = tileAxis
  )

  override fun createGraphVis()                        : Boolean       = createGraphVis
  override fun createIntermediateGraph()               : Boolean       = createIntermediateGraph
  override fun totalMemSize()                          : Int           = totalMemSize
  override fun reportMemoryUnit()                      : MemoryUnits   = reportMemoryUnit
  // No placeholder serialization info is ever supplied here.
  override fun placeholdersSerInfo()                   : Map<String, FeSerializationInfo> = emptyMap()
  override fun zapScheduler()                          : Zap           = zapScheduler
  override fun jsonMode()                              : Boolean       = json
  override fun astarIterations()                       : Int           = astar.iterations
  override fun astarSteps()                            : Int           = astar.steps
  override fun astarMargin()                           : Double        = astar.margin
  override fun specificVis()                           : String        = specificVis

  // Wraps the path without checking it; rootPrefix below returns the same raw string.
  override fun inputFile         () : File             = File(xmlInput)
  override fun outputDir         () : File             = File(outputDir)
  override fun componentsConfig  () : ComponentsConfig = componentsConfig
  override fun outputSuffix      () : String           = outputSuffix
  override fun rootPrefix        () : String           = xmlInput


  // These four throw, and NetConfig's flnModelSerializationDir and finalUniModelFileName call
  // netName(), so calling either of them on this class throws too.
  override fun netType           ()                    = throw UnsupportedOperationException()
  override fun graphIndex        ()                    = throw UnsupportedOperationException()
  override fun networkOrdinal    ()                    = throw UnsupportedOperationException()
  override fun netName           ()                    = throw UnsupportedOperationException()
  override fun validationLevel   () : ValidationLevel  = validationLevel
  // Replaces the generated data-class toString and omits the input and output paths, component and
  // validation settings, specificVis, tilingData and createIntermediateGraph; trimMargin drops
  // everything up to each leading bar.
  override fun toString(): String =
      """ConvertCfg(
        |    createGraphVis=$createGraphVis,
        |    zap=$zapScheduler,
        |    memSize=$totalMemSize,
        |    reservedMem=$reservedMem,
        |    tileCount=$tileCount,
        |    tileStart=$tileStartId,
        |    tileEnd=$tileEndId,
        |    tileAxis=$tileAxis,
        |    inputPersistency=$inputPersistency,
        |    suffix=$outputSuffix,
        |    json=$json,
        |    logFile=$logFile,
        |    reportMemoryUnits=$reportMemoryUnit,
        |    createInsights=$createInsights,
        |  )""".trimMargin()
}
