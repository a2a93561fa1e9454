/*
 * Linker that maps every item to index zero, whatever its position.
 */
package adapter

internal class ZeroLinker<T : Any> : Linker<T> {
    override fun link(position: Int, item: T): Int {
        return 0
    }
}
