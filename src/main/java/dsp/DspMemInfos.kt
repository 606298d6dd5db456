/*
 * Collects per-function memory results keyed by function name and merges their diagnostics. It
 * also keeps a tensor-to-serialization-info index. add() is the only way to fill it, and the
 * aggregated views are built lazily from memByFln.
 */
package dsp

import altair.dnn.convert.memcalc.api.JFlnDesc
import altair.dnn.convert.memcalc.api.JOutTensorInfo

import execution_model.TensorId

import uni_extensions.common.FeSerializationInfo

import java.util.Objects

/**
 * The constructor is private, so instances start from empty() and are then filled through add().
 */
class DspMemInfos private constructor(
    private var diagnostics: DspInfoDiagnostics,
    internal val memByFln: MutableMap<String, DspMemOfFln<*>> = mutableMapOf()
) {
    private var siMap: MutableMap<TensorId, FeSerializationInfo> = mutableMapOf()

    // Built lazily, only when first requested.
    private val allTensorMemsLazy: Map<TensorId, DspTensorMemInfo> by lazy {
        memByFln.values.flatMap { it.memByTensor.entries }.associate { it.toPair() }
    }

    private val allOutTensorInfosLazy: Map<FlnIdentifier, List<JOutTensorInfo>> by lazy {
        memByFln.values.associate { it.flnName to it.outTensorInfos }
    }

    fun getDspDiagnostics(): DspInfoDiagnostics = diagnostics

    fun getMemByTensor(tid: TensorId): DspTensorMemInfo? =
        memByFln[tid.tag]?.memByTensor?.get(tid)

    fun allTensorMems(): Map<TensorId, DspTensorMemInfo> = allTensorMemsLazy
    fun allOutTensorInfos(): Map<FlnIdentifier, List<JOutTensorInfo>> = allOutTensorInfosLazy

    fun add(info: DspMemOfFln<*>) {
        diagnostics += info.errors
        // A second add with the same flnName replaces the earlier entry, but its diagnostics are
        // still merged in. siMap entries are only ever added here, never removed.
        memByFln[info.flnName] = info
        info.memByTensor.forEach { (tid, memInfo) -> siMap[tid] = memInfo.si }
    }

    fun addDiagnostics(diagnostics: DspInfoDiagnostics) {
        this.diagnostics += diagnostics
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as DspMemInfos
        // siMap is left out, so equality and the hash depend only on the diagnostics and the
        // per-function map.
        return diagnostics == other.diagnostics &&
                memByFln == other.memByFln
    }

    override fun hashCode(): Int = Objects.hash(diagnostics, memByFln)

    override fun toString(): String = "DspMemInfos(" +
            "\ndiagnostics=$diagnostics" +
            "\nresultsByFln=$memByFln" +
            "\nsiMap=$siMap" +
            ")"

    fun getJFlnDescMem() = memByFln.mapValues { it.value.jFlnDesc }

    companion object {
        @JvmStatic
        fun empty() = DspMemInfos(DspInfoDiagnostics.empty)
    }
}
