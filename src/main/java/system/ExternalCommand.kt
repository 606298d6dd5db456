package system

/**
 * A command line run as a separate process; a command that cannot start throws.
 */
class ExternalCommand(vararg command: String, val printPolicy: PrintPolicy) {
    private val command = command.toList()

    /**
     * Exit value of the process and the text it wrote on standard output and error.
     */
    data class Result(val exitValue: Int, val outputText: String)

    fun run(printPolicy: PrintPolicy = this.printPolicy): Result {
        val process = ProcessBuilder(command).redirectErrorStream(true).start()
        val output = process.inputStream.bufferedReader().use { it.readText() }
        return Result(process.waitFor(), output)
    }
}
