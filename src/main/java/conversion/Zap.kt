/*
 * Defines a closed set of singleton settings, each with an iter count, a message and a legacy
 * flag. of(String) upper-cases a name and turns it into a ZapOption, and of(ZapOption) maps that
 * option to its object through a when that must cover every option to compile.
 */
package conversion

sealed interface Zap {
    val iter: Int
    val msg: String
    val legacy: Boolean

    enum class ZapOption {
        NORMAL,
        THOROUGH,
        LEGACY_FAST,
        LEGACY_NORMAL,
        LEGACY_HARD,
        LEGACY_HARDER,
    }

    companion object {
        /**
         * A name that matches no option makes valueOf throw IllegalArgumentException.
         */
        @JvmStatic
        fun of(value: String): Zap =
                of(ZapOption.valueOf(value.uppercase()))

        @JvmStatic
        fun of(value: ZapOption): Zap = when (value) {
            ZapOption.NORMAL -> normal()
            ZapOption.THOROUGH -> thorough()
            ZapOption.LEGACY_FAST -> legacyFast()
            ZapOption.LEGACY_NORMAL -> legacyNormal()
            ZapOption.LEGACY_HARD -> legacyHard()
            ZapOption.LEGACY_HARDER -> legacyHarder()
        }

        @JvmStatic
        fun normal() = ZapNormal

        @JvmStatic
        fun thorough() = ZapThorough

        @JvmStatic
        fun legacyFast() = ZapLegacyFast

        @JvmStatic
        fun legacyNormal() = ZapLegacyNormal

        @JvmStatic
        fun legacyHard() = ZapLegacyHard

        @JvmStatic
        fun legacyHarder() = ZapLegacyHarder
    }
}
