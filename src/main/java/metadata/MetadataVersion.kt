/*
 * Wraps a list of version numbers as a BinaryVersion, judges compatibility against the fixed
 * CURRENT version 1.0.7, and reads a version from a binary stream.
 */
package metadata

import java.io.DataInputStream
import java.io.InputStream
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion

public class MetadataVersion(vararg numbers: Int) : BinaryVersion(*numbers) {

    public fun isCompatible(): Boolean {
        return isCompatibleTo(CURRENT)
    }

    public companion object {
        @JvmField
        public val CURRENT: MetadataVersion = MetadataVersion(1, 0, 7)

        @JvmField
        public val EMPTY: MetadataVersion = MetadataVersion()

        // The stream starts with the count of version numbers, followed by the numbers themselves
        public fun readVersion(inputStream: InputStream): MetadataVersion {
            val input = DataInputStream(inputStream)
            // Each number is a 4-byte big-endian int, so the bytes 0,0,0,2 then 0,0,0,1 then
            // 0,0,0,3 give version 1.3. A count of zero or below yields no numbers, and a stream
            // that ends early throws EOFException.
            val size = input.readInt()

            val versionCodes = ArrayList<Int>()
            for (i in 0 until size) {
                versionCodes.add(input.readInt())
            }
            return MetadataVersion(* versionCodes.toIntArray())
        }
    }
}
