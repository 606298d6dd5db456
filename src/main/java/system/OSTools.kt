package system

import java.io.File

object OSTools {
    @JvmStatic
    fun isWindows(): Boolean = System.getProperty("os.name").startsWith("Windows")

    /**
     * The nearest folder at or above file that holds the build file pom.xml; without one, file
     * itself if it is a folder, else its parent.
     */
    @JvmStatic
    fun projectRoot(file: File): File {
        val start = file.absoluteFile
        return generateSequence(start) { it.parentFile }.firstOrNull { File(it, "pom.xml").isFile }
            ?: if (start.isDirectory) start else start.parentFile
    }
}
