/*
 * Tests of the DSP advisors: memory info per fln, comparing two advisors, quantization advice,
 * Dtype round trips, layer and fusion checks, and logging of a failing advisor. Fixtures build
 * JFlnDesc values from small tensors, memOf runs one through DspAdvisorHandler to get memory per
 * output tensor, and advisor wraps chosen infos in a NetAdvisor so compare can be fed two of them.
 * The expected messages show compare prefixing each difference with the fln or tensor it concerns.
 */
package dsp

import altair.dnn.convert.memcalc.api.JFlnDesc
import altair.dnn.convert.memcalc.api.JQinfo
import altair.dnn.convert.memcalc.api.JQinfo.JQInfoType
import altair.dnn.convert.memcalc.api.JQinfo.JQinfoShapeType
import altair.dnn.convert.memcalc.api.JTensorInfo
import altair.dnn.convert.memcalc.api.JWindowDesc
import altair.dnn.convert.memcalc.api.layers.JConvLayer
import dorbevia.TargetPlatform
import dsp.DspFlnAdvise.Companion.toJQInfo
import dsp.DspFlnAdvise.Companion.toXtype
import execution_model.TensorId
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.Optional
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertSame
import kotlin.test.assertTrue
import org.junit.jupiter.api.assertThrows
import uni.model.model.accuracy.Dfloat
import uni.model.model.accuracy.QtypePerAxis
import uni_extensions.common.FeSerializationInfo
import uni_extensions.common.QtypeSignedness
import uni_extensions.common.Xtype

class DspAdvisorTest {

    /**
     * q8 and q16 differ only in bit width, so a test can see which input's type the advice keeps.
     */
    private val q8 = JQinfo(JQInfoType.SIGNED, doubleArrayOf(0.5), 8, -1, JQinfoShapeType.PER_TENSOR)
    private val q16 = JQinfo(JQInfoType.SIGNED, doubleArrayOf(0.5), 16, -1, JQinfoShapeType.PER_TENSOR)
    /**
     * The EMPTY type with MAX_ML as its one ml is what dtypesRoundTrip expects a 32-bit Dfloat to
     * convert to.
     */
    private val float = JQinfo(JQInfoType.EMPTY, doubleArrayOf(Xtype.MAX_ML.toDouble()), 32, -1, JQinfoShapeType.NA)

    private fun tensor(vararg shape: Int, q: JQinfo = q8) = JTensorInfo(shape.toList(), q)

    /**
     * A conv fln with a 1x8x8x3 input and, unless given, a 1x8x8x20 output.
     */
    private fun fln(id: String, out: JTensorInfo = tensor(1, 8, 8, 20)) =
        JFlnDesc(id, listOf(DspLayerType.CONV_TYPE), listOf(tensor(1, 8, 8, 3)), listOf(out), listOf(tensor(3, 3, 3, 20)))

    /**
     * Keys the memory of each output by TensorId(flnId, index), so output 0 of conv1 becomes
     * conv1:0.
     */
    private fun memOf(desc: JFlnDesc): DspMemOfFln<Unit> {
        val infos = DspAdvisorHandler.calcInOutTensorInfos(desc)
        val mem = infos.outTensorInfos.mapIndexed { i, oti -> TensorId(desc.flnId, i).let { it to DspTensorMemInfo.of(it, oti) } }
        return DspMemOfFln(desc, mem.toMap(), infos, Unit)
    }

    /**
     * A NetAdvisor returning the given memory infos, quantization infos and expected serialization
     * infos, so compare sees only the differences a test puts in.
     */
    private fun advisor(
        infos: DspMemInfos = DspMemInfos.empty(),
        q: Map<String, DspQTypeInfo> = mapOf(),
        si: Map<TensorId, List<FeSerializationInfo>> = mapOf()
    ) = object : NetAdvisor {
        override fun expectedInSerializationInfo() = si
        override fun memInfos() = infos.allTensorMems()
        override fun infosForTesting() = infos
        override fun qTypeInfos() = q
    }

