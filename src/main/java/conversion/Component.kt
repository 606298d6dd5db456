/*
 * One conversion step that turns the previous successful result into a new Result, and that is
 * reported only as its description decides.
 */
package conversion

abstract class Component (val desc: ComponentDescription) {
    abstract fun execute(previousStep: SuccessfulResult): Result
    abstract fun sourceFormat(): Format
    abstract fun targetFormat(): Format
    fun shouldReport() = desc.shouldReport()
}
