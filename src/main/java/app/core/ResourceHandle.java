/*
 * Final handle type that inherits the no-op close from CloseableBase.
 */
package app.core;

public final class ResourceHandle extends CloseableBase
{

}
