/*
 * Adds, tests or strips the ".um.pb" suffix on file names and File objects.
 */
package conversion

import java.io.File

object UniModelSupport {
  const val UNI_MODEL_EXTENSION = ".um.pb"

  @JvmStatic
  fun removeSuffix(fileName: String): String {
    return fileName.removeSuffix(UNI_MODEL_EXTENSION)
  }

  fun File.isUniModel() = name.endsWith(UNI_MODEL_EXTENSION)

  /**
   * The suffix is never doubled: "a.um.pb" stays as it is, while "a" becomes "a.um.pb".
   */
  fun File.nameWithUmSuffix() = if (this.isUniModel()) name else "$name$UNI_MODEL_EXTENSION"

  fun File.withUmSuffix() =
      if (this.isUniModel()) this else File(this.parentFile, "$name$UNI_MODEL_EXTENSION")

  fun File.nameWithoutUmSuffix() = if (this.isUniModel()) removeSuffix(name) else name
}
