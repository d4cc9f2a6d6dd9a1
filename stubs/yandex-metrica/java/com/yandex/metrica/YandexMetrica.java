// Stand-in for the AppMetrica (Yandex Metrica) analytics service, which is not rebuilt here: the
// app is given only the members it calls; what it reports is logged.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import com.yandex.metrica.profile.UserProfile;
import java.util.Map;

public final class YandexMetrica {
  private static final String TAG = "YandexMetrica";
  private static String userProfileId;

  private YandexMetrica() {}

  public static void activate(Context context, YandexMetricaConfig config) {
    report("activate " + config.appVersion);
  }

  /**
   * The body is empty, so nothing is tracked in this stub, unlike AppMetrica, which starts
   * tracking sessions from the application's activity lifecycle.
   */
  public static void enableActivityAutoTracking(Application application) {}

  public static void reportEvent(String name, Map<String, Object> attributes) {
    report("event " + name + " " + attributes);
  }

  public static void reportError(String message, String details) {
    report("error " + message + " " + details);
  }

  public static void reportError(String message, Throwable error) {
    report("error " + message + " " + error);
  }

  public static void setUserProfileID(String id) {
    userProfileId = id;
  }

  public static void reportUserProfile(UserProfile profile) {
    report("profile " + userProfileId + " " + profile.getAttributes());
  }

  private static void report(String line) {
    Log.i(TAG, line);
  }
}
