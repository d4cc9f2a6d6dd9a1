package app.crash.interaction

import android.content.Context
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future
import org.acra.ACRA
import org.acra.config.CoreConfiguration
import org.acra.interaction.ReportInteraction

class InteractionRunner(private val context: Context, private val config: CoreConfiguration) {
    /**
     * Resolved once per runner, and only enabled interactions are included.
     */
    private val interactions: List<ReportInteraction> = config.pluginLoader.loadEnabled(config, ReportInteraction::class.java)

    /**
     * Returns true only if every interaction that completes returns true. With no interactions it
     * returns true.
     */
    fun performInteractions(reportFile: File): Boolean {
        // Each interaction gets its own pooled thread, so they all run concurrently.
        val executor = Executors.newCachedThreadPool()

        var answer = true
        val results: MutableList<Future<Boolean>> = ArrayList(interactions.size)
        for (interaction in interactions) {
            results.add(
                executor.submit(Callable {
                    if (ACRA.DEV_LOGGING) {
                        ACRA.log.d(
                            ACRA.LOG_TAG,
                            "Calling ReportInteraction of class " + interaction.javaClass.name
                        )
                    }
                    interaction.performInteraction(context, config, reportFile)
                })
            )
        }

        // An interrupted wait retries until the task is done. A task that threw is ignored rather
        // than counted as false.
        for (result in results) {
            while (true) {
                try {
                    val interactionResult = result.get()
                    answer = answer and interactionResult
                    break
                } catch (e: InterruptedException) {
                    if (result.isDone) {
                        break
                    }
                } catch (e: ExecutionException) {
                    break
                }
            }
        }

        return answer
    }

    fun hasInteractions(): Boolean {
        return !interactions.isEmpty()
    }

}
