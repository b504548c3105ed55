/*
 * Creates a cache from nullable ClassDescriptor keys to nullable SimpleType values using the given
 * StorageManager, and keeps the given resolvers.
 */
package app.dradenex

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.storage.CacheWithNullableValues
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import kotlin.reflect.jvm.internal.impl.types.SimpleType

class SamResolverHolder(
    storageManager: StorageManager,
    private val samWithReceiverResolvers: Iterable<Any>
) : SamResolverSource {

    private val cache: CacheWithNullableValues<ClassDescriptor?, SimpleType?> = storageManager.createCacheWithNullableValues()
}
