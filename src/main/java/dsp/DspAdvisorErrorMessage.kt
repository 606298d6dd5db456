package dsp

import message.ErrorMessage
import sdsplogger.ErrorCode
import uni_extensions.common.ExitCodes

/**
 * Error message reported when a call to the DSP advisor fails.
 */
class DspAdvisorErrorMessage(additional: String) : ErrorMessage(ExitCodes.DspAdvisorError, "DspAdvisorError: $additional")
