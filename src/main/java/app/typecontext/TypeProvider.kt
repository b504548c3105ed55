package app.typecontext

import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * Anything that stands for a type.
 */
interface TypeProvider {
    /**
     * The type that the implementing object stands for.
     */
    val type: KotlinType
}
