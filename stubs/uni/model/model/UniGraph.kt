/*
 * Stand-in for the outside uni model library (model format classes), which no registry serves.
 * Only the members this project calls.
 */
package uni.model.model

import uni.model.model.uni.layer.UniLayer

/**
 * A uni model graph: its layers in order.
 */
class UniGraph(val layerNode: List<UniLayer>)
