/*
 * Builds an error with the insufficient-memory exit code, showing both byte counts in
 * human-readable units.
 */
package dorbevia

import message.ErrorMessage
import uni_extensions.common.ExitCodes

class InsufficientMemoryMessage(available: Int, required: Int)
    : ErrorMessage(ExitCodes.InsufficientMemory,
    "Not enough memory, available: ${MemoryFormatter[MemoryUnits.Human, available.toLong()]} , required: ${MemoryFormatter[required.toLong()]}"
)
