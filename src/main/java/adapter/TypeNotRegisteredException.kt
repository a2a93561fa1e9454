/*
 * Runtime error naming a class that has no registered type.
 */
package adapter

class TypeNotRegisteredException(clazz: Class<*>): RuntimeException(
  "Have you registered the " +
  clazz.name +
  " type and its binder to the adapter or types?"
    )
