/*
 * Wraps a class descriptor as a type provider whose type is the class's default type. Two
 * references are equal when their class descriptors are equal, whichever outer reference each was
 * built with.
 */
package app.typecontext

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.SimpleType

open class ClassTypeReference(final override val classDescriptor: ClassDescriptor, outer: ClassTypeReference?) : TypeProvider, ClassDescriptorProvider {

    // Falls back to this reference when no outer one is given
    private val outerType: ClassTypeReference = outer ?: this

    private val originalClassDescriptor = classDescriptor

    /**
     * Read from the descriptor on every access.
     */
    override val type: SimpleType
        get() = classDescriptor.defaultType

    override fun equals(other: Any?): Boolean {
        return classDescriptor == (other as? ClassTypeReference)?.classDescriptor
    }

    override fun hashCode(): Int {
        return classDescriptor.hashCode()
    }

    override fun toString(): String {
        return "Class{" + type + "}"
    }
}
