/*
 * A single type for code that needs both the conversion settings and the net settings.
 */
package conversion

interface ConvertNetConfig : ConversionConfig, NetConfig
