package dsp

/**
 * Name of an fln, lowercased, as the fusion list and the quantization advisors key it.
 */
typealias LflnName = String

/**
 * Name of an fln as DspMemInfos keys it: the flnId of its JFlnDesc.
 */
typealias FlnIdentifier = String
