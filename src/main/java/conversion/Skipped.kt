/*
 * A single shared Status value that needs no per-use state.
 */
package conversion

object Skipped : Status
