/*
 * Holds the start and end tile ids, a tile count and a tiling axis.
 */
package conversion

data class TilingConfig(
    val tileStartId: String,
    val tileEndId: String,
    val tileCount: Int,
    val tileAxis: Short
) {
  companion object {
    @JvmStatic
    fun empty(): TilingConfig {
      return TilingConfig("", "", 0, 0)
    }
  }
}
