/*
 * Holds one function's memory description together with its per-tensor memory, output tensor
 * infos, diagnostics and a typed extra payload. DspMemInfos stores these under flnName.
 */
package dsp

import altair.dnn.convert.memcalc.api.JFlnDesc
import altair.dnn.convert.memcalc.api.JInOutTensorInfos
import altair.dnn.convert.memcalc.api.JOutTensorInfo

import execution_model.TensorId

import java.util.Objects

class DspMemOfFln<T>(
    val jFlnDesc: JFlnDesc,
    @JvmField val memByTensor: Map<TensorId, DspTensorMemInfo>,
    @JvmField val outTensorInfos: List<JOutTensorInfo>,
    @JvmField val errors: DspInfoDiagnostics,
    @JvmField val extra: T
) {

    /**
     * Takes the output infos and the diagnostics from the same JInOutTensorInfos value.
     */
    constructor(
        jFlnDesc: JFlnDesc,
        memByTensor: Map<TensorId, DspTensorMemInfo>,
        inOutTensorInfos: JInOutTensorInfos,
        extra: T
    ) : this(
        jFlnDesc,
        memByTensor,
        inOutTensorInfos.outTensorInfos,
        DspInfoDiagnostics.fromJava(inOutTensorInfos),
        extra
    )

    val flnName
        get() = jFlnDesc.flnId

    override fun equals(other: Any?): Boolean {
        // There is no class or type-argument check and extra is ignored. Two instances with
        // different T and different extra values are equal when the other four fields match.
        if (other !is DspMemOfFln<*>) return false
        return jFlnDesc == other.jFlnDesc &&
                memByTensor == other.memByTensor &&
                outTensorInfos == other.outTensorInfos &&
                errors == other.errors
    }

    override fun hashCode(): Int = Objects.hash(jFlnDesc, memByTensor, outTensorInfos, errors)

    override fun toString(): String = "jFlnDesc=$jFlnDesc" +
            "\nmemByTensor=$memByTensor" +
            "\noutTensorInfos=$outTensorInfos" +
            "\nerrors=$errors"
}
