/*
 * In-memory Writer: written characters collect in a StringBuffer that toString returns, and flush
 * and close do nothing.
 */
package app.crash

import java.io.Writer

class StringBufferWriter : Writer() {

    private val buffer = StringBuffer()

    override fun toString(): String {
        return buffer.toString()
    }

    override fun write(cbuf: CharArray, off: Int, len: Int) {
        buffer.append(cbuf, off, len)
    }

    override fun flush() {}

    override fun close() {}
}
