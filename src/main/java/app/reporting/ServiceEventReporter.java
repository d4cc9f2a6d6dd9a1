/*
 * Implements EventReporter by passing each Bundle to the library's EventProcessor. The public
 * constructor assembles that processor from four parts: a CrashesDirectoryWrapper over the
 * ReporterHost, the Context, the Executor, and a DefaultValuesWrapper over the
 * DefaultValuesSource. The package-private constructor accepts a processor that is already built.
 */
package app.reporting;

import android.content.Context;
import android.os.Bundle;

import com.yandex.metrica.logger.o_2;
import com.yandex.metrica.rtm.service.EventProcessor;

import java.util.concurrent.Executor;

public class ServiceEventReporter implements EventReporter {

    private final EventProcessor eventProcessor;

    public ServiceEventReporter(final ReporterHost reporterHost,
                                final Context context,
                                final Executor executor,
                                final DefaultValuesSource defaultsSource) {
        this(new EventProcessor(
                new CrashesDirectoryWrapper(reporterHost),
                context,
                executor,
                new DefaultValuesWrapper(defaultsSource)
        ));
    }

    @Override
    public void reportBundle(final Bundle bundle) {
        // Throwables from reportData are caught and handed to o_2.a with a tag, so they do not
        // propagate to the caller.
        try {
            eventProcessor.reportData(bundle);
        } catch (Throwable thr) {
            o_2.a("[RtmServiceWrapper]", thr);
        }
    }

    ServiceEventReporter(final EventProcessor eventProcessor) {
        this.eventProcessor = eventProcessor;
    }
}
