/*
 * Tests of the FileTools path helpers, resource copying with text replacement and the read and
 * write permission checks, using a temporary folder for files that must exist.
 */
package dorbevia

import dorbevia.FileTools.canonicalParent
import dorbevia.FileTools.copyResource
import dorbevia.FileTools.join
import java.io.File
import java.nio.file.Path
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import org.junit.jupiter.api.io.TempDir

class FileToolsTest {

    @TempDir
    lateinit var dir: Path

    @Test
    fun joinsAndResolvesPaths() {
        val base = File("/base")
        assertEquals(File("/base/a/b/c"), base.join("a", "b", "c"))
        // A later absolute part replaces what came before it, so /abs and x under /base give
        // /abs/x.
        assertEquals(File("/abs/x"), base.join("/abs", "x"))
        assertEquals(File("/base/rel"), FileTools.realPath("/base", "rel"))
        assertEquals(File("/abs"), FileTools.realPath(base, File("/abs")))
        assertEquals(File(FileTools.cwd, "d"), FileTools.absoluteDir("d"))
        assertEquals(File("/base").canonicalFile, File("/base/f").canonicalParent())
        // A relative file with no parent folder resolves to the working directory.
        assertEquals(FileTools.cwd, File("f").canonicalParent())
        assertTrue(FileTools.testDir(this).isDirectory)
    }

    @Test
    fun copiesResourceWithReplacedText() {
        // Copies the resource into a subfolder the fresh temporary folder does not yet have,
        // replacing each CONV_TYPE with C on the way.
        val target = dir.toFile().join("sub", "fusion.json").copyResource("/flnFusion.json") {
            it.replace("CONV_TYPE", "C")
        }
        val text = target.readText()
        assertTrue("\"C\"" in text)
        assertFalse("\"CONV_TYPE\"" in text)
    }

    @Test
    fun permissionsOfExistingAndMissingPaths() {
        val file = dir.resolve("f.txt").toFile().apply { writeText("x") }
        val missing = dir.resolve("missing").toFile()
        // Every policy accepts an existing file and rejects a missing path.
        for (p in listOf(ReadOnly, WriteOnly, ReadWriteOnly)) {
            assertTrue(p.validate(file), "$p")
            assertFalse(p.validate(missing), "$p")
        }
    }
}
