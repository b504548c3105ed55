package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.a_2

class ThreadLocalRandomSource : a_2() {
    override fun f(): Random = ThreadLocalRandom.current()

    override fun e(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)
}
