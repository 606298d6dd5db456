package conversion

/**
 * Standard component keeps data in single representation.
 * Kind of representation is determined in runtime.
 */
abstract class StandardComponent<Source : Any, Target : Any>(desc: ComponentDescription, val sourceCast: FormatCast<Source>, val targetCast: FormatCast<Target>) : Component(desc) {

    /**
     * Unwraps the previous result via sourceCast and rewraps the output, so subclasses handle only
     * typed values.
     */
    final override fun execute(previousStep: SuccessfulResult): SuccessfulResult {
        val source = sourceCast.cast(previousStep)
        val target = execute(source)
        return SuccessfulResult(target)
    }

    abstract fun execute(source: Source): Target

    override fun sourceFormat(): Format {
        return sourceCast.format
    }

    override fun targetFormat(): Format {
        return targetCast.format
    }
}
