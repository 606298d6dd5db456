/*
 * Enumerates the hardware targets, each pairing the platform name accepted on the command line
 * with a HwName. of maps that name back to its entry and throws for unknown names, listing the
 * accepted ones. currentPlatform is shared mutable state that starts at defaultPlatform, which is
 * CARACAL.
 */
package dorbevia

import altair.dnn.convert.memcalc.api.HwName

enum class TargetPlatform(val platformName: String, val hwName: HwName) {
    CARACAL("IMX500", HwName.CARACAL),
    TIGER("SVP8150", HwName.TIGER),
    LYNX("CXD5623GG", HwName.LYNX);

    companion object {

        @JvmStatic
        fun commandLineOptions(): List<String> {
            return TargetPlatform.entries.map { it.platformName }
        }

        @JvmStatic
        fun of(s: String): TargetPlatform {
            return when (s) {
                "IMX500" -> CARACAL
                "SVP8150" -> TIGER
                "CXD5623GG" -> LYNX
                else -> throw RuntimeException("$s should be one of ${commandLineOptions()}")
            }
        }

        val defaultPlatform: TargetPlatform = CARACAL
        @JvmStatic
        var currentPlatform: TargetPlatform = defaultPlatform
    }
}
