/*
 * Wraps a Kotlin no-argument lambda as a Runnable, running it once per run call.
 */
package app.question

class Function0Runnable(val action: () -> Unit) : Runnable {
    override fun run() {
        action()
    }
}
