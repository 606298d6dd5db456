package example

import conversion.ComponentDescription
import conversion.ComponentMaker
import conversion.ComponentsConfig
import conversion.ComponentsRegistry
import conversion.ConversionConfig
import conversion.Format
import conversion.FormatCast
import conversion.MultinetConfigImpl
import conversion.StandardComponent
import conversion.SuccessfulResult
import conversion.TaskConfig
import conversion.ValidationLevel
import conversion.fe.FeComponent
import dorbevia.memFormat
import memory.ChipMemory

/**
 * A component as a caller supplies it; this one passes its value on unchanged.
 */
class PassOn(desc: ComponentDescription) :
    StandardComponent<String, String>(desc, FormatCast(desc.sourceFormat), FormatCast(desc.targetFormat)) {
    override fun execute(source: String) = source
}

/**
 * Plans a conversion from a first to a last step (names or numbers; Scheduling to Linking when
 * none are given), runs it, and prints the chip memory layout for the default sizes.
 */
fun main(args: Array<String>) {
    val registry = ComponentsRegistry(FeComponent.entries, FeComponent::valueOf)
    val cfg = MultinetConfigImpl(
        xmlInput = "net.um.pb",
        componentsConfig = ComponentsConfig(args.getOrElse(0) { "Scheduling" }, args.getOrElse(1) { "Linking" }),
        outputDir = "out",
        validationLevel = ValidationLevel.STANDARD,
        specificVis = "",
        tilingData = listOf()
    )
    for (desc in registry.descriptionList(cfg.componentsConfig(), Format.UniModelFile, Format.FlnModelFile)) {
        object : ComponentMaker<FeComponent>(desc as FeComponent) {
            override fun invoke(cfg: TaskConfig) = PassOn(desc)
        }.register(registry)
    }

    var result = SuccessfulResult(cfg.xmlInput)
    for (component in registry.createComponents(cfg, Format.UniModelFile, Format.FlnModelFile)) {
        println("${component.desc.name}: ${component.sourceFormat()} -> ${component.targetFormat()}")
        result = component.execute(result) as SuccessfulResult
    }

    val memory = ChipMemory(0, 0, ConversionConfig.defaultMemSize, ConversionConfig.defaultReservedMemSize)
    println("Total memory: ${memFormat(memory.totalMemory)}")
    println("Reserved memory: ${memFormat(memory.reservedMemory)}")
    println("Dynamic memory: ${memFormat(memory.dynamicMemorySize)}")
    println("Static memory offset: ${memFormat(memory.staticMemoryOffset)}")
}
