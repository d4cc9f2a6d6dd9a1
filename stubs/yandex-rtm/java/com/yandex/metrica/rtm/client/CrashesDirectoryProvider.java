/*
 * Stand-in for the Yandex RTM client's CrashesDirectoryProvider, which no registry serves.
 * Written from its callers in app.reporting, which implement it without members.
 */
package com.yandex.metrica.rtm.client;

public interface CrashesDirectoryProvider {
}
