package dsp

/**
 * Advisor action requesting that an identity layer be inserted for the corresponding input.
 */
data object AddIdentity : QTypeAdvisorAction
