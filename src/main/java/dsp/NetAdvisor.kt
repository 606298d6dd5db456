/*
 * Describes what a net exposes once transformed to a DSP net (serialization expectations, memory
 * infos, test memory infos and quantization-type infos) and compares two such advisors. compare
 * runs three checks, each an extension on one shared result list that appends readable difference
 * lines. The checks pair entries by key through Utils.zipAll, then use checkNulls to tell keys
 * present on one side only from keys whose values differ. Lines prefixed WARN mark entries where
 * the only reported change is in jFlnDesc, and an empty result means no differences were found.
 */
package dsp

import execution_model.TensorId
import uni_extensions.common.FeSerializationInfo
import uni_extensions.common.Utils

/**
 * describes the memory and serialization capabilities of a net after it is transformed to a DSP net.
 */
interface NetAdvisor {
    fun expectedInSerializationInfo(): Map<TensorId, List<FeSerializationInfo>>
    fun memInfos(): Map<TensorId, DspTensorMemInfo>
    fun infosForTesting(): DspMemInfos
    fun qTypeInfos(): Map<String, DspQTypeInfo>
    companion object{

        // @JvmStatic lets Java code call compare directly on NetAdvisor instead of going through
        // the Companion instance.
        @JvmStatic
        fun compare(old:NetAdvisor,new:NetAdvisor): List<String>{
            val rslt = mutableListOf<String>()
            // The order of these calls fixes the order of the result: quantization lines come
            // first, then memory lines, then serialization lines.
            rslt.addBadQtype(old.qTypeInfos(), new.qTypeInfos())
            rslt.addBadMem(old.infosForTesting(), new.infosForTesting())
            rslt.addBadSer(old.expectedInSerializationInfo(),new.expectedInSerializationInfo())
            return rslt
        }

        fun MutableList<String>.addBadSer(old: Map<TensorId, List<FeSerializationInfo>>, new: Map<TensorId, List<FeSerializationInfo>>) {
            if (old==new) return
            // Each key yields at most one line: an 'only exists' line titled memInfo when one side
            // is missing, or one line showing both lists when they differ.
            val zipMem: Map<TensorId, Pair<List<FeSerializationInfo>?, List<FeSerializationInfo>?>> = Utils.zipAll(old,new)
            addAll(zipMem.mapNotNull { ( flnName :TensorId, x:Pair<List<FeSerializationInfo>?, List<FeSerializationInfo>?>) ->
                checkNulls("memInfo",x.first, x.second)?.let { nullIssues ->
                    if (nullIssues.isNotEmpty()) "In fln $flnName: $nullIssues"
                    else if (x.first != x.second ) "In fln $flnName: si differs. old=${x.first}\n\tnew=${x.second}" else null
                }
            })
        }

        fun MutableList<String>.addBadMem(oldInfos: DspMemInfos, newInfos: DspMemInfos) {
            // When the old side equals the empty DspMemInfos, the whole memory check is skipped
            // and nothing is reported, even if the new side holds data.
            if (oldInfos==DspMemInfos.empty()) return
            if (oldInfos.getDspDiagnostics() != newInfos.getDspDiagnostics()) add("Diagnostics differ : old=\n" + oldInfos.getDspDiagnostics() + "\nnew=\n" + newInfos.getDspDiagnostics()+ " ")
            if (oldInfos.memByFln!=newInfos.memByFln) {
                val zipMem: Map<String, Pair<DspMemOfFln<*>?, DspMemOfFln<*>?>> =
                    Utils.zipAll(oldInfos.memByFln, newInfos.memByFln)
                addAll(zipMem.mapNotNull { ( flnName :
                                                  String, x:Pair<DspMemOfFln<*>?,DspMemOfFln<*>?>) ->
                    checkNulls(
                        "memInfo",
                        x.first,
                        x.second
                    )?.let { nullIssues ->
                        if (nullIssues.isNotEmpty()) "In fln $flnName: $nullIssues"
                        else if (x.first != x.second) {
                            // Collects the names of the differing parts in a fixed order. For
                            // example, if only errors and jFlnDesc differ, the line reads 'mem
                            // differs (errors, jFlnDesc )'.
                            val output = mutableListOf<String>()
                            // These !! calls cannot throw. Reaching this branch needs checkNulls
                            // to have returned an empty string, and it does that only when both
                            // sides are non-null.
                            Utils.ifTrue(x.first!!.memByTensor != x.second!!.memByTensor) {output.add("memTensor")}
                            Utils.ifTrue(x.first!!.outTensorInfos != x.second!!.outTensorInfos) {output.add("outTensorInfos")}
                            Utils.ifTrue(x.first!!.errors != x.second!!.errors) {output.add("errors")}
                            // If none of the three parts differ, a jFlnDesc change alone gives a
                            // WARN line with an empty part list. If jFlnDesc also matches, the
                            // entries differ only in other fields and no line is added.
                            if (output.isEmpty()) {
                                if (x.first!!.jFlnDesc != x.second!!.jFlnDesc)
                                    "WARN: In fln $flnName: mem differs (" + output.joinToString() + " ).\n OLD=\n" + x.first + "\n NEW=\n" + x.second
                                else null
                            } else {
                                if (x.first!!.jFlnDesc != x.second!!.jFlnDesc) output.add("jFlnDesc")
                                "In fln $flnName: mem differs (" + output.joinToString() + " ).\n OLD=\n" + x.first + "\n NEW=\n" + x.second
                            }
                        } else
                            null
                    }
                })
            }
        }

        fun MutableList<String>.addBadQtype(oldInfos: Map<String, DspQTypeInfo>, newInfos: Map<String, DspQTypeInfo>) {
            if (oldInfos==newInfos) return
            val qTypeMap: Map<String, Pair<DspQTypeInfo?, DspQTypeInfo?>> = Utils.zipAll(oldInfos, newInfos)
            addAll(qTypeMap.mapNotNull { (flnName : String, x : Pair<DspQTypeInfo?, DspQTypeInfo?>) ->
                checkNulls("qinfo",x.first, x.second)?.let { nullIssues ->
                    if (nullIssues.isNotEmpty()) "In fln $flnName: $nullIssues"
                    else if (x.first != x.second ) {
                            // Only the first differing field is reported, checked in this order:
                            // jFlnDesc (as a WARN), then inputQInfos, then outputQInfos. If all
                            // three match, both whole infos are printed.
                            if (x.first!!.jFlnDesc != x.second!!.jFlnDesc  ) {
                                "WARN:  In fln $flnName: qinfo.jFlnDesc differs. old=${x.first!!.jFlnDesc}\n\tnew=${x.second!!.jFlnDesc}"
                            }
                            else if (x.first!!.inputQInfos != x.second!!.inputQInfos)
                                "In fln $flnName: qinfo.inputQInfos differs. old=${x.first!!.inputQInfos}\n\tnew=${x.second!!.inputQInfos}"
                            else if (x.first!!.outputQInfos != x.second!!.outputQInfos)
                                "In fln $flnName: qinfo.outputQInfos differs. old=${x.first!!.outputQInfos}\n\tnew=${x.second!!.outputQInfos}"
                            else "In fln $flnName: qinfo differs. old=${x.first}\n\tnew=${x.second}"
                    }
                    else null
                }
            })
        }

        // Returns null when both are null or equal, so the callers' ?.let drops that key. Returns
        // an 'only exists' message when exactly one side is null. Returns an empty string when
        // both exist but differ, which callers take as the signal to compare the contents.
        fun <T> checkNulls(title:String, old:T?,new:T?):String?{
        return if (old==null && new==null) null
            else if (old==null && new!=null) "$title only exists in new"
            else if (old!=null && new==null) "$title only exists in old"
            else if( old!=new) "" else null}
    }
}
