package allocation

import java.io.File
import java.util.Properties

import kotlin.jvm.JvmStatic

import system.ExternalCommand
import system.OSTools
import system.PrintPolicy

import uni_extensions.logging.Logger

object PythonAllocator {

    // Configuration constants
    private const val CONFIG_FILENAME: String = "python-config.properties"
    private const val USE_VENV_PROPERTY: String = "useVenv"
    private const val USE_VENV_DEFAULT: Boolean = false

    // Python allocator constants
    private const val ALLOCATOR_COMMAND: String = "run-allocator"

    private const val PYTHON_ENV_VAR: String = "EMDT_CONV_ALLOCATOR_PYTHON_EXECUTABLE"
    private const val MODULE_NAME: String = "conv_allocator.allocator"
    private const val WRAPPER_SCRIPT_NAME: String = "venv-script-wrapper"

    /**
     * Filled on first use and reused afterwards, so edits to the properties file need a restart to
     * take effect.
     */
    private var configCache: ConfigResult? = null

    /**
     * Result of reading Python configuration
     */
    private data class ConfigResult(
        val rootDir: File,
        val useVenv: Boolean
    )

    /**
     * Calls the Python allocator with the given parameters
     */
    @JvmStatic
    fun callPythonAllocator(
        sourceFilename: String,
        targetFilename: String,
        allowedTime: Int,
        scale: Int
    ): String {
        /**
         * Every failure, a non-zero exit included, leaves as a RuntimeException with the cause
         * kept.
         */
        try {
            // Prepare command parameters
            val params = listOf(
                "--input_path", sourceFilename,
                "--output_path", targetFilename,
                "--time_limit", allowedTime.toString(),
                "--scale", scale.toString()
            )

            // Build the complete command
            val command = buildCommand()
            // Arguments always follow the launcher, whichever of the three forms buildCommand
            // returned.
            val commandWithParams = command + params

            Logger.debug("Executing allocator command with params: $commandWithParams")

            // Execute the command
            val (exitCode, output) = executeCommand(commandWithParams)

            if (exitCode != 0) {
                throw RuntimeException("Python allocator failed with exit code $exitCode $output")
            }

            Logger.debug("Python allocator completed successfully")

            return output

        } catch (e: Exception) {
            throw RuntimeException("Failed to execute Python allocator: ${e.message}", e)
        }
    }

    /**
     * Builds the command to run Python allocator based on configuration
     */
    private fun buildCommand(): List<String> {
        val config = getConfig()

        // The venv wrapper takes precedence over the environment variable.
        if (config.useVenv) {
            // The wrapper lives in the config root; Windows needs the .bat suffix, other systems
            // use the bare name.
            val wrapperScript = File(config.rootDir, WRAPPER_SCRIPT_NAME + (if (OSTools.isWindows()) ".bat" else "")).absolutePath
            Logger.debug("Using venv wrapper script: $WRAPPER_SCRIPT_NAME")
            return listOf(wrapperScript)
        }

        // Try environment variable as fallback
        return getPythonExeFromEnv() ?: listOf(ALLOCATOR_COMMAND)
    }

    /**
     * Gets configuration from searching through search locations
     */
    private fun getConfig(): ConfigResult {
        return configCache ?: searchPythonConfig().also { configCache = it }
    }


    // Search priority:
    // 1. project root of user.dir (where java command was run)
    // 2. project root of the code location (fallback)
    // 3. Fall back to user.dir root with default properties
    private fun searchPythonConfig(): ConfigResult {
        // user.dir is the working directory the JVM was started from.
        val userDirRoot = OSTools.projectRoot(File(System.getProperty("user.dir")))

        // Search in user.dir first
        val userConfigFile = File(userDirRoot, CONFIG_FILENAME)
        if (userConfigFile.exists()) {
            return readConfigFile(userConfigFile, userDirRoot)
        }

        // Fallback: check code location
        val codeLocation = getCodeLocation()
        val codeLocationRoot = OSTools.projectRoot(codeLocation)
        // Skipped when both roots are the same, since that config file was already checked.
        if (codeLocationRoot != userDirRoot && codeLocationRoot.exists()) {
            val codeConfigFile = File(codeLocationRoot, CONFIG_FILENAME)
            if (codeConfigFile.exists()) {
                // Use code location root as root if config found there
                return readConfigFile(codeConfigFile, codeLocationRoot)
            }
        }

        // Default fallback - use user.dir as root
        Logger.debug("Config file not found, using defaults with root: ${userDirRoot.absolutePath}")
        // No config file anywhere: venv is off and the user.dir root is used.
        return ConfigResult(userDirRoot, false)
    }

    /**
     * Reads the config file and returns result
     */
    private fun readConfigFile(configFile: File, rootDir: File): ConfigResult {
        val props = Properties()
        configFile.inputStream().use(props::load)

        // A missing key means false; toBoolean gives true only for "true", ignoring case.
        val useVenv = props.getProperty(USE_VENV_PROPERTY, USE_VENV_DEFAULT.toString()).toBoolean()

        return ConfigResult(rootDir, useVenv)
    }


    /**
     * Gets Python executable path from environment variable
     */
    private fun getPythonExeFromEnv(): List<String>? {
        val pythonExePath = System.getenv(PYTHON_ENV_VAR)

        // The path must exist; otherwise null lets the caller fall back to run-allocator.
        return if (pythonExePath != null && File(pythonExePath).exists()) {
            Logger.debug("Using Python executable from environment: $pythonExePath")
            listOf(pythonExePath, "-m", MODULE_NAME)
        } else {
            when (pythonExePath) {
                null -> Logger.debug("No EMDT_CONV_ALLOCATOR_PYTHON_EXECUTABLE environment variable found")
                else -> Logger.debug("Found Python path in environment but file doesn't exist: $pythonExePath")
            }
            null
        }
    }

    /**
     * Gets the location from which this code is running
     */
    private fun getCodeLocation(): File {
        // The jar or classes directory this class was loaded from.
        val codeSource = javaClass.protectionDomain.codeSource.location
        return if (codeSource != null) {
            File(codeSource.toURI())
        } else {
            // Fallback to current working directory
            File(System.getProperty("user.dir"))
        }
    }

    /**
     * Executes the command and returns the exit code and output
     */
    private fun executeCommand(command: List<String>): Pair<Int, String> {
        // Output is returned as text, so a non-zero exit can include it in the exception message.
        val externalCommand = ExternalCommand(
            *command.toTypedArray(),
            printPolicy = PrintPolicy.SUPPRESS
        )

        val result = externalCommand.run(printPolicy = PrintPolicy.SUPPRESS)

        return result.exitValue to result.outputText
    }


}
