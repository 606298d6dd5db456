/*
 * Task settings: a root prefix, and a validation level that defaults to STANDARD.
 */
package conversion

interface TaskConfig {

    fun rootPrefix(): String

    fun validationLevel(): ValidationLevel = ValidationLevel.STANDARD
}
