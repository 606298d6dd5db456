package dorbevia

import java.io.File

/**
 * Permission that requires the path to be writable.
 */
object WriteOnly : Write {
    /**
     * canWrite is false for a path that does not exist yet.
     */
    override fun validate(path: File): Boolean {
        return path.canWrite()
    }
}
