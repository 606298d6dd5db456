/*
 * Stand-in for the outside uni model library (model format classes), which no registry serves.
 * Only the members this project calls.
 */
package uni.model.model.uni.layer

/**
 * Dimensions of a tensor, outermost first.
 */
data class Shape(val elements: List<Int>) {
    val rank get() = elements.size
}

fun shapeOf(elements: List<Int>) = Shape(elements)
