/*
 * Wraps a ReporterHost in the library's CrashesDirectoryProvider type, which is what
 * ExceptionProcessor and EventProcessor take in their constructors.
 */
package app.reporting;

import com.yandex.metrica.rtm.client.CrashesDirectoryProvider;

public class CrashesDirectoryWrapper implements CrashesDirectoryProvider {

    private final ReporterHost reporterHost;

    public CrashesDirectoryWrapper(final ReporterHost reporterHost) {
        this.reporterHost = reporterHost;
    }
}
