/*
 * Implements CrashReporter by forwarding each message and throwable to the library's
 * ExceptionProcessor. The public constructor builds that processor from the Context and a
 * CrashesDirectoryWrapper around the ReporterHost, while the package-private one accepts a
 * processor that is already built.
 */
package app.reporting;

import android.content.Context;

import com.yandex.metrica.logger.o_2;
import com.yandex.metrica.rtm.client.ExceptionProcessor;

public class CrashReporterImpl implements CrashReporter {

    private final ExceptionProcessor exceptionProcessor;

    public CrashReporterImpl(final ReporterHost reporterHost, final Context context) {
        this(new ExceptionProcessor(context, new CrashesDirectoryWrapper(reporterHost)));
    }

    @Override
    public void reportException(final String message, final Throwable throwable) {
        // Any Throwable raised inside the processor is caught here and passed to o_2.a with a tag,
        // so that failure does not reach the caller.
        try {
            exceptionProcessor.onException(message, throwable);
        } catch (Throwable thr) {
            o_2.a("[RtmCrashWrapper]", thr);
        }
    }

    CrashReporterImpl(final ExceptionProcessor exceptionProcessor) {
        this.exceptionProcessor = exceptionProcessor;
    }
}
