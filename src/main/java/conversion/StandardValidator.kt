package conversion

/**
 * Standard representation of validator it just "validate" [Source] type data.
 */
abstract class StandardValidator<Source : Any>(
        desc: ComponentDescription,
        sourceCast: FormatCast<Source>
)
    : StandardComponent<Source, Source>(desc, sourceCast, sourceCast)
