/*
 * Declares one operation that takes a message together with a Throwable for crash reporting.
 */
package app.reporting;

public interface CrashReporter {

    void reportException(final String message, final Throwable throwable);

}
