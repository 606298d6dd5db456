package conversion

import java.io.File
import dorbevia.FileTools.cwd
import dorbevia.FileTools.join

/**
 * Config that is shared between all conversion components in session.
 */
interface SessionConfig : ModelUri {

    fun outputDir(): File

    fun componentsConfig(): ComponentsConfig

    /**
     * Suffix that will be added to output filename.
     */
    fun outputSuffix(): String

    companion object {

        /**
         * Each call builds a new placeholder config that points input at "empty.file" in cwd,
         * writes output to cwd and uses a fresh ComponentsConfig.
         */
        fun empty(): SessionConfig =
                object : SessionConfig {
                    override fun inputFile(): File = cwd.join("empty.file")
                    override fun graphIndex(): Short = 0
                    override fun rootPrefix(): String = ""
                    override fun outputDir(): File = cwd
                    override fun componentsConfig(): ComponentsConfig = ComponentsConfig()
                    override fun outputSuffix(): String = ""
                }
    }
}
