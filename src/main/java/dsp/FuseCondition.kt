/*
 * Condition a fusion pattern may carry; the JSON uses these constant names exactly.
 */
package dsp

enum class FuseCondition {
    addResidual,
    nonLinFusion
}
