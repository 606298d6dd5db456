/*
 * Tests of the conversion settings: scheduler and A* presets, the paths and names a task
 * configuration derives, settings decoded from JSON and strings, the um.pb file name helpers, and
 * how results map to error codes. taskConfig fills every setting with a fixed value and lets a
 * test choose only the serialization folder, so each derived value can be traced back to these
 * inputs.
 */
package conversion

import conversion.UniModelSupport.nameWithUmSuffix
import conversion.UniModelSupport.nameWithoutUmSuffix
import conversion.UniModelSupport.withUmSuffix
import conversion.ValidationLevel.Companion.toValidationLevel
import dorbevia.FileTools
import dorbevia.MemoryUnits
import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertSame
import kotlin.test.assertTrue
import kotlinx.serialization.json.Json
import sdsplogger.ErrorCode
import task.NetworkUri
import uni_extensions.common.ExitCodes

class ConversionConfigTest {

    /**
     * With no serialization folder given, the folder is derived from outputDir, the network name
     * and outputSuffix, as netConfigs checks.
     */
    private fun taskConfig(serializationDir: File? = null) = TaskConvertNetConfigImpl(
        inputUri = NetworkUri("d/net.um.pb:1"),
        networkName = "net",
        networkOrdinal = 1,
        outputDir = "out",
        outputSuffix = "_b",
        inputPersistency = true,
        flnModelSerializationDir = serializationDir,
        createGraphVis = false,
        createIntermediateGraph = false,
        zapScheduler = Zap.normal(),
        jsonMode = false,
        totalMemSize = ConversionConfig.defaultMemSize,
        reservedMem = ConversionConfig.defaultReservedMemSize,
        tilingConfig = TilingConfig.empty(),
        netType = "cnn",
        aStar = AstarConfig(Zap.normal()),
        placeholdersSerInfo = mapOf(),
        reportMemoryUnit = MemoryUnits.Human,
        componentsConfig = ComponentsConfig(),
        validationLevel = ValidationLevel.HIGH,
        specificVis = ""
    )

    @Test
    fun schedulerAndAstar() {
        // Zap.of returns the same object for a name, and an AstarConfig built from a Zap takes
        // fixed numbers per option: 1 and 2 for legacy_fast, 6 and 10 for THOROUGH, each with
        // astar_margin.
        assertSame(ZapLegacyFast, Zap.of("legacy_fast"))
        assertEquals(AstarConfig(1, 2, ConversionConfig.astar_margin), AstarConfig(Zap.of("legacy_fast")))
        assertEquals(AstarConfig(6, 10, ConversionConfig.astar_margin), AstarConfig(Zap.of(Zap.ZapOption.THOROUGH)))
        // An option name Zap does not know throws IllegalArgumentException.
        assertFailsWith<IllegalArgumentException> { Zap.of("fastest") }
    }

    @Test
    fun netConfigs() {
        val cfg = taskConfig()
        // out, net and serialization with the suffix _b give out/net/serialization_b; a folder
        // passed in is returned as given.
        assertEquals(File("out/net/serialization_b"), cfg.flnModelSerializationDir())
        assertEquals(File("ser"), taskConfig(File("ser")).flnModelSerializationDir())
        // The final file name is the network name followed by .final.um.pb.
        assertEquals("net.final.um.pb", cfg.finalUniModelFileName())
        assertEquals(DnnParamsNetConfig(true, "net", "cnn", 1, mapOf()), cfg.toDnnParamsNetConfig())
        val replacers = cfg.toLayerReplacersCfg()
        assertSame(cfg, replacers.sessionConfig)
        assertEquals(File("out"), replacers.outputDir())

        assertEquals(File(FileTools.cwd, "empty.file"), SessionConfig.empty().inputFile())

        // A multinet configuration has no serialization folder and throws when asked for one.
        val multi = MultinetConfigImpl(xmlInput = "x.xml", outputDir = "out", validationLevel = ValidationLevel.MAX, specificVis = "", tilingData = listOf())
        assertFailsWith<UnsupportedOperationException> { multi.flnModelSerializationDir() }
    }

    @Test
    fun decodedSettings() {
        // The JSON keys map to TilingConfig as start a, end b, count 4 and axis 2.
        val params = Json.decodeFromString<List<TilingParams>>(
            """[{"name": "n", "ordinal": 0, "tilestart": "a", "tileend": "b", "tileaxis": 2, "tilecount": 4}]"""
        )
        assertEquals(TilingConfig("a", "b", 4, 2), params.single().toTilingConfig())
        // Validation levels decode from lowercase names and encode back to them as JSON strings.
        assertEquals(ValidationLevel.MAX, "max".toValidationLevel())
        assertEquals("\"high\"", Json.encodeToString(ValidationLevel.HIGH))
        assertEquals(ValidationLevel.STANDARD, Json.decodeFromString<ValidationLevel>("\"standard\""))

        // withUmSuffix leaves an existing .um.pb in place or appends it, and nameWithoutUmSuffix
        // drops only the full suffix, so net.um stays as it is.
        assertEquals("net", UniModelSupport.removeSuffix("net.um.pb"))
        assertEquals("net.um.pb", File("net").nameWithUmSuffix())
        assertEquals(File("d/net.um.pb"), File("d/net.um.pb").withUmSuffix())
        assertEquals(File("d/net.um.pb"), File("d/net").withUmSuffix())
        assertEquals("net", File("net.um.pb").nameWithoutUmSuffix())
        assertEquals("net.um", File("net.um").nameWithoutUmSuffix())
    }

    @Test
    fun resultCodes() {
        // errorCode of a result carrying LoadError's return value matches LoadError and not
        // UsageError.
        assertTrue(ExecutionResult("a", Failed, "m", ExitCodes.LoadError.returnValue).errorCode().matches(ExitCodes.LoadError))
        assertFalse(ExecutionResult("a", Failed, "m", ExitCodes.LoadError.returnValue).errorCode().matches(ExitCodes.UsageError))
        val custom = ErrorCode(77, "Custom")
        // A FailedResult hands back the very code object it was given, even one not declared in
        // ExitCodes.
        assertSame(custom, FailedResult("a", custom, "m", null).errorCode())
        // A failed validation exits with LinkerError's value, a passed one with 0.
        assertEquals(ExitCodes.LinkerError.returnValue, ValidationResult(false, "m").exitCode())
        assertEquals(0, ValidationResult(true, "m").exitCode())
    }
}
