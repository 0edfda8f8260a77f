/*
 * Holds timer controllers keyed by config id and tracks which ids are active, so only active
 * controllers can be looked up or attached. attachView creates one Timer and shares it with each
 * active registered controller. detachView stops every controller and cancels that Timer, but only
 * for the view last attached. Commands for unknown or inactive ids are reported to the error
 * collector instead of being thrown.
 */
package app.timers

import java.util.Timer
import mvp.MvpView
import collector.Defaults

class TimerManager(private val errorCollector: Defaults) {
    private val controllers = mutableMapOf<String, TimerController>()
    private val activeIds = mutableSetOf<String>()

    private var currentView: MvpView? = null

    private var timer: Timer? = null

    fun setActiveIds(ids: List<String>) {
        // Stop all controllers that are not in the list
        controllers.filterKeys { it !in ids }.values.map { it.stop() }

        activeIds.clear()
        activeIds.addAll(ids)
    }

    fun getController(id: String): TimerController? {
        return if (!activeIds.contains(id)) {
            null
        } else {
            controllers[id]
        }
    }

    fun sendCommand(id: String, command: String) {
        val controller = getController(id)
        // The run block runs when getController gives null, for example for an id missing from
        // activeIds.
        controller?.sendCommand(command) ?: run {
            errorCollector.report(IllegalArgumentException("Timer with id '$id' does not exist!"))
        }
    }

    fun attachView(view: MvpView) {
        timer = Timer()
        currentView = view

        activeIds.mapNotNull {
            controllers[it]
        }.forEach {
            it.attach(view, timer!!)
        }
    }

    fun detachView(view: MvpView) {
        // Don't detach if the view is not the one that has been attached
        if (currentView != view) return

        // Stop all controllers
        controllers.values.forEach {
            it.stop()
        }

        // Stop the timer
        timer?.cancel()
        timer = null
    }

    fun addController(timerController: TimerController) {
        // A controller whose id is already registered is ignored, so the first one stays.
        if (timerController.config.id !in controllers) {
            controllers[timerController.config.id] = timerController
        }
    }
}
