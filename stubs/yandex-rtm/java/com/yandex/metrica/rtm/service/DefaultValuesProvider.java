/*
 * Stand-in for the Yandex RTM service's DefaultValuesProvider, which no registry serves.
 * Written from its callers in app.reporting, which implement it without members.
 */
package com.yandex.metrica.rtm.service;

public interface DefaultValuesProvider {
}
