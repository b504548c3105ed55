package threading

import java.util.concurrent.ThreadFactory

/** Creates threads that all carry the given name. */
class NamedThreadFactory(private val name: String) : ThreadFactory {

    override fun newThread(runnable: Runnable): Thread = Thread(runnable, name)
}
