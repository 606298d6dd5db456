/*
 * Three validation levels that serialize and print as lowercase names.
 */
package conversion

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ValidationLevel {
  @SerialName("standard") STANDARD,
  @SerialName("high") HIGH,
  @SerialName("max") MAX;

  override fun toString(): String {
    return this.name.lowercase()
  }

  companion object {
    fun String.toValidationLevel(): ValidationLevel {
      // Input is uppercased first, so "High" parses to HIGH, and unknown text throws
      // IllegalArgumentException.
      return ValidationLevel.valueOf(this.uppercase())
    }
  }
}
