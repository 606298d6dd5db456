/*
 * Checks the ChipMemory layout and the available memory check, placeholder offset alignment, and
 * the Shapes helpers for index arithmetic on a rank-3 shape.
 */
package memory

import conversion.Shapes.drop
import conversion.Shapes.getPositiveDim
import conversion.Shapes.insert
import conversion.Shapes.remove
import conversion.Shapes.replace
import conversion.Shapes.reverseProds
import conversion.Shapes.take
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import sdsplogger.SdspFailException
import uni.model.model.uni.layer.shapeOf
import uni_extensions.common.ExitCodes

class ChipMemoryTest {

    @Test
    fun layoutIsAligned() {
        // Every expected size and offset below is a multiple of 32, and 992 is the largest
        // multiple of 32 not above 1000.
        val memory = ChipMemory(50, 100, 1000, 10)
        assertEquals(992, memory.totalMemory)
        assertEquals(32, memory.reservedMemory)
        assertEquals(224, memory.requiredMemory)
        assertEquals(800, memory.networkRuntimeOffset)
        assertEquals(864, memory.staticMemoryOffset)
        assertEquals(832, memory.dynamicMemorySize)
        assertFalse(memory.failed)
        assertTrue(ChipMemory(500, 500, 1000, 10).failed)
    }

    @Test
    fun validateAvailableMemory() {
        // The required amount in the message is the sum of the last three arguments, 100 + 900 +
        // 10 = 1010, which is above the 1000 available.
        val e = assertFailsWith<SdspFailException> { ChipMemory.validateAvailableMemory(1000, 100, 900, 10) }
        assertEquals(ExitCodes.InsufficientMemory, e.errorCode)
        assertEquals("Not enough memory, available: 1000B , required: 1010B", e.message)
        // At 100 + 890 + 10 = 1000, required equals available and no exception is thrown.
        ChipMemory.validateAvailableMemory(1000, 100, 890, 10)
    }

    @Test
    fun alignsThreeChannelPlaceholder() {
        val padded = PlaceholderMemUtils.padDynamicSize(768)
        // Only the three-channel shape moves its offset, from 0 to 1024. Offset 3000 is left as it
        // is, the four-channel shape keeps offset 100, and the size stays 768 in all three cases.
        assertEquals(1024 to 768, PlaceholderMemUtils.alignPlaceholder(shapeOf(listOf(16, 16, 3)), 0, padded))
        assertEquals(3000 to 768, PlaceholderMemUtils.alignPlaceholder(shapeOf(listOf(16, 16, 3)), 3000, padded))
        assertEquals(100 to 768, PlaceholderMemUtils.alignPlaceholder(shapeOf(listOf(16, 16, 4)), 100, padded))
    }

    @Test
    fun shapeOperations() {
        val shape = shapeOf(listOf(2, 3, 4))
        // Each entry is the product of the dimensions after it: 3*4=12, 4, then 1.
        assertEquals(listOf(12, 4, 1), shape.reverseProds())
        assertEquals(shapeOf(listOf(2, 4)), shape.remove(1))
        assertEquals(shapeOf(listOf(2, 7, 8)), shape.replace(1, 7, 8))
        assertEquals(shapeOf(listOf(2, 9, 3, 4)), shape.insert(1, 9))
        assertEquals(shapeOf(listOf(2, 3)), shape.take(2))
        assertEquals(shapeOf(listOf(4)), shape.drop(2))
        // A negative dim counts from the end: rank 3 + (-1) = 2.
        assertEquals(2, shape.getPositiveDim(-1))
        assertEquals(1, shape.getPositiveDim(1))
    }
}
