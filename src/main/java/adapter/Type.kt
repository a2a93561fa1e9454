/*
 * Pairs an item class with the binder and linker used for its items.
 */
package adapter

data class Type<T : Any>(
    val clazz: Class<out T>,
    val binder: ItemBinder<T, *>,
    val linker: Linker<T>,
) {

}
