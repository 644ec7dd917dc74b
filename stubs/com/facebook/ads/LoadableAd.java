// Stand-in for Facebook Audience Network (an ad service, not rebuilt), the stand-in's own base:
// the load that its ads share. Every load yields a blank ad, reported later on the main looper.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class LoadableAd<L extends AdListener> implements Ad {
    protected L listener;
    protected boolean loaded;
    private boolean destroyed;

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        post(() -> {
            loaded = true;
            listener.onAdLoaded(this);
        });
    }

    /** A destroyed ad reports nothing more and is no longer loaded. */
    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    protected void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) runnable.run();
        });
    }

    public class LoadAdConfig {
        private L listener;

        public LoadAdConfig withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
