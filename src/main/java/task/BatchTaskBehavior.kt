package task

import java.io.File
import java.io.FileFilter

abstract class BatchTaskBehavior : CompositeTask() {

    companion object {
        @JvmStatic
        fun isNetwork(file: File): Boolean = when (file.isDirectory) {
            // A directory counts as a network when it has an entry named exactly graph.
            true -> file.list().contains("graph")
            else -> false
        }

        object dirFilter : FileFilter {
            override fun accept(file: File?): Boolean = file != null && isNetwork(file)
        }
    }

    abstract fun root(): String

    abstract fun output(): String

    fun rootDir(): RequieredInputTaskUri = RequieredInputTaskUri(root())

    /**
     * The last path component of root().
     */
    fun batchName(): String = rootDir().file.name

    /**
     * Lists the entries of [rootDir] (only network directories if [networksOnly]),
     * sorted by name length and then by lower-case name.
     */
    fun allFilesScan(rootDir: RequieredInputTaskUri, networksOnly: Boolean): List<File> =
        when {
            // A missing root, or one that is not a directory, gives an empty list.
            rootDir.file.isDirectory -> when (networksOnly) {
                // Sorting by length first puts net2 before net10.
                true -> rootDir.file.listFiles(dirFilter).sortedWith(compareBy({ it.name.length }, { it.name.lowercase() }))
                else -> rootDir.file.listFiles().sortedWith(compareBy({ it.name.length }, { it.name.lowercase() }))
            }
            else -> listOf()
        }

}
