/*
 * A singleton Status value with no state of its own.
 */
package conversion

object UncomparedYet : Status
