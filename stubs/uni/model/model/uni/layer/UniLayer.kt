/*
 * Stand-in for the outside uni model library (model format classes), which no registry serves.
 * Only the members this project calls.
 */
package uni.model.model.uni.layer

/**
 * A layer of a uni model graph, known by its name.
 */
open class UniLayer(val name: String)

/**
 * A layer holding constant data (weights, biases).
 */
class UniLayerConst(name: String) : UniLayer(name)

/**
 * An input of the graph.
 */
class UniLayerPlaceholder(name: String) : UniLayer(name)
