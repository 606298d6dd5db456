/*
 * Builds lists of allocation records keyed by layer name or tensor id, for a whole graph or a list
 * of layers. The graph overloads first narrow the graph's layers, dropping constant layers or
 * picking placeholders, then call the list-based helpers. Every tensor path ends in
 * toAllocationEntries, which finds placeholder sizes under a "name:0" key.
 */
package allocation

import execution_model.InternalTensorTableEntry
import execution_model.PlaceholderTensorTableEntry
import execution_model.RuntimeTensorTableEntryLike
import execution_model.TensorTableEntry

import kotlin.jvm.JvmStatic

import sdsplogger.orFail

import uni.model.model.UniGraph
import uni.model.model.uni.layer.UniLayer
import uni.model.model.uni.layer.UniLayerConst
import uni.model.model.uni.layer.UniLayerPlaceholder

import uni_extensions.ExtendedProperties.allocationData
import uni_extensions.ExtendedProperties.allocations
import uni_extensions.ExtendedProperties.tensorEntries
import uni_extensions.common.allocation.AllocationDataPerLayer

internal object AllocationUtils {

    @JvmStatic
    fun List<UniLayer>.collectAllocationDataFromLayers() = map { l ->
        val id = l.name
        // A single layer without allocation data stops the whole collection, rather than being
        // skipped.
        val layer = l.allocationData() ?: throw IllegalStateException("No allocations found for layer $id")
        id to layer
    }

    @JvmStatic
    fun UniGraph.collectAllocationDataFromLayers(): List<Pair<String, AllocationDataPerLayer>> {
        // Constant layers are excluded, so they never trigger the missing-allocation error.
        val layers = layerNode.filterNot { it is UniLayerConst }
        return layers.collectAllocationDataFromLayers()
    }

    @JvmStatic
    fun UniGraph.collectAllocationDataFromTensors(tensors: List<TensorTableEntry>): List<Pair<String, AllocationEntry>> {
        val placeholders = layerNode.filterIsInstance<UniLayerPlaceholder>()
        return toAllocationEntries(tensors, placeholders)
    }

    @JvmStatic
    fun List<UniLayer>.collectAllocationDataFromTensors(): List<Pair<String, AllocationEntry>> {
        val tensors = flatMap { it.tensorEntries }
        val placeholders = filterIsInstance<UniLayerPlaceholder>()
        return toAllocationEntries(tensors, placeholders)
    }

    @JvmStatic
    fun toAllocationEntries(
        tensors: List<TensorTableEntry>,
        placeHolders: List<UniLayerPlaceholder>
    ): List<Pair<String, AllocationEntry>> {

        // A placeholder named "input" is found under "input:0"; with duplicate names the last
        // layer wins.
        val map = placeHolders.associateBy { "${it.name}:0" }

        // Only runtime entries that are not internal are kept, in input order.
        return tensors
            .filterIsInstance<RuntimeTensorTableEntryLike>()
            .filterNot { it is InternalTensorTableEntry }
            .map { t ->
                val tensorID = t.id.toString()
                val entry = if (t is PlaceholderTensorTableEntry) {
                    val placeholder = map[tensorID]
                    val allocation = placeholder?.allocations()
                    // This catches both a placeholder missing from the map and one without
                    // allocations, before the !! below.
                    orFail(allocation != null) { "No alloctions found for tensor $tensorID" }
                    // The address comes from the tensor, but the size comes from the placeholder
                    // layer's first output allocation.
                    AllocationEntry(tensorID, t.dynamicMemoryAddress, allocation!!.outputSizes().first().dynamicMemory())
                } else {
                    AllocationEntry(tensorID, t.dynamicMemoryAddress, t.dynamicMemorySize)
                }
                tensorID to entry
            }
    }
}
