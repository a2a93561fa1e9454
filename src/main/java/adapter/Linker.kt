package adapter

import androidx.annotation.IntRange

/**
 * Returned value must be zero or greater, per the annotation.
 */
interface Linker<T : Any> {
    /**
     * @param position position of item
     * @param item Non-null always
     */
    @IntRange(from = 0)
    fun link(position: Int, item: T): Int
}
