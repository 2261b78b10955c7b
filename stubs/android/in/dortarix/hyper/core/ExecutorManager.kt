// Stand-in for the payment SDK's ExecutorManager (in.dortarix.hyper.core), which Maven Central does
// not serve: one background thread for bridge work.
package `in`.dortarix.hyper.core

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ExecutorManager {
    private val background: ExecutorService = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun runOnBackgroundThread(task: Runnable) {
        background.execute(task)
    }
}
