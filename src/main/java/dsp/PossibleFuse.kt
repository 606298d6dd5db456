package dsp

import kotlin.collections.first
import kotlin.collections.drop

/**
 * candidate set of lfn sets that if fusable could be fused into a single fln
 * chain is the list of lfn sets that would hypothetically be connected to each other
 * "cond" may be null because that means the chain can never be fused
 */
data class PossibleFuse(val chain : List<Set<LflnName>>,val cond : FuseCondition?=null){
    /**
     * Splits off the first set and keeps cond on the rest, e.g. [A, B, C] gives (A, [B, C]). An
     * empty chain throws.
     */
    fun toTail(): Pair<Set<LflnName>, PossibleFuse> {
        return   Pair(chain.first(), PossibleFuse(chain.drop(1),cond))
    }
}
