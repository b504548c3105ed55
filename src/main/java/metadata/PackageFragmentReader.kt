package metadata

import java.io.InputStream
import kotlin.Pair
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.builtins.BuiltInsProtoBuf
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite

// The fragment is only parsed when the stored version is compatible; the stream is closed afterwards
public fun InputStream.createPackageFragment(): Pair<ProtoBuf.PackageFragment?, MetadataVersion> = use {
    val version = MetadataVersion.readVersion(it)
    val fragment = if (version.isCompatible()) {
        // Without registering the built-ins extensions, their fields would parse as unknown
        // fields.
        val extensionRegistry = ExtensionRegistryLite.newInstance().also(BuiltInsProtoBuf::registerAllExtensions)
        ProtoBuf.PackageFragment.parseFrom(it, extensionRegistry)
    } else null
    fragment to version
}
