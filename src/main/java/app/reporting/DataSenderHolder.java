/*
 * Holds one DataSender, fixed at construction, and returns it on request; DefaultDataSenderFactory
 * reads its sender through this holder.
 */
package app.reporting;

import com.yandex.metrica.rtm.client.DataSender;

class DataSenderHolder {

    private final DataSender dataSender;

    public DataSenderHolder(final DataSender dataSender) {
        this.dataSender = dataSender;
    }

    public DataSender getDataSender() {
        return dataSender;
    }

}
