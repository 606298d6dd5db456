/*
 * Factory that builds a Component from a TaskConfig for one description, and that can add itself
 * to a registry that rejects duplicate descriptions.
 */
package conversion

abstract class ComponentMaker <out E: ComponentDescription> (open val desc: E) {
    abstract operator fun invoke(cfg: TaskConfig): Component
    fun register(list: ComponentsRegistry<@UnsafeVariance E>) {
        list.registerMaker(this)
    }
}
