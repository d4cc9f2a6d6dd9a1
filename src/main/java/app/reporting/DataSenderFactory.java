package app.reporting;

/**
 * Makes the DataSender that hands reports on to the service reporter.
 */
public interface DataSenderFactory {
}
