// Stand-in for the AppMetrica (Yandex Metrica) analytics service, which is not rebuilt here: the
// app is given only the members it calls; what it reports is logged.
package com.yandex.metrica;

public final class YandexMetricaConfig {
  public final String apiKey;
  public final String appVersion;
  /**
   * Activate reads only appVersion in this stub, so the key and these switches change nothing,
   * unlike AppMetrica, where they take effect.
   */
  public final boolean crashReporting;
  public final boolean locationTracking;

  private YandexMetricaConfig(Builder builder) {
    apiKey = builder.apiKey;
    appVersion = builder.appVersion;
    crashReporting = builder.crashReporting;
    locationTracking = builder.locationTracking;
  }

  public static Builder newConfigBuilder(String apiKey) {
    return new Builder(apiKey);
  }

  public static final class Builder {
    private final String apiKey;
    private String appVersion;
    private boolean crashReporting;
    private boolean locationTracking;

    private Builder(String apiKey) {
      this.apiKey = apiKey;
    }

    public Builder withAppVersion(String appVersion) {
      this.appVersion = appVersion;
      return this;
    }

    public Builder withCrashReporting(boolean enabled) {
      crashReporting = enabled;
      return this;
    }

    public Builder withLocationTracking(boolean enabled) {
      locationTracking = enabled;
      return this;
    }

    public YandexMetricaConfig build() {
      return new YandexMetricaConfig(this);
    }
  }
}
