/*
 * Stand-in for the Yandex RTM client's IServiceReporter, which no registry serves.
 * Written from its callers in app.reporting, which implement it without members.
 */
package com.yandex.metrica.rtm.client;

public interface IServiceReporter {
}
