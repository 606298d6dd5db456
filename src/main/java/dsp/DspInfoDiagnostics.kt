/*
 * Collects DSP tensor-info diagnostics as a set of messages, where an empty set means valid;
 * adding results merges sets, dropping duplicates.
 */
package dsp

import altair.dnn.convert.memcalc.api.JInOutTensorInfos
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

data class DspInfoDiagnostics(
        @JvmField
        val msgs: Set<String>
) {
    constructor(msgs: List<String>) : this(msgs.toSet())
    constructor(msg: String) : this(setOf(msg))

    fun valid(): Boolean = msgs.isEmpty()

    operator fun plus(other: DspInfoDiagnostics): DspInfoDiagnostics = DspInfoDiagnostics(msgs + other.msgs)

    operator fun plus(other: JInOutTensorInfos): DspInfoDiagnostics = DspInfoDiagnostics(msgs + other.diagnostics().msgs)

    /**
     * The first line is true or false for validity, followed by one message per line.
     */
    override fun toString(): String = "${valid()}\n${msgs.joinToString("\n")}"

    companion object {
        @JvmField
        val empty = DspInfoDiagnostics(setOf<String>())

        fun JInOutTensorInfos.diagnostics(): DspInfoDiagnostics = when {
            // A valid result adds the shared empty instance; an invalid one adds its single
            // message.
            isValid -> empty
            else -> DspInfoDiagnostics(message)
        }

        @JvmStatic
        fun fromJava(jinfo: JInOutTensorInfos): DspInfoDiagnostics = jinfo.diagnostics()
    }
}
