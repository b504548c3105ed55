package app.dradenex

import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import kotlin.reflect.jvm.internal.impl.storage.b_2
import kotlin.reflect.jvm.internal.impl.storage.m_2
import kotlin.reflect.jvm.internal.impl.types.J_2

class SamResolverHolder(
    storageManager: m_2,
    private val samWithReceiverResolvers: Iterable<Any>
) : SamResolverSource {

    private val cache: b_2<d_2?, J_2?> = storageManager.b()
}
