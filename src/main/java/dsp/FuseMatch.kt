/*
 * One JSON pattern: a sequence of layer names plus an optional condition, null when omitted.
 */
package dsp

import kotlinx.serialization.Serializable

@Serializable
data class FuseMatch(val fln: List<String>, val cond: FuseCondition? = null)
