/*
 * A named type context for a class, built on BaseContext with a receiver type and an optional
 * parent. toString shows the context's type together with the class descriptor.
 */
package app.typecontext

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class ClassContext(
        private val classDescriptor: ClassDescriptor,
        receiverType: KotlinType,
        override val name: Name?,
        parent: TypeProvider?
) : BaseContext(receiverType, parent), NamedContext {

    override fun toString(): String {
        return type.toString() + ": Ctx { " + classDescriptor + " }"
    }
}
