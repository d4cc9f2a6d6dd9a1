// Stand-in for the AppMetrica (Yandex Metrica) analytics service, which is not rebuilt here: the
// app is given only the members it calls; what it reports is logged.
package com.yandex.metrica.profile;

/** One attribute's new value. */
public final class UserProfileUpdate {
  final String key;
  final String value;

  UserProfileUpdate(String key, String value) {
    this.key = key;
    this.value = value;
  }
}
