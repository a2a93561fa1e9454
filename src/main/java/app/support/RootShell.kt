package app.support

import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Runs shell commands as root through `su`.
 */
object RootShell {

    /**
     * Runs the commands, one a line, in one root shell and waits up to timeoutMillis for it to end.
     * False when su is missing, refused, fails or takes too long.
     */
    fun exec(commands: String, timeoutMillis: Long = 10_000): Boolean = try {
        val process = ProcessBuilder("su").redirectErrorStream(true).start()
        process.outputStream.bufferedWriter().use { it.write("$commands\nexit\n") }
        if (process.waitFor(timeoutMillis, TimeUnit.MILLISECONDS)) {
            process.exitValue() == 0
        } else {
            process.destroy()
            false
        }
    } catch (e: IOException) {
        false
    }

    /** Asks for root (su shows its prompt the first time); true once it is granted. */
    fun requestRoot(timeoutMillis: Long): Boolean = exec("id", timeoutMillis)

    /** A short wait, so only root that is already granted counts. */
    fun hasRoot(timeoutMillis: Long): Boolean = requestRoot(timeoutMillis)
}
