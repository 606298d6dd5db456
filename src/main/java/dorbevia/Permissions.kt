/*
 * Sealed root for path access checks, where validate reports whether the file allows the access.
 */
package dorbevia

import java.io.File

sealed interface Permissions {
    fun validate(path: File): Boolean
}
