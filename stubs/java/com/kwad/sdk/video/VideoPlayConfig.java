// Stand-in for the Kuaishou ad SDK (an ad network is not rebuilt here): how a video is played.
package com.kwad.sdk.video;

public class VideoPlayConfig {
    public boolean showLandscape;

    public static class Builder {
        private final VideoPlayConfig config = new VideoPlayConfig();

        public Builder showLandscape(boolean landscape) {
            config.showLandscape = landscape;
            return this;
        }

        public VideoPlayConfig build() {
            return config;
        }
    }
}
