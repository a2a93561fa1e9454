/*
 * Contract for registering, removing, indexing and looking up item types.
 */
package adapter

interface TypeRegistry {
    fun <T : Any> register(type: Type<T>)
    fun remove(clazz: Class<*>): Boolean
    operator fun <T : Any> get(index: Int): Type<T>
    fun indexOf(clazz: Class<*>): Int
}
