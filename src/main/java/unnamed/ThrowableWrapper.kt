/*
 * Wraps a throwable in a new exception built by reflection, with the constructor shape chosen by
 * id: message and cause, cause only, message only, or no arguments.
 */
package unnamed

import java.lang.reflect.Constructor

class ThrowableWrapper(
	private val id: Int,
	private val exceptionConstructor: Any
) : Function1<Throwable, Throwable?> {
	override fun invoke(throwable: Throwable): Throwable? {
		if (id < 0 || id > 3) {
			throw NullPointerException()
		}
		val constructor = exceptionConstructor as Constructor<*>
		// Any failure in construction or initCause gives null rather than an exception.
		return runCatching {
							if (id == 0) {
								constructor.newInstance(throwable.message, throwable) as Throwable
							} else if (id == 1) {
								constructor.newInstance(throwable) as Throwable
							} else if (id == 2) {
								// For ids 2 and 3 the cause is attached afterwards through
								// initCause.
								val it = constructor.newInstance(throwable.message) as Throwable
								it.initCause(throwable)
								it
							} else {
								val it = constructor.newInstance() as Throwable
								it.initCause(throwable)
								it
							}
						}.getOrNull()
	}
}
