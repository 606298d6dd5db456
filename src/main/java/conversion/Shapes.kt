/*
 * Extension helpers for Shape that read dimensions as Ints and build new shapes. Each one slices
 * or splices the element list and wraps the result through shapeOf.
 */
package conversion

import uni.model.model.uni.layer.Shape
import uni.model.model.uni.layer.shapeOf

@Suppress("NOTHING_TO_INLINE")
object Shapes {

    /**
     * Both invoke and get convert the stored element to Int, so s(0) and s[0] read the same
     * dimension.
     */
    inline operator fun Shape.invoke(index: Int) = elements[index].toInt()

    inline operator fun Shape.get(index: Int) = elements[index].toInt()

    /**
     * An empty list yields 1, the fold seed, which matches a scalar's element count.
     */
    @JvmStatic
    fun List<Int>.product(): Int = fold(1) { acc, dim -> acc * dim }

    @JvmStatic
    fun Shape.isEmpty() = elements.isEmpty()

    @JvmStatic
    fun List<Int>.shape(): Shape = shapeOf(this)

    // Products of the trailing dimensions after each axis, i.e. the row-major strides.
    @JvmStatic
    fun Shape.reverseProds(): List<Int> =
            elements
                    .reversed()
                    .scan(1) { acc, size -> acc * size }
                    .reversed()
                    .drop(1)

    @JvmStatic
    fun Shape.drop(untilAxis: Int) = elements.drop(untilAxis).shape()

    @JvmStatic
    fun Shape.take(untilAxis: Int) = elements.take(untilAxis).shape()

    @JvmStatic
    fun Shape.remove(axis: Int): Shape =
            (elements.take(axis) + elements.drop(axis + 1)).shape()

    /**
     * Overwrites values.size axes starting at axis: [2,3,4].replace(1, [5,6]) gives [2,5,6].
     */
    @JvmStatic
    fun Shape.replace(axis: Int, values: Array<Int>): Shape =
            (elements.take(axis) + values.toList() + elements.drop(axis + values.size)).shape()

    inline fun Shape.replace(axis: Int, vararg values: Int): Shape = replace(axis, values.toTypedArray())

    @JvmStatic
    fun Shape.insert(axis: Int, values: Array<Int>): Shape =
            (elements.take(axis) + values.toList() + elements.drop(axis)).shape()

    inline fun Shape.insert(axis: Int, vararg values: Int): Shape = insert(axis, values.toTypedArray())

    /**
     * Negative axes count from the end: with rank 4, axis -1 gives 3.
     */
    @JvmStatic
    fun Shape.getPositiveDim(axis: Int): Int = if (axis < 0) rank + axis else axis
}
