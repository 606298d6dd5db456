/*
 * Identifies one network and derives its output locations from its name, together with the
 * session's output directory and suffix.
 */
package conversion

import java.io.File
import dorbevia.FileTools.join

interface NetConfig : TaskConfig, SessionConfig {
  fun netName         () : String
  fun netType         () : String
  fun networkOrdinal  () : Short

  fun flnModelSerializationDir(): File =
    outputDir().join(netName(), "serialization${outputSuffix()}")

  fun finalUniModelFileName(): String =
    "${netName()}.final.um.pb"
}
