/*
 * Describes each conversion component as an enum constant holding its Phase and the Format it
 * reads and writes, exposed through ComponentDescription. Declaration order is the step order: the
 * companion keeps, in that order, the constants whose shouldReport() is true, and rangeTo slices
 * that list between two components. Read down the list, the formats run from NnGraph and LayerNet
 * through FlnNet and NetWithScheduling to NetWithAllocations and FlnModelFile.
 */
package conversion.fe

import conversion.ComponentDescription
import conversion.Format
import conversion.Phase

/**
 * The three constructor values override the matching ComponentDescription properties, so a new
 * component needs a phase, both formats and a place in this order.
 */
enum class FeComponent(
        override val phase: Phase,
        override val sourceFormat: Format,
        override val targetFormat: Format,
) : ComponentDescription {

    /*
        Sanity Transformations
        ------------------------
     */
    ValidateGraphNotEmptyAndConnected(Phase.Sanity, Format.NnGraph, Format.NnGraph),
    ValidateShapesBeforeStarting(Phase.Sanity, Format.NnGraph, Format.NnGraph),
    RemoveRedundantLayers(Phase.Sanity, Format.NnGraph, Format.NnGraph),
    AddDevNull(Phase.Sanity, Format.NnGraph, Format.NnGraph),
    MinMaxOpenEndedReplacer(Phase.Sanity, Format.NnGraph, Format.NnGraph),
    ValidateConstValues(Phase.Sanity, Format.NnGraph, Format.NnGraph),
    ValidateQuantizations(Phase.Sanity, Format.NnGraph, Format.NnGraph),

    /**
     * From here to VisBeforeFln every entry runs in Phase.LayerReplacer and keeps its format,
     * which switches between LayerNet and NnGraph from entry to entry.
     */
    VisVanilla(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),
    VisCream(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),

    BatchAxisRemoverReplacer(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),
    SplitConstsWithMultipleQuantRules(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),
    ConstsQuantization(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),
    ConvPreluMlReplacer(Phase.LayerReplacer, Format.NnGraph, Format.NnGraph),
    SigmoidMulReplacer(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),
    QuantizationPropagation(Phase.LayerReplacer, Format.NnGraph, Format.NnGraph),

    VisAfterQuantVanilla(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),
    VisAfterQuantCream(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),

    SemanticsReplacer(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),

    VisAfterSemantics(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),

    ConvGroupUnzipReplacer(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),
    SemanticsValidator(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),

    Conv2dTransposeToConv2dReplacer(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),

    /**
     * ConstSharingReplacer1 and ConstSharingReplacer2 are separate constants with separate places
     * in steps, as are the numbered ConstReshapeReplacer and ReshapeRemoverReplacers entries.
     */
    ConstSharingReplacer1(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),

    BiasScalarReplacer(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),

    ConvPadJoinerReplacer(Phase.LayerReplacer, Format.NnGraph, Format.NnGraph),

    ConvGroupZipReplacer(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),
    FcReplacer(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),
    MMBToConvReplacer(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),

    PlaceholderSerInfoReplacer(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),

    SoftmaxAxisReplacer(Phase.LayerReplacer, Format.NnGraph, Format.NnGraph),
    TopKReplacer(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),
    LayerNormReplacer(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),
    UpSampling2DReplacer(Phase.LayerReplacer, Format.NnGraph, Format.NnGraph),
    ReduceIdentityReplacer(Phase.LayerReplacer, Format.NnGraph, Format.NnGraph),
    BroadcastToReshapeReplacer(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),
    NegToSubZeroReplacer(Phase.LayerReplacer, Format.NnGraph, Format.NnGraph),
    ReluMergerReplacer(Phase.LayerReplacer, Format.NnGraph, Format.NnGraph),
    MatMulReplacer(Phase.LayerReplacer, Format.NnGraph, Format.NnGraph),
    AvgPoolToReduceMeanReplacer(Phase.LayerReplacer, Format.NnGraph, Format.NnGraph),
    MaxPoolToReduceMaxReplacer(Phase.LayerReplacer, Format.NnGraph, Format.NnGraph),
    SplitToSliceReplacer(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),

    PolyphaseConvReplacer(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),

    TileReplacer(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),

    Conv2dStrideReplacer(Phase.LayerReplacer, Format.NnGraph, Format.NnGraph),
    DmConv2dReplacer(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),

    ReshapeBroadcastingSupportReplacer(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),
    ConstReshapeReplacer1(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),

    BatchNormReplacer(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),
    BatchNormBroadcastingSupportReplacer(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),

    ConstReshapeReplacer2(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),
    ReshapeRemoverReplacers1(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),

    AddValueReplacer(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),

    MatmulReshapeActivationReplacer(Phase.LayerReplacer, Format.NnGraph, Format.NnGraph),
    ReshapeRemoverReplacers2(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),

    SliceTo1dReplacer(Phase.LayerReplacer, Format.NnGraph, Format.NnGraph),
    PadTo1dReplacer(Phase.LayerReplacer, Format.NnGraph, Format.NnGraph),

    IdentityRemovalReplacer(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),
    StrideSliceSqueezeExpandReplacer(Phase.LayerReplacer, Format.NnGraph, Format.NnGraph),

    ConstSharingReplacer2(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),

    QuantizationValidator(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),
    ShapesValidator(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),
    VisBeforeFln(Phase.LayerReplacer, Format.LayerNet, Format.LayerNet),


    /**
     * FlnFuseReplacer is the only Phase.FlnReplacer entry on NnGraph; the rest of that phase works
     * on FlnNet.
     */
    FlnFuseReplacer(Phase.FlnReplacer, Format.NnGraph, Format.NnGraph),

    FlnPlaceholderReplacer(Phase.FlnReplacer, Format.FlnNet, Format.FlnNet),
    FlnFixReplacer(Phase.FlnReplacer, Format.FlnNet, Format.FlnNet),
    FlnQTypeReplacer(Phase.FlnReplacer, Format.FlnNet, Format.FlnNet),

    FlnTransformReplacer(Phase.FlnReplacer, Format.FlnNet, Format.FlnNet),
    FlnIdentityAddReplacer(Phase.FlnReplacer, Format.FlnNet, Format.FlnNet),
    CheckFlnReadWrite(Phase.FlnReplacer, Format.FlnNet, Format.FlnNet),

    /**
     * From here on each source format is the previous target: FlnNet becomes NetWithScheduling,
     * then NetWithAllocations, which WriteBackToFrameworkData keeps under Phase.Linking before
     * Linking turns it into FlnModelFile.
     */
    Scheduling(Phase.Scheduling, Format.FlnNet, Format.NetWithScheduling),
    Allocation(Phase.Allocating, Format.NetWithScheduling, Format.NetWithAllocations),
    WriteBackToFrameworkData(Phase.Linking, Format.NetWithAllocations, Format.NetWithAllocations),

    Linking(Phase.Linking, Format.NetWithAllocations, Format.FlnModelFile),

    /*
        Automatic components
     */
    UniModelFile__LayerNet(Phase.Auto, Format.UniModelFile, Format.LayerNet),
    /**
     * Like the one above, each Phase.Auto entry is named after its source and target formats,
     * joined by a double underscore.
     */
    UniModelFile__FlnNet(Phase.Auto, Format.UniModelFile, Format.FlnNet),
    LayerNet__UniModelFile(Phase.Auto, Format.LayerNet, Format.UniModelFile),
    FlnNet__UniModelFile(Phase.Auto, Format.FlnNet, Format.UniModelFile),
    NetWithScheduling__NnGraph(Phase.Auto, Format.NetWithScheduling, Format.NnGraph),
    NetWithScheduling__UniModelFile(Phase.Auto, Format.NetWithScheduling, Format.UniModelFile),
    UniModelFile__NetWithScheduling(Phase.Auto, Format.UniModelFile, Format.NetWithScheduling),
    UniModelFile__NnGraph(Phase.Auto, Format.UniModelFile, Format.NnGraph),
    UniModelFile__NetWithAllocations(Phase.Auto, Format.UniModelFile, Format.NetWithAllocations),
    NnGraph__UniModelFile(Phase.Auto, Format.NnGraph, Format.UniModelFile),
    NnGraph__LayerNet(Phase.Auto, Format.NnGraph, Format.LayerNet),
    NnGraph__FlnNet(Phase.Auto, Format.NnGraph, Format.FlnNet),
    LayerNet__NnGraph(Phase.Auto, Format.LayerNet, Format.NnGraph),
    FlnNet__NnGraph(Phase.Auto, Format.FlnNet, Format.NnGraph),
    /**
     * Startup is the only entry whose formats are AnyNet.
     */
    Startup(Phase.Auto, Format.AnyNet, Format.AnyNet);

    companion object {
        /**
         * values() keeps declaration order, so steps lists the reporting constants in that order;
         * it is built once, when the class initializes.
         */
        val steps = values().filter { it.shouldReport() }
        /**
         * first() and last() throw NoSuchElementException if no constant reports, which makes that
         * initialization fail.
         */
        val first = steps.first()
        val last = steps.last()

        // Reported steps from this to that, inclusive; a null bound means the first or last step.
        operator fun FeComponent?.rangeTo(that: FeComponent?): List<FeComponent> {
            // null..null fails with IllegalArgumentException instead of returning every step.
            require(this != null || that != null)
            // These local first and last values are indices, and they shadow the companion's first
            // and last components.
            val first = if (this == null) 0 else {
                // indexOf gives -1 for a constant absent from steps, so a non-reporting lower
                // bound is rejected.
                steps.indexOf(this).also { require(it >= 0) }
            }
            // Requiring at least first rejects an absent upper bound, since -1 is below any first,
            // and also one that comes before the lower bound; equal bounds give one step.
            val last = if (that == null) steps.size - 1 else steps.indexOf(that).also { require(it >= first) }
            // The end index of subList is exclusive, hence last + 1. With steps [A, B, C, D], B..D
            // gives indices 1 and 3, and subList(1, 4) returns [B, C, D], while null..B gives [A,
            // B]. The result is a view backed by steps.
            return steps.subList(first, last + 1)
        }
    }
}
