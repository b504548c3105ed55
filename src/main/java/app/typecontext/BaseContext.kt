package app.typecontext

import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * A context whose type is its receiver type, inside its [parent] context.
 */
abstract class BaseContext(
        private val receiverType: KotlinType,
        val parent: TypeProvider?
) : TypeProvider {

    /**
     * Always the receiver type given at construction; the parent has no effect on it.
     */
    override val type: KotlinType
        get() = receiverType
}
