package util

/** A screen that reloads its content when the app asks it to (e.g. the menu's reload of the current page). */
interface ReloadRequestListener {

    fun onReloadRequested()
}
