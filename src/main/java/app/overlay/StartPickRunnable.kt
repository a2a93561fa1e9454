/*
 * The touch listener posts this after a drag delay. It marks picking as started, enables picking
 * on the area view and passes the ball's current position to updateAreaPosition.
 */
package app.overlay

import kotlin.jvm.internal.Ref

/**
 * 按住移动一段时间后才开启框选
 */
class StartPickRunnable(
    private val pickStartedFlag: Ref.BooleanRef,
    private val controllerLazy: Lazy<AreaPickOverlay>,
) : Runnable {
    override fun run() {
        // This flag lets the release capture the area and stops further rescheduling of this
        // runnable.
        pickStartedFlag.element = true
        controllerLazy.value.binding.areaView.startPick = true
        controllerLazy.value.updateAreaPosition(
            FloatView.posX, FloatView.posY
        )
    }
}
