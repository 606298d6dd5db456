/*
 * Sealed, so implementations must share this module and package.
 */
package conversion

sealed interface Status
