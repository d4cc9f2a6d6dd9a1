/*
 * Builds a DataSender over a ServiceReporterAdapter for the given ServiceReporterSource and passes
 * it through a DataSenderHolder. The sender it gets back from the holder is kept as final state,
 * and the package-private constructor accepts a holder that is already filled.
 */
package app.reporting;

import com.yandex.metrica.rtm.client.DataSender;

public class DefaultDataSenderFactory implements DataSenderFactory {

    private final DataSender dataSender;

    public DefaultDataSenderFactory(final ServiceReporterSource reporterSource) {
        this(new DataSenderHolder(new DataSender(new ServiceReporterAdapter(reporterSource))));
    }

    DefaultDataSenderFactory(final DataSenderHolder holder) {
        this.dataSender = holder.getDataSender();
    }
}
