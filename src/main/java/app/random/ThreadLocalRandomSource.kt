/*
 * Kotlin Random backed by the calling thread's ThreadLocalRandom.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : kotlin.random.Random() {
    fun impl(): Random = ThreadLocalRandom.current()

    /**
     * Keeps the top bitCount bits, so 8 gives a value from 0 to 255. The mask makes the result 0
     * when bitCount is 0.
     */
    override fun nextBits(bitCount: Int): Int = impl().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)
}