    @Test
    fun memoryInfosOfFlns() {
        assertEquals(TargetPlatform.currentPlatform.hwName, DspAdvisorHandler.dspAdvisor.hwName)
        // The memory info of an output copies the static and dynamic sizes and the serialization
        // layout of the advisor's tensor info.
        val valid = memOf(fln("conv1"))
        assertTrue(valid.errors.valid())
        val oti = valid.outTensorInfos.single()
        val mem = valid.memByTensor.getValue(TensorId("conv1", 0))
        assertEquals(oti.memAssignment.staticSize to oti.memAssignment.dynamicSize, mem.staticSize to mem.dynamicSize)
        assertEquals(oti.serializationInfo.axisInfo.map { FeSerializationInfo.AxisInfo(it.order, it.prepad, it.postpad) }, mem.si.axisInfo)
        assertEquals(oti.serializationInfo.simdAxisOpt.get(), mem.si.simdAxis)

        // An output shape with a zero dimension makes the fln invalid, and its error names the
        // fln.
        val invalid = memOf(fln("bad", tensor(1, 0, 8)))
        assertFalse(invalid.errors.valid())
        // DspMemInfos collects diagnostics only from invalid flns, holds tensor memory only for
        // valid outputs, and lists the invalid fln with no out tensor infos.
        val infos = DspMemInfos.empty()
        infos.add(valid)
        infos.add(invalid)
        assertEquals(invalid.errors.msgs, infos.getDspDiagnostics().msgs)
        assertTrue(infos.getDspDiagnostics().msgs.single().contains("bad"))
        assertSame(mem, infos.getMemByTensor(TensorId("conv1", 0)))
        assertNull(infos.getMemByTensor(TensorId("other", 0)))
        assertEquals(mapOf(TensorId("conv1", 0) to mem), infos.allTensorMems())
        assertEquals(mapOf("conv1" to listOf(oti), "bad" to listOf()), infos.allOutTensorInfos())
    }

    @Test
    fun compareReportsDifferences() {
        fun infos(vararg flns: DspMemOfFln<*>) = DspMemInfos.empty().apply { flns.forEach(::add) }
        val mem = memOf(fln("conv1"))
        // The same fln with every dynamic size set to 1, so only mem differs.
        val changed = DspMemOfFln(mem.jFlnDesc, mem.memByTensor.mapValues { it.value.withDynamicSize(1) }, mem.outTensorInfos, mem.errors, Unit)
        // Two advisors over equal flns report nothing.
        assertEquals(listOf(), NetAdvisor.compare(advisor(infos(mem)), advisor(infos(memOf(fln("conv1"))))))
        val report = NetAdvisor.compare(advisor(infos(mem)), advisor(infos(changed)))
        assertTrue(report.single().startsWith("In fln conv1: mem differs (memTensor "), report.single())
        // Comparing conv1 with x first reports conv1 as present only in the old advisor.
        assertEquals(listOf("In fln conv1: memInfo only exists in old"), NetAdvisor.compare(advisor(infos(mem)), advisor(infos(memOf(fln("x"))))).take(1))

        // Changing only the bit width of the first input type gives a single inputQInfos
        // difference.
        val q = DspQTypeInfo(listOf(Xtype.noQtype(32) to Optional.empty()), listOf(), Optional.empty(), mem.jFlnDesc)
        val qChanged = q.copy(inputQInfos = listOf(Xtype.noQtype(16) to Optional.empty()))
        val qReport = NetAdvisor.compare(advisor(q = mapOf("conv1" to q)), advisor(q = mapOf("conv1" to qChanged)))
        assertTrue(qReport.single().startsWith("In fln conv1: qinfo.inputQInfos differs"), qReport.single())
        val tid = TensorId("conv1", 0)
        val si = FeSerializationInfo(listOf(FeSerializationInfo.AxisInfo(0, 1, 1)), null)
        // Serialization infos are compared per tensor id.
        val siReport = NetAdvisor.compare(advisor(si = mapOf(tid to listOf(si))), advisor(si = mapOf(tid to listOf(FeSerializationInfo.empty))))
        assertTrue(siReport.single().startsWith("In fln $tid: si differs"), siReport.single())
    }

