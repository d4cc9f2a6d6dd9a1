/*
 * Checks that InteractionRunner.performInteractions answers true only when every ReportInteraction
 * it loads answers true. The runner helper builds an ACRA CoreConfiguration whose
 * SimplePluginLoader lists exactly the given classes, so each case picks which interactions run.
 */
package app.crash.interaction

import android.content.Context
import java.io.File
import org.acra.config.CoreConfiguration
import org.acra.config.CoreConfigurationBuilder
import org.acra.interaction.ReportInteraction
import org.acra.plugins.Plugin
import org.acra.plugins.SimplePluginLoader
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Always agrees, whatever context, configuration or report it gets.
 */
class AgreeingInteraction : ReportInteraction {
    override fun performInteraction(context: Context, config: CoreConfiguration, reportFile: File) = true
}

/**
 * Always refuses, so one instance is enough to turn the overall answer false.
 */
class RefusingInteraction : ReportInteraction {
    override fun performInteraction(context: Context, config: CoreConfiguration, reportFile: File) = false
}

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InteractionRunnerTest {
    private fun runner(vararg plugins: Class<out Plugin>) = InteractionRunner(
        RuntimeEnvironment.getApplication(),
        CoreConfigurationBuilder().withPluginLoader(SimplePluginLoader(*plugins)).build()
    )

    @Test
    fun answersTrueOnlyWhenEveryInteractionDoes() {
        // The fixed interactions never read this file, so it need not exist.
        val report = File("report.stacktrace")
        assertTrue(runner(AgreeingInteraction::class.java, AgreeingInteraction::class.java).performInteractions(report))
        // One refusal alongside an agreement makes the whole answer false.
        assertFalse(runner(AgreeingInteraction::class.java, RefusingInteraction::class.java).performInteractions(report))
    }
}
