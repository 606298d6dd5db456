/*
 * Formats a byte count in the unit fixed at construction. The companion get operators build a new
 * formatter for each call, with human-readable units as the default.
 */
package dorbevia

import kotlin.jvm.JvmStatic
import kotlin.math.log2

data class MemoryFormatter(val units: MemoryUnits) {

    private fun format(bytes: Long, exp: Int, unit: String): String {
        return String.format("%2.2f" + unit, bytes / Math.pow(1024.0, exp.toDouble()))
    }

    fun format(bytes: Long): String {
        return when (this.units) {
            MemoryUnits.Human -> {
                if (bytes < 1024) return bytes.toString() + "B"
                // The exponent is the floor of log base 1024. For example, 1536 bytes gives log2
                // of 10.58, divided by 10 that is 1, so the unit is "KB" and the text is "1.50KB".
                val exp = (log2(bytes.toDouble()) / LOG2_OF_KBYTE).toInt()
                val unit = "KMGTPE"[exp - 1] + "B"

                return format(bytes, exp, unit)
            }

            MemoryUnits.B -> return bytes.toString() + "B"
            MemoryUnits.KB -> format(bytes, 1, "KB")
            MemoryUnits.MB -> {
                val b = bytes.toDouble()/1048576
                // Values below 0.001 MB get four decimals so they do not print as zero. For
                // example, 512 bytes is 0.000488, which prints as "0.0005MB".
                if (b < 0.001) String.format("%2.4fMB", b)
                else String.format("%2.2fMB", b)
            }
        }
    }

    companion object {

        @JvmStatic
        operator fun get(units: MemoryUnits, bytes: Long) = MemoryFormatter(units).format(bytes)

        @JvmStatic
        operator fun get(bytes: Long) = MemoryFormatter(MemoryUnits.Human).format(bytes)
    }

}
