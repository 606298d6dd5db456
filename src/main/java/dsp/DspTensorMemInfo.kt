/*
 * Holds one output tensor's static and dynamic memory sizes plus its serialization info, built
 * either from a JOutTensorInfo or from serialization info alone. Being a data class, the
 * with-methods return modified copies and leave the receiver unchanged.
 */
package dsp

import altair.dnn.convert.memcalc.api.JOutTensorInfo
import altair.dnn.convert.memcalc.api.JSerializationInfo
import execution_model.TensorId
import uni_extensions.common.FeSerializationInfo

data class DspTensorMemInfo(
    @JvmField val outTensor: TensorId,
    @JvmField val staticSize: Int,
    @JvmField val dynamicSize: Int,
    @JvmField val si: FeSerializationInfo
) {
    fun withDynamicSize(i: Int): DspTensorMemInfo {
        return copy(dynamicSize = i)
    }

    fun withSi(si: FeSerializationInfo): DspTensorMemInfo {
        return copy(si = si)
    }

    companion object {
        @JvmStatic
        fun of(si: FeSerializationInfo): DspTensorMemInfo {
            // The tensor id is TensorId.empty and both sizes are zero, so only the serialization
            // info carries data.
            return DspTensorMemInfo(TensorId.empty, 0, 0, si)
        }

        @JvmStatic
        fun of(outTensor: TensorId, oti: JOutTensorInfo): DspTensorMemInfo {
            val staticSize = oti.memAssignment.staticSize
            val dynamicSize = oti.memAssignment.dynamicSize
            val si: JSerializationInfo = oti.serializationInfo
            // The sizes come from the memory assignment, and the serialization info is converted
            // to FeSerializationInfo.
            return DspTensorMemInfo(outTensor, staticSize, dynamicSize, si.toFeSerializationInfo())
        }

        @JvmField
        val empty = of(FeSerializationInfo.empty)
    }
}
