/*
 * Declares a sealed action type whose companion exposes the AddIdentity action.
 */
package dsp

sealed interface QTypeAdvisorAction{
    companion object{@JvmField val AddIdentity: AddIdentity =
        dsp.AddIdentity}
}
