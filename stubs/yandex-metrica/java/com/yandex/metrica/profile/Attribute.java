// Stand-in for the AppMetrica (Yandex Metrica) analytics service, which is not rebuilt here: the
// app is given only the members it calls; what it reports is logged.
package com.yandex.metrica.profile;

public final class Attribute {
  private Attribute() {}

  /**
   * This stub gives a StringAttribute keyed "name", unlike AppMetrica, which returns its own
   * NameAttribute type.
   */
  public static StringAttribute name() {
    return new StringAttribute("name");
  }

  public static GenderAttribute gender() {
    return new GenderAttribute();
  }

  public static StringAttribute customString(String key) {
    return new StringAttribute(key);
  }
}
