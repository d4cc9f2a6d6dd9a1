/*
 * Wraps a ServiceReporterSource in the library's IServiceReporter type; DefaultDataSenderFactory
 * passes that object to a new DataSender.
 */
package app.reporting;

import com.yandex.metrica.rtm.client.IServiceReporter;

public class ServiceReporterAdapter implements IServiceReporter {

    private final ServiceReporterSource reporterSource;

    public ServiceReporterAdapter(final ServiceReporterSource reporterSource) {
        this.reporterSource = reporterSource;
    }
}
