/*
 * Tests of ComponentsRegistry over the FeComponent steps: how step names and numbers map to
 * ranges, how a plan gets format conversion components inserted, and how registered makers create
 * components that run in order. PassOn appends its step name and a tag to its input, so the result
 * string of a run records which components ran and in which order. Each test builds a fresh
 * registry, since makers are registered into it and a second maker for the same step fails.
 */
package conversion

import conversion.fe.FeComponent
import conversion.fe.FeComponent.Companion.rangeTo
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue
import sdsplogger.ErrorCode
import sdsplogger.SdspFailException

class ComponentsRegistryTest {

    private class PassOn(desc: ComponentDescription, val tag: String) :
        StandardComponent<String, String>(desc, FormatCast(desc.sourceFormat), FormatCast(desc.targetFormat)) {
        /**
         * e.g. "net" passed through Allocation with an empty tag gives "net>Allocation".
         */
        override fun execute(source: String) = "$source>${desc.name}$tag"
    }

    private class Maker(desc: FeComponent, val tag: String = "") : ComponentMaker<FeComponent>(desc) {
        override fun invoke(cfg: TaskConfig) = PassOn(desc, tag)
    }

    private fun registry() = ComponentsRegistry(FeComponent.entries, FeComponent::valueOf)

    private val cfg = MultinetConfigImpl(
        xmlInput = "net.um.pb",
        componentsConfig = ComponentsConfig("Allocation", "Linking"),
        outputDir = "out",
        validationLevel = ValidationLevel.STANDARD,
        specificVis = "",
        tilingData = listOf()
    )

    @Test
    fun plansStepsWithConversions() {
        val registry = registry()
        // Step numbers count from 1, so the number of Scheduling is its index in steps plus one.
        val scheduling = FeComponent.steps.indexOf(FeComponent.Scheduling) + 1
        assertEquals(scheduling, registry.stepsMap["Scheduling"])
        assertEquals(1, registry.stepsMap["1"])
        // A null end runs to the last step, and the .. operator with null builds that same open
        // range, here Scheduling through Linking.
        assertEquals(FeComponent.Scheduling..null, registry.subList("$scheduling", null))
        assertEquals(listOf(FeComponent.Scheduling, FeComponent.Allocation, FeComponent.WriteBackToFrameworkData, FeComponent.Linking), FeComponent.Scheduling..null)
        // A null start begins at the first step.
        assertEquals(FeComponent.first..FeComponent.ConstSharingReplacer1, registry.subList(null, "ConstSharingReplacer1"))

        // Planning from UniModelFile to FlnModelFile puts the conversion UniModelFile__NnGraph
        // before FlnFuseReplacer and NnGraph__FlnNet after it.
        val plan = registry.descriptionList(ComponentsConfig("FlnFuseReplacer", "Linking"), Format.UniModelFile, Format.FlnModelFile)
        assertEquals(listOf(FeComponent.UniModelFile__NnGraph, FeComponent.FlnFuseReplacer, FeComponent.NnGraph__FlnNet), plan.take(3))
        assertEquals(FeComponent.Linking, plan.last())
        // Starting from NnGraph, ConvPreluMlReplacer runs as is, NnGraph__LayerNet is inserted
        // before SigmoidMulReplacer, and LayerNet__UniModelFile ends the plan to reach the target
        // format.
        assertEquals(
            listOf(FeComponent.ConvPreluMlReplacer, FeComponent.NnGraph__LayerNet, FeComponent.SigmoidMulReplacer, FeComponent.LayerNet__UniModelFile),
            registry.addFormatConversions(Format.NnGraph, Format.UniModelFile, listOf(FeComponent.ConvPreluMlReplacer, FeComponent.SigmoidMulReplacer))
        )
        // An unknown step name and a range whose end comes before its start both throw.
        assertFailsWith<NoSuchElementException> { registry.subList("NoSuchStep", null) }
        assertFailsWith<IllegalArgumentException> { FeComponent.Linking..FeComponent.Scheduling }
    }

    @Test
    fun createsAndRunsRegisteredComponents() {
        val registry = registry()
        // Only Allocation, WriteBackToFrameworkData and Linking get makers, which covers the plan
        // from NetWithScheduling to FlnModelFile.
        for (desc in listOf(FeComponent.Allocation, FeComponent.WriteBackToFrameworkData, FeComponent.Linking)) {
            Maker(desc).register(registry)
        }
        val components = registry.createComponents(cfg, Format.NetWithScheduling, Format.FlnModelFile)
        assertEquals(listOf("Allocation", "WriteBackToFrameworkData", "Linking"), components.map { it.desc.name })
        assertEquals(Format.NetWithAllocations to Format.FlnModelFile, components.last().let { it.sourceFormat() to it.targetFormat() })
        // Folds the input through each component in order, so each PassOn appends its own name.
        val result = components.fold(SuccessfulResult("net")) { r, c -> c.execute(r) as SuccessfulResult }
        assertEquals("net>Allocation>WriteBackToFrameworkData>Linking", result.value)
        // From UniModelFile the plan needs steps that have no maker, so creating the components
        // fails with a message starting with No component.
        val e = assertFailsWith<RuntimeException> { registry.createComponents(cfg, Format.UniModelFile, Format.FlnModelFile) }
        assertTrue(e.message!!.startsWith("No component "), e.message)
    }

    @Test
    fun registersEachMakerOnce() {
        val registry = registry()
        Maker(FeComponent.Linking).register(registry)
        // A second maker for the same step fails with GeneralError.
        val e = assertFailsWith<SdspFailException> { Maker(FeComponent.Linking).register(registry) }
        assertEquals(ErrorCode.GeneralError, e.errorCode)
        assertEquals("Linking was reqistered twice", e.message)

        // replaceMaker on a copy swaps the Linking maker for one tagged with a star, while the
        // original registry keeps its own maker, as the two runs below show.
        val copy = registry.copy()
        copy.replaceMaker(Maker(FeComponent.Linking, "*"))
        fun run(r: ComponentsRegistry<FeComponent>) =
            (r.getComponent(FeComponent.Linking, cfg).execute(SuccessfulResult("n")) as SuccessfulResult).value
        assertEquals("n>Linking*", run(copy))
        assertEquals("n>Linking", run(registry))
    }
}
