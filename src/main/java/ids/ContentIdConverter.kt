package ids

import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.UUID

/** Converts a legacy content id to the name-based (version 5) UUID that identifies the content now. */
object ContentIdConverter {

    /** RFC 4122's namespace for URLs, in which the content ids are named. */
    private val NAMESPACE: UUID = UUID.fromString("6ba7b811-9dad-11d1-80b4-00c04fd430c8")

    fun convert(contentId: String): UUID {
        val digest = MessageDigest.getInstance("SHA-1")
        digest.update(ByteBuffer.allocate(16).putLong(NAMESPACE.mostSignificantBits).putLong(NAMESPACE.leastSignificantBits).array())
        val hash = digest.digest(contentId.toByteArray(Charsets.UTF_8))
        hash[6] = ((hash[6].toInt() and 0x0f) or 0x50).toByte()
        hash[8] = ((hash[8].toInt() and 0x3f) or 0x80).toByte()
        val buffer = ByteBuffer.wrap(hash, 0, 16)
        return UUID(buffer.long, buffer.long)
    }
}
