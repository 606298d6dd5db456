/*
 * Shared helpers for DSP advisor calls: error logging and serialization-info conversion.
 */
@file:JvmName("DspFlnAdviseKt")

package dsp

import altair.dnn.convert.memcalc.api.JSerializationInfo
import uni_extensions.common.FeSerializationInfo
import uni_extensions.logging.Logger

/**
 * Logs any exception, by message or else toString, as a DspAdvisorErrorMessage, then rethrows it
 * unchanged.
 */
fun <T> dspAdvisorErrorHandler(f: () -> T): T {
    try {
        return f()
    } catch (e: Exception) {
        Logger.error(DspAdvisorErrorMessage(e.message ?: e.toString()))
        throw e
    }
}

fun JSerializationInfo.toFeSerializationInfo() = FeSerializationInfo(
        axisInfo.map { FeSerializationInfo.AxisInfo(it.order.toInt(), it.prepad.toInt(), it.postpad) },
        simdAxisOpt.orElse(null))
