package app.typecontext

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

/**
 * Anything that stands for a class.
 */
interface ClassDescriptorProvider {
    /**
     * The descriptor of the class that this object stands for.
     */
    val classDescriptor: ClassDescriptor
}
