package app.typecontext

import kotlin.reflect.jvm.internal.impl.name.Name

/**
 * A context that carries a name.
 */
interface NamedContext {
    /**
     * Null when the context carries no name.
     */
    val name: Name?
}
