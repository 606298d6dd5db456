/*
 * Names the first and last steps to run, where null means start at the first or end at the last
 * reported step.
 */
package conversion

class ComponentsConfig (@JvmField val firstComponent: String? = null, @JvmField val lastComponent: String? = null) {
    constructor(first: ComponentDescription?, last: ComponentDescription?)
            : this(first?.name, last?.name)
}
