/*
 * Names one graph of a model file through a path of the form file:index. The secondary constructor
 * splits the path into the file and the graph index, which are exposed through the ModelUri
 * methods with read-only permission.
 */
package task

import conversion.ModelUri
import conversion.UniModelSupport
import java.io.File
import dorbevia.FileTools.canonicalParent
import dorbevia.FileTools.join
import dorbevia.ReadOnly

class NetworkUri private constructor(path: String, val graphIndex: Short) : RequieredInputTaskUri(path), ModelUri {
    override val permissions: ReadOnly = ReadOnly

    constructor(netPath: String) : this(filePath(netPath), ordinal(netPath))

    fun uri(): String = file.toString() + ":" + graphIndex

    override fun inputFile(): File = file
    override fun graphIndex(): Short = graphIndex
    override fun rootPrefix(): String = UniModelSupport.removeSuffix(file.path)
    fun netName(): String = UniModelSupport.removeSuffix(file.name)

    companion object {
        // Reads the text after the last colon, so "net.uni:2" gives 2. A path with no colon, or
        // text that is not a Short, gives 0.
        fun ordinal(netPath: String): Short {
            val ordinalStr = netPath.substringAfterLast(':', "0")
            return ordinalStr.toShortOrNull() ?: 0
        }

        // Drops the ":index" suffix from the file name, so "net.uni:2" becomes "net.uni", and
        // joins the result to canonicalParent.
        fun filePath(netPath: String): String {
            val file = File(netPath)
            return file.canonicalParent().join(
                file.name.substringBeforeLast(':')
            ).toString()
        }
    }
}
