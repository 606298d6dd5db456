package conversion

import uni_extensions.common.FeSerializationInfo

/**
 * Configuration for one net in the DnnParams model.
 *
 * @param networkName See [api.DnnParams]
 * @param ordinal An order of the net in DnnParams graphs
 * @param placeholdersSerInfo A map from placeholder name to serialization information
 * @param inputPersistency If all the inputs are persistent - not considered for placeholders, inits, and constants
 */
data class DnnParamsNetConfig(@JvmField val inputPersistency: Boolean,
                              @JvmField val networkName: String,
                              @JvmField val networkType: String,
                              @JvmField val ordinal: Short,
                              @JvmField val placeholdersSerInfo: Map<String, FeSerializationInfo>)
