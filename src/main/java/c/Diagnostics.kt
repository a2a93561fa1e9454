package c

object Diagnostics {
    /** The internal consistency checks run when the JVM enables assertions (-ea). */
    @JvmField
    val ASSERTIONS_ENABLED = Diagnostics::class.java.desiredAssertionStatus()
}
