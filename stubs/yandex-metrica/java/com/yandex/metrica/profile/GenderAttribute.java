// Stand-in for the AppMetrica (Yandex Metrica) analytics service, which is not rebuilt here: the
// app is given only the members it calls; what it reports is logged.
package com.yandex.metrica.profile;

public final class GenderAttribute {
  public enum Gender { MALE, FEMALE, OTHER }

  GenderAttribute() {}

  public UserProfileUpdate withValue(Gender gender) {
    return new UserProfileUpdate("gender", gender.name());
  }
}
