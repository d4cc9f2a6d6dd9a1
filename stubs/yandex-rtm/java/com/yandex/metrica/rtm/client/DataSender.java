/*
 * Stand-in for the Yandex RTM client's DataSender, which no registry serves. Written from its
 * callers in app.reporting: it is built over the IServiceReporter that reports go to.
 */
package com.yandex.metrica.rtm.client;

public class DataSender {

    private final IServiceReporter serviceReporter;

    public DataSender(IServiceReporter serviceReporter) {
        this.serviceReporter = serviceReporter;
    }
}
