/*
 * Signedness of a quantized type; QtypeFloat marks a float type without ml.
 */
package uni_extensions.common

enum class QtypeSignedness {
    QtypeSigned,
    QtypeUnsigned,
    QtypeFloat
}
