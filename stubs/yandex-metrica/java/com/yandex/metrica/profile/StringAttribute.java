// Stand-in for the AppMetrica (Yandex Metrica) analytics service, which is not rebuilt here: the
// app is given only the members it calls; what it reports is logged.
package com.yandex.metrica.profile;

public final class StringAttribute {
  private final String key;

  StringAttribute(String key) {
    this.key = key;
  }

  public UserProfileUpdate withValue(String value) {
    return new UserProfileUpdate(key, value);
  }
}
