package conversion

import java.io.File

import dorbevia.FileTools.canonicalParent

interface ModelUri: TaskConfig {
    /**
     * Defaults to the canonical parent directory of inputFile(); implementers may override it.
     */
    fun inputDir(): File = inputFile().canonicalParent() // TODO: Validate absolute or canonical path is used
    fun inputFile(): File
    fun graphIndex(): Short
}
