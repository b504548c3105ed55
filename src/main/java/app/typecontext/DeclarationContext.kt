/*
 * A named context for any declaration, holding its descriptor alongside the receiver type and
 * optional parent passed to BaseContext. toString shows only the descriptor.
 */
package app.typecontext

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class DeclarationContext(
        val declarationDescriptor: DeclarationDescriptor,
        receiverType: KotlinType,
        override val name: Name?,
        parent: TypeProvider?
) : BaseContext(receiverType, parent), NamedContext {

    override fun toString(): String {
        return "Cxt { " + declarationDescriptor + " }"
    }
}
