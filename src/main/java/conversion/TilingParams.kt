/*
 * Serializable tiling settings that convert to a TilingConfig, dropping the name and ordinal.
 */
package conversion

import kotlinx.serialization.Serializable

@Serializable
data class TilingParams(
    val name: String,
    val ordinal: Short,
    val tilestart: String,
    val tileend: String,
    val tileaxis: Int,
    val tilecount: Int
) {
  fun toTilingConfig(): TilingConfig {
    // tileaxis is narrowed to Short, so 32768 becomes -32768.
    return TilingConfig(tilestart, tileend, tilecount, tileaxis.toShort())
  }
}
