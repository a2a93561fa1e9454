/*
 * PrintWriter that keeps everything written in memory and returns it from toString.
 */
package app.crash

import java.io.PrintWriter

internal class CapturingPrintWriter(private val writer: StringBufferWriter = StringBufferWriter()) :
    PrintWriter(writer) {

    override fun toString(): String {
        return writer.toString()
    }
}
