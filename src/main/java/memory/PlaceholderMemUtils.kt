/*
 * Places a three-channel placeholder tensor in dynamic memory so that no channel's end address
 * falls in the low part of a 4096-byte block. Callers reserve extra room with padDynamicSize.
 * alignPlaceholder then removes that padding again and slides the start forward in 512-byte steps
 * within it, checking all three channel end addresses at each step.
 */
package memory

import conversion.Shapes.get
import sdsplogger.Require
import uni.model.model.uni.layer.Shape

object PlaceholderMemUtils {

    private data class ChannelMemoryEnd(
        val address: Int,
        val inSafeZone: Boolean
    )

    val PLACEHOLDER_PADDING = 1024 * 4
    var DANGER_ZONE_START = 0
        private set
    val DANGER_ZONE_END = 768

    private fun isInSafeZone(address: Int): Boolean {
        // An address is safe when its offset within the block is at most DANGER_ZONE_START or
        // above DANGER_ZONE_END, so with the start at 0, offsets 1 to 768 are unsafe.
        return (address % PLACEHOLDER_PADDING <= DANGER_ZONE_START) || (address % PLACEHOLDER_PADDING > DANGER_ZONE_END)
    }

    private fun getChannelBounds(
        shape: Shape,
        endMemoryAddress: Int,
        dynamicMemorySize: Int,
    ): List<ChannelMemoryEnd> {

        Require(shape.rank == 3 && shape[2] == 3 || dynamicMemorySize % shape[2] == 0) { "Should not do placeholder alignment" }

        val oneChannelSize = dynamicMemorySize / shape[2]
        var result = listOf<ChannelMemoryEnd>()

        // Channels are equal parts that end at the end minus two channels, the end minus one
        // channel, and the end itself.
        val firstChannelEnd = endMemoryAddress - (2 * oneChannelSize)
        result = result + ChannelMemoryEnd(firstChannelEnd, isInSafeZone(firstChannelEnd))

        val secondChannelEnd = endMemoryAddress - oneChannelSize
        result = result + ChannelMemoryEnd(secondChannelEnd, isInSafeZone(secondChannelEnd))

        result = result + ChannelMemoryEnd(endMemoryAddress, isInSafeZone(endMemoryAddress))
        return result
    }

    private fun isInSafeZone(
        shape: Shape,
        endMemoryAddress: Int,
        dynamicMemorySize: Int,
    ): Boolean {

        Require(shape.rank == 3 && shape[2] == 3 || dynamicMemorySize % shape[2] == 0) { "Should not do placeholder alignment" }

        val channelBounds = getChannelBounds(shape, endMemoryAddress, dynamicMemorySize)
        return channelBounds.all { it.inSafeZone }
    }

    @JvmStatic
    fun padDynamicSize(dynamicSize: Int): Int {
        return dynamicSize + PLACEHOLDER_PADDING
    }

    @JvmStatic
    fun alignPlaceholder(
        shape: Shape,
        dynamicMemoryAddress: Int,
        dynamicMemorySize: Int,
    ): Pair<Int, Int> {

        val allocationAreaEnd = dynamicMemoryAddress + dynamicMemorySize

        val fixedDynamicMemSize = dynamicMemorySize - PLACEHOLDER_PADDING
        // Other shapes, and sizes not divisible by three, keep the given address and only have the
        // padding removed.
        if (!(shape.rank == 3 && shape[2] == 3 && fixedDynamicMemSize % shape[2] == 0)) {
            return Pair(dynamicMemoryAddress, fixedDynamicMemSize)
        }

        var startAddress = dynamicMemoryAddress
        val SHIFT = 0x200
        var endAddress = dynamicMemoryAddress + fixedDynamicMemSize

        // Shift the placeholder until every channel end lies outside the danger zone
        while (endAddress < allocationAreaEnd) {
            // Example: start 0 and size 1536 give ends 512, 1024 and 1536. Since 512 is unsafe,
            // one shift gives ends 1024, 1536 and 2048, which are all safe, so start 512 is
            // returned.
            if (isInSafeZone(shape, endAddress, fixedDynamicMemSize)) {
                return Pair(startAddress, fixedDynamicMemSize)
            }
            startAddress = startAddress + SHIFT
            endAddress = endAddress + SHIFT
        }

        // Reached when shifts adding up to the whole padding found no safe position.
        throw RuntimeException("Cannot align placeholder to make channel memory end outside the dangerous zone")
    }
}
