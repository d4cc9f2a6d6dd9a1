/*
 * Stand-in for the Yandex RTM service's EventProcessor, which no registry serves. Written from its
 * callers in app.reporting: reportData sends the Bundle's entries, on the given executor, to
 * AppMetrica (YandexMetrica, itself a stand-in here) as the attributes of one "rtm" event.
 */
package com.yandex.metrica.rtm.service;

import android.content.Context;
import android.os.Bundle;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.rtm.client.CrashesDirectoryProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class EventProcessor {

    private final Executor executor;

    public EventProcessor(CrashesDirectoryProvider crashesDirectoryProvider, Context context,
                          Executor executor, DefaultValuesProvider defaultValuesProvider) {
        this.executor = executor;
    }

    public void reportData(Bundle bundle) {
        final Map<String, Object> attributes = new HashMap<>();
        for (String key : bundle.keySet()) {
            attributes.put(key, bundle.get(key));
        }
        executor.execute(() -> YandexMetrica.reportEvent("rtm", attributes));
    }
}
