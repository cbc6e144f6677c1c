/*
 * Stand-in for the ad SDK's configuration (com.mob.adsdk), an ad service that can't be had here.
 */
package com.mob.adsdk;

public class AdConfig {
    private String appId;
    private boolean debug;

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private final AdConfig config = new AdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public AdConfig build() {
            return config;
        }
    }
}
