package permissions

/**
 * Tells whether the app holds a runtime permission.
 */
interface PermissionManager {
    fun isGranted(permission: String): Boolean
}
