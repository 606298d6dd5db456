/*
 * Bundles input types with optional advisor actions, output types, optional error messages and a
 * JFlnDesc.
 */
package dsp

import altair.dnn.convert.memcalc.api.JFlnDesc
import java.util.Optional
import uni_extensions.common.Xtype

data class DspQTypeInfo(
    @JvmField val inputQInfos: List<Pair<Xtype, Optional<QTypeAdvisorAction>>>,
    @JvmField val outputQInfos: List<Xtype>,
    @JvmField val errorMsgs: Optional<List<String>>,
    val jFlnDesc: JFlnDesc
)
