/*
 * Tests of memory formatting in fixed or chosen units, of unit letters, and of target platforms
 * looked up by name.
 */
package dorbevia

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

class MemoryFormatterTest {

    @Test
    fun formatsInTheChosenUnits() {
        // KB and MB show two decimals and B shows whole bytes; memFormat gives 1.50KB for 1536 and
        // -5B for -5.
        assertEquals("2.00KB", MemoryFormatter[MemoryUnits.KB, 2048])
        assertEquals("1.50KB", memFormat(1536))
        assertEquals("-5B", memFormat(-5))
        assertEquals("2.00MB", MemoryFormatter[MemoryUnits.MB, 2L * 1024 * 1024])
        assertEquals("7B", MemoryFormatter[MemoryUnits.B, 7])
    }

    @Test
    fun unitLettersAndUnknownUnit() {
        // Every unit's command line letter maps back to that unit, and an unknown letter fails
        // with a message listing all four letters.
        assertEquals(MemoryUnits.commandLineOptions().map(MemoryUnits::of), MemoryUnits.entries)
        val e = assertFailsWith<RuntimeException> { MemoryUnits.of("X") }
        assertEquals("X should be one of [B, K, M, H]", e.message)
    }

    @Test
    fun targetPlatformByName() {
        assertEquals(TargetPlatform.entries, TargetPlatform.commandLineOptions().map(TargetPlatform::of))
        val e = assertFailsWith<RuntimeException> { TargetPlatform.of("X1") }
        assertTrue(listOf("IMX500", "SVP8150", "CXD5623GG").all { it in e.message!! })
    }
}
