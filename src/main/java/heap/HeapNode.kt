/*
 * Lets a BinaryHeap element record its array slot and owning heap.
 */
package heap

interface HeapNode {

    var index: Int

    var heap: BinaryHeap<*>?
}
