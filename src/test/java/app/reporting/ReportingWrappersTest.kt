/*
 * Checks that ServiceEventReporter passes a reported Bundle to its Executor, and that neither it
 * nor CrashReporterImpl lets a failure escape. A rejecting executor and a throwing exception
 * processor must each end in a log line under the wrapper's tag instead of a thrown exception.
 */
package app.reporting

import android.os.Bundle
import com.yandex.metrica.rtm.client.ExceptionProcessor
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReportingWrappersTest {
    private val host = object : ReporterHost {}
    private val defaults = object : DefaultValuesSource {}

    @Test
    fun passesReportsOnAndSwallowsFailures() {
        // Collects tasks without running them, so exactly one queued Runnable proves the report
        // was scheduled once.
        val queued = mutableListOf<Runnable>()
        val context = RuntimeEnvironment.getApplication()
        ServiceEventReporter(host, context, Executor { queued += it }, defaults)
            .reportBundle(Bundle().apply { putString("screen", "orders") })
        assertEquals(1, queued.size)

        ServiceEventReporter(host, context, Executor { throw RejectedExecutionException() }, defaults)
            .reportBundle(Bundle())
        CrashReporterImpl(object : ExceptionProcessor(context, null) {
            override fun onException(message: String?, throwable: Throwable?) = throw IllegalStateException()
        }).reportException("boom", RuntimeException())
        // Reaching this line shows both failures were caught, and the log entries show they were
        // not dropped silently.
        assertFalse(ShadowLog.getLogsForTag("[RtmServiceWrapper]").isEmpty())
        assertFalse(ShadowLog.getLogsForTag("[RtmCrashWrapper]").isEmpty())
    }
}