    @Test
    fun quantizationAdvice() {
        // An add fln with an 8-bit and a 16-bit input of ml 0.5: the first input gets no advice,
        // the second gets AddIdentity and keeps its 16-bit type.
        val desc = JFlnDesc("add", listOf(DspLayerType.ADD_TYPE), listOf(tensor(4, q = q8), tensor(4, q = q16)), listOf(tensor(4)))
        val advise = object : DspFlnAdvise {
            override fun flnName() = "add"
            override fun buildJFlnDesc() = desc
        }
        val info = DspFlnAdvise.dspQInfos(advise)
        assertEquals(listOf(Optional.empty(), Optional.of(AddIdentity)), info.inputQInfos.map { it.second })
        assertEquals(Xtype.perTensor(QtypeSignedness.QtypeSigned, 0.5f, 16), info.inputQInfos[1].first)
        assertFalse(info.errorMsgs.isPresent)

        // A float output is reported as an error naming output 0, and its advised type is a 32-bit
        // float type.
        val floatOut = object : DspFlnAdvise {
            override fun flnName() = "f"
            override fun buildJFlnDesc() = desc.copy(outputs = listOf(tensor(4, q = float)))
        }
        val withError = DspFlnAdvise.dspQInfos(floatOut)
        assertEquals(listOf(Xtype.noQtype(32)), withError.outputQInfos)
        assertTrue(withError.errorMsgs.get().single().contains("output 0"))
    }

    @Test
    fun dtypesRoundTrip() {
        // A per-axis Dtype survives conversion to JQinfo and back; a Dfloat becomes an EMPTY
        // JQinfo with MAX_ML as its one ml and returns as a float Xtype of the same width.
        val perAxis = QtypePerAxis(true, listOf(0.25f, 0.5f), 3, 8)
        DspFlnAdvise.run {
            assertEquals(Xtype(perAxis), perAxis.toJQInfo().toXtype())
            val float = Dfloat(32).toJQInfo()
            assertEquals(JQInfoType.EMPTY, float.qtype)
            assertEquals(listOf(Xtype.MAX_ML.toDouble()), float.mls.toList())
            assertEquals(Xtype.noQtype(32), float.toXtype())
        }
    }

    @Test
    fun layerAndFusionAdvisors() {
        // Each layer check below is expected to accept the inputs it is given.
        assertTrue(DspLayerAdvisor.conv2dHasScratch(JConvLayer(JWindowDesc(3, 3, 1, 1, 1, 1, 1, 1)), 3, 8))
        assertTrue(DspLayerAdvisor.isValidConvGroup(3, 3, 100, 8, 8))
        val x = tensor(1, 4, 4, 8)
        assertTrue(DspLayerAdvisor.isValidBatchNorm(x, tensor(8), tensor(8), x, x))
        val types = listOf(DspLayerType.CONV_TYPE, DspLayerType.ADD_TYPE)
        // A conv then add fusion where the residual and the other tensors all share the 1x4x4x8
        // shape.
        assertTrue(FlnFusionAdvisorHandler.addResidual(types, x, Optional.of(x), x, x, false, 1, 1))
        assertTrue(FlnFusionAdvisorHandler.nonLinearActivation(x))
    }

    @Test
    fun failingAdvisorIsLoggedAndRethrown() {
        val failure = IllegalStateException("boom")
        val err = ByteArrayOutputStream()
        val saved = System.err
        // System.err is swapped for a buffer so the logged line can be read; finally restores it
        // even when the assertion fails.
        System.setErr(PrintStream(err, true))
        try {
            // The handler rethrows the same exception object, not a wrapper.
            assertSame(failure, assertThrows<IllegalStateException> { dspAdvisorErrorHandler<Unit> { throw failure } })
        } finally {
            System.setErr(saved)
        }
        // The log line carries the DspAdvisorError code in brackets and a text that repeats the
        // code before the cause's message.
        assertEquals("ERROR: [DspAdvisorError] DspAdvisorError: boom", err.toString().trim())
    }
}
