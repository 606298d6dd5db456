/*
 * Checks that FlnFusionListJava.read() returns fusion chains ordered by length, longest first, and
 * that each chain step is a set of accepted layer types.
 */
package dsp

import kotlin.test.Test
import kotlin.test.assertEquals

class FlnFusionListTest {

    @Test
    fun readsLongestChainFirst() {
        val fuses = FlnFusionListJava.read()
        assertEquals(listOf(3, 2, 2), fuses.map { it.chain.size })
        val residual = fuses.first()
        assertEquals(FuseCondition.addResidual, residual.cond)
        assertEquals(listOf(setOf("conv_type", "conv_transpose_type"), setOf("add_type"), setOf("relu_type")), residual.chain)
        assertEquals(FuseCondition.nonLinFusion, fuses[1].cond)
        assertEquals(null, fuses[2].cond)

        // toTail splits off the first step as the head and keeps the chain's condition on the
        // remaining steps.
        val (head, tail) = residual.toTail()
        assertEquals(setOf("conv_type", "conv_transpose_type"), head)
        assertEquals(PossibleFuse(residual.chain.drop(1), FuseCondition.addResidual), tail)
    }
}
