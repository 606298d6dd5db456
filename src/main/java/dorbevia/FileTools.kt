/*
 * Resolves paths against the process working directory, exposes the system temp directory, builds
 * per-test result folders, joins path segments and copies classpath resources into files. Both cwd
 * and tempDir are fixed once, when the object first initializes. tempDir is found by creating a
 * throwaway temp file, which is marked for deletion on exit. Absolute paths pass through realPath
 * unchanged, and relative ones are placed under cwd.
 */
package dorbevia

import java.io.File
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import kotlin.reflect.KClass

// Toolbox for loading/accessing/creating files in J/Kotlin

object FileTools {
    @JvmField
    val cwd = File(".").canonicalFile

    // the directory holding a freshly created temp file is the system temp directory
    private val tempDir: File = File.createTempFile("dummy", ".dummy").apply {
        deleteOnExit()
    }.parentFile

    @JvmStatic
    fun File.canonicalParent(): File = (this.parentFile ?: File(".")).canonicalFile

    @JvmStatic
    fun absoluteDir(dir: File): File = realPath(cwd, dir)

    @JvmStatic
    fun absoluteDir(dir: String): File = absoluteDir(File(dir))

    @JvmStatic
    fun realPath(firstLocation: File, relative: File) = if (relative.isAbsolute) relative else File(firstLocation,relative.path)

    @JvmStatic
    fun realPath(firstLocation: String, relative: String): File {
        return realPath(File(firstLocation), File(relative))
    }

    fun getTempDir() = tempDir

    fun testDir(clz: KClass<*>) = cwd.join("../TestResults/${clz.simpleName}") .apply {
        mkdirs()
    }
    fun testDir(spec: Any) = testDir(spec::class)


    /**
     * An absolute first segment discards the receiver, so File("/x").join("/a", "b") gives /a/b.
     * Otherwise every segment is joined with "/" under the receiver.
     */
    @JvmStatic
    fun File.join(name1: String, vararg name: String) = (
            if (File(name1).isAbsolute)
                File(File(name1),name.joinToString("/"))
            else
                File(this, "$name1/${name.joinToString("/")}")
            )

    /**
     * Fails on a missing resource through the `!!`. The content is decoded as UTF-8 and passed
     * through replace before parent folders are created and the text is written. The call returns
     * the receiver.
     */
    @JvmStatic
    fun File.copyResource(resource: String, replace: (String) -> String = { it } ) = this.also {
        val res = object {}.javaClass.getResource(resource)!!
        val content = replace(res.readBytes().toString(Charsets.UTF_8))
        this.parentFile.mkdirs()
        it.writeText(content)
    }
}
