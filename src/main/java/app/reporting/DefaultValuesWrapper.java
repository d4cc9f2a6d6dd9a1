/*
 * Wraps a DefaultValuesSource in the library's DefaultValuesProvider type, so that
 * ServiceEventReporter can hand it to EventProcessor.
 */
package app.reporting;

import com.yandex.metrica.rtm.service.DefaultValuesProvider;

class DefaultValuesWrapper implements DefaultValuesProvider {
    private final DefaultValuesSource defaultsSource;

    DefaultValuesWrapper(final DefaultValuesSource defaultsSource) {
        this.defaultsSource = defaultsSource;
    }

}
