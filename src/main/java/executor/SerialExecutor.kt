package executor

import app.playback.notify.TaskRunnable
import java.util.ArrayDeque
import java.util.concurrent.Executor

/** Runs the tasks given to it one after another, in order, on [executor]. */
class SerialExecutor(private val executor: Executor) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    @Synchronized
    override fun execute(command: Runnable) {
        tasks.add(TaskRunnable(this, 3, command))
        // active is null only while nothing runs, so only the first of a burst starts the chain.
        if (active == null) {
            scheduleNext()
        }
    }

    @Synchronized
    fun scheduleNext() {
        // poll gives null on an empty queue, which leaves active null and the executor idle.
        active = tasks.poll()
        active?.let { executor.execute(it) }
    }
}
