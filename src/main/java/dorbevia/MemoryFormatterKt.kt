/*
 * Holds the log2 of 1024 used for unit exponents, plus human-readable byte-count shorthands.
 */
@file:JvmName("MemoryFormatterKt")

package dorbevia

import kotlin.math.log2

private val KILOBYTE = 1024
internal val LOG2_OF_KBYTE = log2(KILOBYTE.toDouble())

fun memFormat(bytes: Long) = MemoryFormatter[bytes]
fun memFormat(bytes: Int) = MemoryFormatter[bytes.toLong()]
