package app.model

/**
 * Base class of the rows of the legacy kiosk database (kiosk.db).
 */
abstract class ConnectionStateInfo
