/*
 * Stand-in for the Yandex RTM client's ExceptionProcessor, which no registry serves. Written from
 * its callers in app.reporting: onException reports the exception to AppMetrica (YandexMetrica, itself a stand-in here).
 */
package com.yandex.metrica.rtm.client;

import android.content.Context;

import com.yandex.metrica.YandexMetrica;

public class ExceptionProcessor {

    public ExceptionProcessor(Context context, CrashesDirectoryProvider crashesDirectoryProvider) {
    }

    public void onException(String message, Throwable throwable) {
        YandexMetrica.reportError(message, throwable);
    }
}
