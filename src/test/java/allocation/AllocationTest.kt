/*
 * Tests that turn tensor tables and per-layer allocation data into allocation entries, and that
 * run the Python allocator on a JSON list of tensors. Allocation data and tensor entries are
 * attached to layers through ExtendedProperties, so each test first builds its layers and sets
 * both on them, then checks which ids come out and in what order. The allocator tests write their
 * input JSON into a temporary folder and read the placed tensors back from a JSON file there.
 */
package allocation

import allocation.AllocationUtils.collectAllocationDataFromLayers
import allocation.AllocationUtils.collectAllocationDataFromTensors
import execution_model.ConstTensorTableEntry
import execution_model.InternalTensorTableEntry
import execution_model.PlaceholderTensorTableEntry
import execution_model.RuntimeTensorTableEntry
import execution_model.TensorId
import java.nio.file.Path
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.jupiter.api.io.TempDir
import sdsplogger.SdspFailException
import uni.model.model.UniGraph
import uni.model.model.uni.layer.UniLayer
import uni.model.model.uni.layer.UniLayerConst
import uni.model.model.uni.layer.UniLayerPlaceholder
import uni_extensions.ExtendedProperties.setAllocationData
import uni_extensions.ExtendedProperties.tensorEntries
import uni_extensions.common.allocation.AllocationDataPerLayer

class AllocationTest {

    @TempDir
    lateinit var dir: Path

    /**
     * Builds allocation data with one output per given size, e.g. data(300) gives a single output
     * taking 300 bytes of dynamic memory.
     */
    private fun data(vararg sizes: Int) = AllocationDataPerLayer(sizes.map { AllocationDataPerLayer.OutputSize(it) })

    /**
     * One tensor of each entry kind; the const tensor has no dynamic address, and the
     * placeholder's table size 999 differs from any allocation data set below, so the tests can
     * tell which size is used.
     */
    private val tensors = listOf(
        PlaceholderTensorTableEntry(TensorId("in", 0), 64, 999),
        RuntimeTensorTableEntry(TensorId("conv", 0), 256, 100),
        InternalTensorTableEntry(TensorId("conv", 1), 512, 10),
        ConstTensorTableEntry(TensorId("w", 0))
    )

    @Test
    fun runtimeTensorsBecomeEntries() {
        val placeholder = UniLayerPlaceholder("in").apply { setAllocationData(data(300)) }
        // The placeholder's entry keeps its table address 64 but takes its size 300 from its
        // allocation data, while conv:0 keeps its table values 256 and 100; the internal and const
        // tensors yield no entry.
        assertEquals(
            listOf("in:0" to AllocationEntry("in:0", 64, 300), "conv:0" to AllocationEntry("conv:0", 256, 100)),
            AllocationUtils.toAllocationEntries(tensors, listOf(placeholder))
        )
        // A placeholder without allocation data makes the conversion fail with SdspFailException,
        // whose message names the tensor.
        val e = assertFailsWith<SdspFailException> {
            AllocationUtils.toAllocationEntries(tensors, listOf(UniLayerPlaceholder("in")))
        }
        assertEquals("No alloctions found for tensor in:0", e.message)
    }

    @Test
    fun collectsFromLayersAndTensors() {
        val placeholder = UniLayerPlaceholder("in").apply { setAllocationData(data(300)) }
        // conv gets the three tensors after the placeholder's, so its table holds a runtime, an
        // internal and a const entry.
        val conv = UniLayer("conv").apply { setAllocationData(data(100)); tensorEntries = tensors.drop(1) }
        placeholder.tensorEntries = tensors.take(1)
        val graph = UniGraph(listOf(placeholder, UniLayerConst("w"), conv))
        // The const layer w is left out, while a plain layer without allocation data (x below)
        // throws IllegalStateException instead of being skipped.
        assertEquals(listOf("in", "conv"), graph.collectAllocationDataFromLayers().map { it.first })
        assertEquals(listOf("in:0", "conv:0"), listOf(placeholder, conv).collectAllocationDataFromTensors().map { it.first })
        // Collecting from the graph with the full tensor list gives the same runtime ids, in the
        // same order, as collecting from the layers' own tables.
        assertEquals(listOf("in:0", "conv:0"), graph.collectAllocationDataFromTensors(tensors).map { it.first })
        val e = assertFailsWith<IllegalStateException> {
            UniGraph(listOf(placeholder, UniLayer("x"))).collectAllocationDataFromLayers()
        }
        assertEquals("No allocations found for layer x", e.message)
    }

    @Test
    fun pythonAllocatorPlacesEveryTensor() {
        // Each tensor has an id, a size and first and last steps; the lifetimes of a and b and of
        // b and c overlap.
        val input = dir.resolve("in.json").toFile().apply {
            writeText(
                """[{"id": "a", "size": 100, "first": 0, "last": 2},
                   |{"id": "b", "size": 50, "first": 1, "last": 3},
                   |{"id": "c", "size": 70, "first": 3, "last": 4}]""".trimMargin()
            )
        }
        val output = dir.resolve("out.json").toFile()
        // The two numbers after the paths are passed as they stand; the checks below hold every
        // placed start and end to a multiple of 32.
        val total = PythonAllocator.callPythonAllocator(input.path, output.path, 10, 32)
        // Maps each tensorId to the byte range from addr up to but not including addr + size.
        val placed = Json.parseToJsonElement(output.readText()).jsonArray.associate {
            val o = it.jsonObject
            o["tensorId"]!!.jsonPrimitive.content to (o["addr"]!!.jsonPrimitive.int until o["addr"]!!.jsonPrimitive.int + o["size"]!!.jsonPrimitive.int)
        }
        assertEquals(setOf("a", "b", "c"), placed.keys)
        // last is the final byte of a range, so last + 1 is its end; e.g. addr 64 with size 32
        // gives 64..95 and an end of 96, both multiples of 32.
        assertTrue(placed.values.all { it.first % 32 == 0 && (it.last + 1) % 32 == 0 })
        // The returned text, once trimmed, must equal the highest end over all placed tensors.
        assertEquals(placed.values.maxOf { it.last + 1 }.toString(), total.trim())
    }

    @Test
    fun pythonAllocatorFailureIsReported() {
        // Input that is not JSON makes the allocator process exit with code 1.
        val input = dir.resolve("bad.json").toFile().apply { writeText("not json") }
        // That exit surfaces as a RuntimeException whose message starts with an outer and an inner
        // failure text.
        val e = assertFailsWith<RuntimeException> {
            PythonAllocator.callPythonAllocator(input.path, dir.resolve("out.json").toString(), 10, 1)
        }
        assertTrue(e.message!!.startsWith("Failed to execute Python allocator: Python allocator failed with exit code 1"), e.message)
    }
}
