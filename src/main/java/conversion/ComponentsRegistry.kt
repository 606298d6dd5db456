/*
 * Holds the ordered step descriptions with one maker per description, and turns a first/last
 * selection into runnable components. createComponents takes the reported steps between the bounds
 * and inserts a format-conversion description wherever the current format differs from a step's
 * source format. It then has each registered maker build its component. A maker must exist for
 * every resulting description, including the inserted conversions, or getComponent throws.
 */
package conversion

import java.util.NoSuchElementException

import sdsplogger.ErrorCode
import sdsplogger.SdspFailException

class ComponentsRegistry<E : ComponentDescription>(
    val values: List<E>,
    val valueOf: (String) -> E
) {

    /**
     * Only reported steps can be selected by name or by position.
     */
    val allSteps = values.filter { it.shouldReport() }
    /**
     * Maps each step name and each position string to a 1-based index, e.g. with three steps "2"
     * maps to 2, and so does the second step's name.
     */
    val stepsMap = allSteps.withIndex().associate { it.value.name to it.index + 1 }
            .plus((1..allSteps.size).associateBy { it.toString() })


    private val makers = mutableMapOf<ComponentDescription, ComponentMaker<E>>()

    fun addIf(list: MutableList<E>, prev: Format, needed: Format) {
        if (prev != needed) {
            // Looks up a conversion step named source__target, and valueOf decides what happens
            // when no such step exists.
            list.add(valueOf("${prev}__${needed}"))
        }
    }

    fun addFormatConversions(initial: Format, aim: Format, list: List<E>): List<E> {
        val acc = mutableListOf<E>()
        for (step in list) {
            // At each step check with what format it should be executed and move from the
            // accumulated format to needed one, if needed.
            val prev = if (acc.isEmpty()) initial else acc.last().targetFormat
            // E.g. with initial format A and a first step from B to C, an A__B step is inserted
            // before it.
            addIf(acc, prev, step.sourceFormat)
            acc.add(step)
        }
        // Converter from last one to final
        addIf(acc, acc.last().targetFormat, aim)
        return acc.toList()
    }

    /**
     * Unlike registerMaker, this overwrites any maker already stored for the description.
     */
    fun replaceMaker(maker: ComponentMaker<E>){
        val desc = maker.desc
        makers[desc] = maker
    }

    fun registerMaker(maker: ComponentMaker<E>){
        val desc = maker.desc
        val existing = makers.putIfAbsent(desc, maker)
        if (existing != null) {
            throw SdspFailException(
                ErrorCode.GeneralError,
                "${desc.name} was reqistered twice"
            )
        }

    }

    fun getComponent(componentName : ComponentDescription, cfg: TaskConfig): Component {
        val maker = makers[componentName] ?: throw RuntimeException("No component $componentName")
        return maker.invoke(cfg)
    }

    fun createComponents(cfg: NetConfig, initial: Format, aim: Format): List<Component>
            = createComponents(cfg.componentsConfig(), cfg, initial, aim)

    /*
    * Returns the components that need to run, in order
    * */
    fun createComponents(ccfg: ComponentsConfig, cfg: NetConfig,
                         initial: Format, aim: Format): List<Component> {
        return descriptionList(ccfg, initial, aim).
            map { getComponent(it, cfg) }
    }

    fun descriptionList(componentsConfig: ComponentsConfig,
                        initial: Format, aim: Format): List<ComponentDescription>{
        val sublist = subList(componentsConfig.firstComponent, componentsConfig.lastComponent)
        return addFormatConversions(initial, aim, sublist)

    }

    fun subList(first: String?, last: String?): List<E> {
        // Bounds are 1-based and inclusive, e.g. first "2" and last "3" give allSteps[1] and
        // allSteps[2]. Unknown names throw NoSuchElementException, and first after last makes
        // subList throw.
        val from = first?.let { stepsMap[it] ?: throw NoSuchElementException(it) } ?: 1
        val to = last?.let { stepsMap[it] ?: throw NoSuchElementException(it) } ?: allSteps.size
        return allSteps.subList(from - 1, to)
    }

    fun subList(first: ComponentDescription, last: ComponentDescription): List<E> {
        return subList(first.name, last.name)
    }

    /**
     * The copy gets its own maker map, so later registrations on the copy leave this registry
     * unchanged.
     */
    fun copy(): ComponentsRegistry<E> {
        val other = ComponentsRegistry(this.values, this.valueOf)
        for (e in makers.values){
            other.registerMaker(e)
        }
        return other
    }
}
