package task

import java.io.File
import dorbevia.FileTools.join
import dorbevia.ReadOnly

open class RequieredInputTaskUri : TaskUri {
  override val permissions = ReadOnly

  constructor(path: String): super(path)

  constructor(path: File): this(path.toString())

  companion object {
    // splits a name of the form "<name>.um.pb:<ordinal>" into the ordinal (0 if absent) and the path without the suffix
    @JvmStatic
    fun getRootPrefix(uri:TaskUri): Pair<Short, String> {
      // For "dir/x.um.pb:3": ordinal 3, path "dir/x"; with no colon the whole name is kept.
      val ordinalStr = uri.file.name.substringAfterLast(':',"0")
      val name = uri.file.name.substringBeforeLast(':').removeSuffix(".um.pb")
      // Non-numeric or out-of-range suffixes give 0.
      val ordinal: Short = ordinalStr.toShortOrNull() ?: 0
      return ordinal to uri.file.parentFile.join(name).toString()
    }
  }

}
