/*
 * Lists the units a byte count can be shown in and maps the command-line letters B, K, M and H to
 * them. Any other string throws a RuntimeException that names the accepted letters.
 */
package dorbevia

import kotlin.jvm.JvmStatic

enum class MemoryUnits {
    B,
    KB,
    MB,
    Human;

    companion object {

        @JvmStatic
        fun commandLineOptions(): List<String> {
            return listOf("B", "K", "M", "H")
        }

        @JvmStatic
        fun of(s: String): MemoryUnits {
            return when (s) {
                "B" -> B
                "K" -> KB
                "M" -> MB
                "H" -> Human
                else -> throw RuntimeException("$s should be one of ${commandLineOptions()}")
            }
        }
    }
}
