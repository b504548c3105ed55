package platform

/**
 * What the device the app runs on can do, where it differs between devices.
 */
object DeviceCapabilities {

    /**
     * Whether a content query without a projection should answer only the display name (for devices whose
     * receiving apps can't read more columns). No device the app supports needs it: the full projection is served.
     */
    @JvmStatic
    fun shouldUseDisplayNameOnly(): Boolean = false
}
