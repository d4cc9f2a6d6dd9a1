// Stand-in for the AppMetrica (Yandex Metrica) analytics service, which is not rebuilt here: the
// app is given only the members it calls; what it reports is logged.
package com.yandex.metrica.profile;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class UserProfile {
  private final Map<String, String> attributes;

  private UserProfile(Map<String, String> attributes) {
    this.attributes = Collections.unmodifiableMap(attributes);
  }

  public Map<String, String> getAttributes() {
    return attributes;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    private final Map<String, String> attributes = new LinkedHashMap<>();

    public Builder apply(UserProfileUpdate update) {
      attributes.put(update.key, update.value);
      return this;
    }

    public UserProfile build() {
      return new UserProfile(new LinkedHashMap<>(attributes));
    }
  }
}
