/*
 * Keeps HeapNode items in an array-backed binary min-heap ordered by compareTo, where each node
 * records its slot index and owning heap so it can be removed from any position. add appends a
 * node and sifts it up. removeAt swaps the target with the last element, restores order, then
 * detaches the target. swap keeps every node's index field in step with its slot.
 */
package heap

import c.Diagnostics

open class BinaryHeap<T>  where T : HeapNode, T : Comparable<T> {

    @JvmField
    var items: Array<T?>? = null

    @JvmField
    @Volatile
    var _size: Int = 0

    @PublishedApi
    internal fun add(node: T) {
        if (Diagnostics.ASSERTIONS_ENABLED && node.heap != null) throw AssertionError()
        node.heap = this
        var items = this.items
        if (items == null) {
            // The first insert allocates four slots, and later growth doubles capacity, e.g. from
            // 4 to 8 when the fifth node arrives.
            items = arrayOfNulls<HeapNode>(4) as Array<T?>
            this.items = items
        } else if (_size >= items.size) {
            items = this.items!!.copyOf(_size * 2)
            this.items = items
        }
        val index = _size++
        items[index] = node
        node.index = index
        this.siftUp(index)
    }

    @PublishedApi
    internal fun peek(): T? {
        return this.items?.get(0)
    }

    @PublishedApi
    internal fun removeAt(index: Int): T {
        var index = index
        if (Diagnostics.ASSERTIONS_ENABLED && _size <= 0) throw AssertionError()
        val array = this.items!!
        // Shrinking first makes _size the index of the last element, which is the slot the removed
        // node ends up in and is detached from.
        --_size
        var lastNode: T
        var parent: Int
        // Move the removed node to the end, then restore heap order upwards or downwards
        run sift@{
            if (index < _size) {
                swap(index, _size)
                parent = (index - 1) / 2
                // The last node moved into the gap goes up if it is smaller than its parent;
                // otherwise it sinks toward its smaller child.
                if (index > 0 && array[index]!! < array[parent]!!) {
                    swap(index, parent)
                    this.siftUp(parent)
                    return@sift
                }
                while (true) {
                    val left = index * 2 + 1
                    if (left >= _size) {
                        break
                    }
                    val right = left + 1
                    var minChild = left
                    if (right < _size && array[right]!! < array[left]!!) {
                        minChild = right
                    }
                    if (array[index]!! <= array[minChild]!!) {
                        break
                    }
                    this.swap(index, minChild)
                    index = minChild
                }
            }
        }

        lastNode = array[_size]!!
        if (Diagnostics.ASSERTIONS_ENABLED && lastNode.heap != this) throw AssertionError()
        lastNode.heap = null
        lastNode.index = -1
        array[_size] = null
        return lastNode
    }

    fun siftUp(index: Int) {
        var index = index
        val items = this.items!!

        var parent: Int
        // The parent of slot i is (i - 1) / 2, e.g. slot 4's parent is slot 1.
        while (index > 0 && items[(index - 1) / 2]!! > items[index]!!) {
            parent = (index - 1) / 2
            this.swap(index, parent)
            index = parent
        }
    }

    fun swap(fst: Int, snd: Int) {
        val array = this.items!!
        val temp = array[snd]!!
        array[snd] = array[fst]!!
        array[fst] = temp
        array[fst]!!.index = fst
        array[snd]!!.index = snd
    }
}
