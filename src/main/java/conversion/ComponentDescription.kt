/*
 * Describes a step by name, phase and formats, where Auto-phase steps are not reported.
 */
package conversion

interface ComponentDescription {
    val phase: Phase
    val sourceFormat: Format
    val targetFormat: Format
    fun shouldReport() = phase != Phase.Auto
    val name: String
}
