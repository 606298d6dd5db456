/*
 * A permission object whose check passes only when the path is readable.
 */
package dorbevia

import java.io.File

object ReadOnly: Read {

    override fun validate(path: File): Boolean {
        return path.canRead()
    }
}
