package app.reporting;

/**
 * Where the service reporter comes from; ServiceReporterAdapter presents it as an IServiceReporter.
 */
public interface ServiceReporterSource {
}
