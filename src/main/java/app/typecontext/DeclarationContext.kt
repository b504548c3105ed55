package app.typecontext

import kotlin.reflect.jvm.internal.impl.descriptors.a_2
import kotlin.reflect.jvm.internal.impl.name.f_2
import kotlin.reflect.jvm.internal.impl.types.D_2

class DeclarationContext(
        val declarationDescriptor: a_2,
        receiverType: D_2,
        override val name: f_2?,
        parent: TypeProvider?
) : BaseContext(receiverType, parent), NamedContext {

    override fun toString(): String {
        return "Cxt { " + declarationDescriptor + " }"
    }
}
