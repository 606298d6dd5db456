/*
 * Checks that input uris fail validation when their file is missing, that output uris create their
 * directories, and how network uris split a path into file, net name and graph index.
 */
package task

import conversion.matches
import java.io.File
import java.nio.file.Path
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import org.junit.jupiter.api.io.TempDir
import uni_extensions.common.ExitCodes

class TaskUriTest {

    @TempDir
    lateinit var dir: Path

    @Test
    fun validatesInputsAndOutputs() {
        val missing = RequieredInputTaskUri(dir.resolve("missing").toFile()).validate()
        assertTrue(missing.failed())
        // A missing input fails with the UsageError exit code.
        assertTrue(missing.errorCode().matches(ExitCodes.UsageError))
        val existing = dir.resolve("in.txt").toFile().apply { writeText("x") }
        assertTrue(RequieredInputTaskUri(existing).validate().passed())
        // A uri built from a File equals one built from its path string, so the set holds one
        // entry.
        assertEquals(1, setOf(RequieredInputTaskUri(existing), RequieredInputTaskUri(existing.path)).size)

        val nested = dir.resolve("out/a/b").toFile()
        val output = OptionalOutputTaskUri(nested.path)
        // The directory already exists before validate is called, so constructing the output uri
        // creates the nested folders.
        assertTrue(nested.isDirectory)
        assertTrue(output.validate().passed())
        assertTrue(UnusedTaskUri().validate().passed())

        // A relative path lands in the working directory, so the try/finally block deletes the
        // folder afterwards.
        val bare = File("taskUriTestOut${System.nanoTime()}")
        try {
            assertTrue(OptionalOutputTaskUri(bare.path).validate().passed())
            assertTrue(bare.isDirectory)
        } finally {
            bare.delete()
        }
    }

    @Test
    fun parsesNetworkUris() {
        // The number after the colon is the graph index. The file is the part before the colon,
        // and the net name drops the ".um.pb" suffix.
        val uri = NetworkUri("d/net.um.pb:2")
        assertEquals(2.toShort(), uri.graphIndex())
        assertEquals("net", uri.netName())
        assertEquals(File("d/net.um.pb").canonicalFile, uri.inputFile())
        assertTrue(uri.uri().endsWith("d${File.separator}net.um.pb:2"))
        assertEquals(File("d/net").canonicalPath, uri.rootPrefix())
        assertEquals(0.toShort(), NetworkUri("d/net.um.pb").graphIndex())
        // A suffix that is not a number gives index 0.
        assertEquals(0.toShort(), NetworkUri.ordinal("net:x"))
        // getRootPrefix keeps the relative path without the suffix and is not made canonical,
        // unlike rootPrefix.
        assertEquals(3.toShort() to "d${File.separator}x", RequieredInputTaskUri.getRootPrefix(RequieredInputTaskUri("d/x.um.pb:3")))
        assertEquals(0.toShort() to "d${File.separator}x", RequieredInputTaskUri.getRootPrefix(RequieredInputTaskUri("d/x")))
    }
}
