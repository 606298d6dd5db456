/*
 * Defines the string keys that name each DSP layer kind and the constant-input variants of those
 * kinds. They are plain strings, so they are compared by value. A const val is inlined into each
 * caller at compile time, so callers must be recompiled when a value changes.
 */
package dsp

object DspLayerType {
    /**
     * Most constants below end with this suffix, in both name and value.
     */
    const val TYPE_SUFFIX = "_TYPE"

    /**
     * The plain operation keys such as ADD_TYPE or MUL_TYPE are separate strings from their CONST_
     * counterparts. CONST_ADD_TYPE and ADD_TYPE, for example, never compare equal.
     */
    const val AVG_POOL_TYPE = "AVG_POOL_TYPE"
    const val ARG_MAX_TYPE = "ARG_MAX_TYPE"
    const val CLIP_TYPE = "CLIP_TYPE"
    const val CONV_TYPE = "CONV_TYPE"
    const val CONV_TRANSPOSE_TYPE = "CONV_TRANSPOSE_TYPE"
    const val MATMUL_BIAS_TYPE = "MATMUL_BIAS_TYPE"
    const val MATMUL_TYPE = "MATMUL_TYPE"
    const val SOFTMAX_TYPE = "SOFTMAX_TYPE"
    /**
     * The CONST_ keys all begin with the same prefix, so a check for that prefix picks out this
     * group. The group also includes CONST_BIAS_MATMUL_TYPE further down.
     */
    const val CONST_IDENTITY_TYPE = "CONST_IDENTITY_TYPE"
    const val CONST_BIAS_TYPE = "CONST_BIAS_TYPE"
    const val CONST_LAYER_NORM_BETA_TYPE = "CONST_LAYER_NORM_BETA_TYPE"
    const val CONST_LAYER_NORM_GAMMA_TYPE = "CONST_LAYER_NORM_GAMMA_TYPE"
    const val CONST_GROUP_NORM_BETA_TYPE = "CONST_GROUP_NORM_BETA_TYPE"
    const val CONST_GROUP_NORM_GAMMA_TYPE = "CONST_GROUP_NORM_GAMMA_TYPE"
    const val CONST_FILTER_MATMUL_TYPE = "CONST_FILTER_MATMUL_TYPE"
    const val CONST_FILTER_CONV_GROUP_TYPE = "CONST_FILTER_CONV_GROUP_TYPE"
    const val CONST_FILTER_CONV_TYPE = "CONST_FILTER_CONV_TYPE"
    const val CONST_MUL_TYPE = "CONST_MUL_TYPE"
    const val CONST_DIV_TYPE = "CONST_DIV_TYPE"
    const val CONST_MIN_TYPE = "CONST_MIN_TYPE"
    const val CONST_MAX_TYPE = "CONST_MAX_TYPE"
    const val CONST_ADD_TYPE = "CONST_ADD_TYPE"
    const val CONST_SUB_TYPE = "CONST_SUB_TYPE"
    const val CONST_BATCH_NORM_TYPE = "CONST_BATCH_NORM_TYPE"
    const val CONST_TYPE = "CONST_TYPE"
    const val OUTPUT_TYPE = "OUTPUT_TYPE"
    const val OUTPUT_SYNC_TYPE = "OUTPUT_SYNC_TYPE"
    /**
     * The value is "DEV_NULL", which lacks TYPE_SUFFIX even though the name has it.
     */
    const val DEV_NULL_TYPE = "DEV_NULL"
    const val PLACEHOLDER_TYPE = "PLACEHOLDER_TYPE"
    const val CONST_BIAS_MATMUL_TYPE = "CONST_BIAS_MATMUL_TYPE"
    const val RESHAPE_TYPE = "RESHAPE_TYPE"
    const val TRANSPOSE_TYPE = "TRANSPOSE_TYPE"
    const val CONCAT_TYPE = "CONCAT_TYPE"
    const val MIN_TYPE = "MIN_TYPE"
    const val MAX_TYPE = "MAX_TYPE"
    const val MUL_TYPE = "MUL_TYPE"
    const val DIV_TYPE = "DIV_TYPE"
    const val BIAS_ADD_TYPE = "BIAS_ADD_TYPE"
    const val SQUEEZE_TYPE = "SQUEEZE_TYPE"
    const val SIGMOID_TYPE = "SIGMOID_TYPE"
    const val HARD_SIGMOID_TYPE = "HARD_SIGMOID_TYPE"
    const val CONST_ANCHORS_BOX_DECODE_TYPE = "CONST_ANCHORS_BOX_DECODE_TYPE"
    const val BOX_DECODE_TYPE = "BOX_DECODE_TYPE"
    const val SLICE_TYPE = "SLICE_TYPE"
    const val STACK_TYPE = "STACK_TYPE"
    const val UNSTACK_TYPE = "UNSTACK_TYPE"
    const val MULTICLASS_NMS_TYPE = "MULTICLASS_NMS_TYPE"
    const val MULTICLASS_NMS_OBB_TYPE = "MULTICLASS_NMS_OBB_TYPE"
    const val ABS_TYPE = "ABS_TYPE"
    const val ADD_TYPE = "ADD_TYPE"
    const val SUB_TYPE = "SUB_TYPE"
    const val PAD_TYPE = "PAD_TYPE"
    const val MAXPOOL_TYPE = "MAXPOOL_TYPE"
    const val RESIZE_TYPE = "RESIZE_TYPE"
    const val TRANSFORM_TYPE = "TRANSFORM_TYPE"
    const val GELU_TYPE = "GELU_TYPE"
    const val RELU_TYPE = "RELU_TYPE"
    const val RELUX_TYPE = "RELUX_TYPE"
    const val BROADCAST_TO_TYPE = "BROADCAST_TO_TYPE"
    const val SWISH_TYPE = "SWISH_TYPE"
    const val HARD_SWISH_TYPE = "HARD_SWISH_TYPE"
    const val REDUCE_SUM_TYPE = "REDUCE_SUM_TYPE"
    const val IDENTITY_TYPE = "IDENTITY_TYPE"
    const val STRIDED_SLICE_TYPE = "STRIDED_SLICE_TYPE"
    const val BATCH_NORM_TYPE = "BATCH_NORM_TYPE"
    const val FUSED_BATCH_NORM_TYPE = "FUSED_BATCH_NORM_TYPE"
    const val TOPK_GATHER_TYPE = "TOPK_GATHER_TYPE"
    const val PRELU_TYPE = "PRELU_TYPE"
    const val TANH_TYPE = "TANH_TYPE"
    const val SIN_TYPE = "SIN_TYPE"
    const val COS_TYPE = "COS_TYPE"
    /**
     * Both the name and the value lack TYPE_SUFFIX.
     */
    const val EQUAL = "EQUAL"
    const val SQRT_TYPE = "SQRT_TYPE"
    const val RSQRT_TYPE = "RSQRT_TYPE"
    const val LAYER_NORM_TYPE = "LAYER_NORM_TYPE"
    const val GROUP_NORM_TYPE = "GROUP_NORM_TYPE"
    const val TOPK_TYPE = "TOPK_TYPE"
    const val EXP_TYPE = "EXP_TYPE"
}
