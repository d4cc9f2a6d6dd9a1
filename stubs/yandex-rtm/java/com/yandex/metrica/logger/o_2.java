/*
 * Stand-in for the Yandex RTM library's logger (com.yandex.metrica.logger.o_2), which no registry
 * serves. Written from its callers in app.reporting: a(tag, throwable) logs the throwable.
 */
package com.yandex.metrica.logger;

import android.util.Log;

public final class o_2 {

    private o_2() {
    }

    public static void a(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }
}
