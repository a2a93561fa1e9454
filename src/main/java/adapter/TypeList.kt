/*
 * Keeps registered types in a list in registration order and resolves an item class to an index in
 * that list, which get then turns back into its Type.
 */
package adapter

open class TypeList(
    initialCapacity: Int = 0,
    val types: MutableList<Type<*>> = ArrayList(initialCapacity)
) : TypeRegistry {
    override fun <T : Any> register(type: Type<T>) {
        types.add(type)
    }

    override fun remove(clazz: Class<*>): Boolean {
        return types.removeAll { it.clazz == clazz }
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun <T : Any> get(index: Int): Type<T> {
        return types[index] as Type<T>
    }

    /**
     * Prefers an exact class match; otherwise returns the first registered supertype, or -1 when
     * none fits.
     */
    override fun indexOf(clazz: Class<*>): Int {
        // Find the exact match.
        val exactIndex = types.indexOfFirst { it.clazz == clazz }
        return if (exactIndex != -1) {
            exactIndex
        } else {
            // Find the first implemented type assignable from given value's type.
            return types.indexOfFirst { it.clazz.isAssignableFrom(clazz) }
        }
    }
}
