/*
 * Stateless factory function that builds a new AreaPickOverlay on each call.
 */
package app.overlay

object ControllerFactory : () -> AreaPickOverlay {
    override fun invoke(): AreaPickOverlay = AreaPickOverlay()
}
