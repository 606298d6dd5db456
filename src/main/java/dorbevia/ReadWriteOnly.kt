/*
 * A permission object whose check requires the path to be both readable and writable.
 */
package dorbevia

import java.io.File

object ReadWriteOnly: ReadWrite {
    override fun validate(path: File): Boolean {
        return path.canRead() && path.canWrite()
    }
}
