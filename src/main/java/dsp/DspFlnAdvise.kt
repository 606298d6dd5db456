/*
 * Converts between the DSP advisor's quantization descriptors and the local dtype model. dspQInfos
 * builds an implementer's descriptor, passes it through the error-logging wrapper to the
 * quantization advisor, and turns each returned input and output into an Xtype. Inputs that come
 * back with a buffer are paired with an AddIdentity action, and any advisor error messages are
 * kept with the results. toJQInfo goes the other way, from a Dtype to a descriptor.
 */
package dsp

import altair.dnn.convert.dspadvisor.flnadvisor.JInOutQInfo
import altair.dnn.convert.dspadvisor.flnadvisor.JInOutQInfoWithError
import altair.dnn.convert.memcalc.api.JFlnDesc
import altair.dnn.convert.memcalc.api.JQinfo
import altair.dnn.convert.memcalc.api.JQinfoWithBuffer
import java.util.Optional
import sdsplogger.ErrorCode
import uni.model.model.accuracy.Dfloat
import uni.model.model.accuracy.Dtype
import uni.model.model.accuracy.LutPerAxis
import uni.model.model.accuracy.LutPerTensor
import uni.model.model.accuracy.QtypePerAxis
import uni.model.model.accuracy.QtypePerElement
import uni.model.model.accuracy.QtypePerTensor
import uni_extensions.common.QtypeSignedness
import uni_extensions.common.Xtype

/**
 * Generic interface for anything that may be fed to uni dsp advisor.
 */
interface DspFlnAdvise {

    fun flnName(): String
    fun buildJFlnDesc(): JFlnDesc

    companion object {

        @JvmStatic
        fun dspQInfos(advise: DspFlnAdvise): DspQTypeInfo {
            // The descriptor is built once, sent to the advisor and also handed to the
            // DspQTypeInfo result.
            val flnDesc = advise.buildJFlnDesc()
            val dspAdvisorResult: JInOutQInfo = DspAdvisorQInfoHandler.calcInOutQInfos(flnDesc)

            // Input order is kept, so the i-th pair belongs to the i-th advisor input; a
            // JQinfoWithBuffer gets AddIdentity, any other input an empty Optional.
            val inQInfoDSP = dspAdvisorResult.inputs.map {
                val qinfo = it.toXtype()
                when (it) {
                    is JQinfoWithBuffer -> qinfo to Optional.of<QTypeAdvisorAction>(AddIdentity)
                    else -> qinfo to Optional.empty()
                }
            }
            val outQInfoDSP = dspAdvisorResult.outputs.map { it.toXtype() }

            // Errors are only carried when the result is a JInOutQInfoWithError; otherwise the
            // Optional is empty.
            val dspErrorOpt = when (dspAdvisorResult) {
                is JInOutQInfoWithError -> Optional.of(dspAdvisorResult.errorMessages)
                else -> Optional.empty<List<String>>()
            }

            return DspQTypeInfo(inQInfoDSP, outQInfoDSP, dspErrorOpt, flnDesc)
        }

        /**
         * Any type other than SIGNED or UNSIGNED, EMPTY included, maps to QtypeFloat.
         */
        fun toSignedness(qType: JQinfo.JQInfoType): QtypeSignedness =
                when (qType) {
                    JQinfo.JQInfoType.SIGNED -> QtypeSignedness.QtypeSigned
                    JQinfo.JQInfoType.UNSIGNED -> QtypeSignedness.QtypeUnsigned
                    else -> QtypeSignedness.QtypeFloat
                }

        fun JQinfo.toXtype(): Xtype {
            val mlFloats = mls.map { it.toFloat() }
            val sign = toSignedness(qtype)
            // EMPTY is checked first, so it yields noQtype(nbits) whatever the shape; per-tensor
            // reads only mls[0], and NA or any other shape throws.
            return when {
                this.qtype == JQinfo.JQInfoType.EMPTY -> Xtype.noQtype(nbits)
                shapeType == JQinfo.JQinfoShapeType.PER_TENSOR -> Xtype.perTensor(sign, mlFloats[0], nbits)
                shapeType == JQinfo.JQinfoShapeType.PER_AXIS -> Xtype.perAxis(sign, mlFloats, axis, nbits)
                shapeType == JQinfo.JQinfoShapeType.PER_ELEMENT -> Xtype.perElement(sign, mlFloats, nbits)
                else -> throw RuntimeException("DSP advisor returned unsupported $this")
            }
        }

        fun Dtype.toJQInfo(): JQinfo {
            val xtype = Xtype(this)
            // A float with no ml values is sent with the single entry MAX_ML rather than an empty
            // list.
            val mls = if (xtype.isFloat && xtype.ml.isEmpty()) listOf(Xtype.MAX_ML) else xtype.ml
            val shapeType =
                    when (this) {
                        is LutPerTensor -> JQinfo.JQinfoShapeType.PER_TENSOR
                        is QtypePerTensor -> JQinfo.JQinfoShapeType.PER_TENSOR
                        is LutPerAxis -> JQinfo.JQinfoShapeType.PER_AXIS
                        is QtypePerAxis -> JQinfo.JQinfoShapeType.PER_AXIS
                        is QtypePerElement -> JQinfo.JQinfoShapeType.PER_ELEMENT
                        is Dfloat -> JQinfo.JQinfoShapeType.NA
                        else -> ErrorCode.GeneralError.fail("Unexpected Dtype $this")
                    }
            val sign = xtype.sign
            val infoType =
                when (sign) {
                    QtypeSignedness.QtypeSigned -> JQinfo.JQInfoType.SIGNED
                    QtypeSignedness.QtypeUnsigned -> JQinfo.JQInfoType.UNSIGNED
                    // Floats are sent as EMPTY, which toXtype reads back as noQtype with the same
                    // nbits.
                    QtypeSignedness.QtypeFloat -> JQinfo.JQInfoType.EMPTY
                }
            return JQinfo(
                    infoType,
                    mls.map { it.toFloat().toDouble() }.toDoubleArray(),
                    xtype.nbits,
                    xtype.mlAxis,
                    shapeType
            )
        }
    }
}
