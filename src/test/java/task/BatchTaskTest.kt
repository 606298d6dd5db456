/*
 * Checks that batch tasks scan a root directory for network folders in a fixed order, filter paths
 * by a substring in exclusive or inclusive mode, and flatten nested composite tasks into their
 * atomic tasks.
 */
package task

import java.io.File
import java.nio.file.Path
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import org.junit.jupiter.api.io.TempDir

class BatchTaskTest {

    @TempDir
    lateinit var dir: Path

    /**
     * Atomic task with one required-input uri named after it, so its tasks can be told apart by
     * uri path.
     */
    private class Atomic(val name: String) : AtomicTask() {
        override fun getTaskUris(): List<TaskUri> = listOf(RequieredInputTaskUri(name))
    }

    private class Composite(vararg val tasks: Task) : CompositeTask() {
        override fun getExpand() = tasks.toList()
    }

    /**
     * Minimal batch behavior over a given root that expands to no tasks.
     */
    private class Batch(val root: String) : BatchTaskBehavior() {
        override fun root() = root
        override fun output() = "out"
        override fun getExpand() = listOf<Task>()
    }

    @Test
    fun scansNetworksInOrder() {
        // Each network folder gets a graph file. The folder "empty" has none, and notes.txt is a
        // plain file.
        for (net in listOf("net10", "net2", "Net3")) {
            dir.resolve(net).toFile().mkdirs()
            dir.resolve("$net/graph").toFile().writeText("g")
        }
        dir.resolve("notes.txt").toFile().writeText("n")
        dir.resolve("empty").toFile().mkdirs()
        val batch = Batch(dir.toString())
        assertEquals(dir.fileName.toString(), batch.batchName())
        assertTrue(BatchTaskBehavior.isNetwork(dir.resolve("net2").toFile()))
        assertFalse(BatchTaskBehavior.isNetwork(dir.resolve("notes.txt").toFile()))
        // With true, only folders holding a graph are listed. The expected order matches sorting
        // by name length, then by name ignoring case.
        assertEquals(listOf("net2", "Net3", "net10"), batch.allFilesScan(batch.rootDir(), true).map(File::getName))
        assertEquals(
            listOf("net2", "Net3", "empty", "net10", "notes.txt"),
            batch.allFilesScan(batch.rootDir(), false).map(File::getName)
        )
        // A root that does not exist yields an empty list rather than an exception.
        assertEquals(listOf(), batch.allFilesScan(RequieredInputTaskUri(dir.resolve("missing").toFile()), true))
    }

    @Test
    fun filtersByMode() {
        val exclusive = BatchFilterUtil("tmp", BatchFilterMode.of(false))
        // Mode false excludes paths that contain the filter text. Mode true, below, excludes the
        // paths that do not.
        assertTrue(exclusive.isExclude("a/tmp/net"))
        assertFalse(exclusive.isExclude("a/net"))
        val inclusive = BatchFilterUtil("tmp", BatchFilterMode.of(true))
        assertFalse(inclusive.isExclude("a/tmp/net"))
        assertTrue(inclusive.isExclude("a/net"))
    }

    @Test
    fun expandsNestedComposites() {
        val a = Atomic("a")
        val b = Atomic("b")
        val c = Atomic("c")
        val provider = object : TaskProvider {
            override fun getTasks() = listOf(Composite(a, Composite(b)), c)
        }
        // Expansion is depth first and keeps order, so b, nested inside the first composite, comes
        // before c.
        assertEquals(listOf(a, b, c), provider.atomicTasks())
        assertEquals(listOf("a", "b"), Composite(a, Composite(b)).getTaskUris().map { it.file.path })
        val neither = object : Task() {
            override fun getTaskUris() = listOf<TaskUri>()
        }
        // A task that is neither atomic nor composite cannot be expanded and raises a
        // RuntimeException.
        assertFailsWith<RuntimeException> { TaskProvider.flatExpand(listOf(a, neither)) }
    }
}
