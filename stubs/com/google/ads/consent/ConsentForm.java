// Stand-in for Google's consent SDK (part of an ad service, not rebuilt): a plain dialog that
// offers the options the builder enabled and stores the choice as the consent status.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

/**
 * Shows the options the builder enabled in a plain dialog and stores the pick as the consent
 * status; unlike the SDK's form, a web page fetched over the network, load() fetches nothing and
 * only reports loaded.
 */
public class ConsentForm {
    private final Builder builder;

    private ConsentForm(Builder builder) {
        this.builder = builder;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (builder.listener != null) builder.listener.onConsentFormLoaded();
        });
    }

    public void show() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(builder.context)
                .setTitle("Ads")
                .setMessage("How may ads be chosen for you? Privacy policy: " + builder.privacyPolicy)
                .setCancelable(false);
        if (builder.personalized) {
            dialog.setPositiveButton("Personalised", (d, which) -> choose(ConsentStatus.PERSONALIZED));
        }
        if (builder.nonPersonalized) {
            dialog.setNegativeButton("Non-personalised", (d, which) -> choose(ConsentStatus.NON_PERSONALIZED));
        }
        dialog.show();
    }

    private void choose(ConsentStatus status) {
        ConsentInformation.getInstance(builder.context).setConsentStatus(status);
    }

    public static class Builder {
        private final Context context;
        private final URL privacyPolicy;
        private ConsentFormListener listener;
        private boolean personalized;
        private boolean nonPersonalized;

        public Builder(Context context, URL privacyPolicy) {
            this.context = context;
            this.privacyPolicy = privacyPolicy;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalized = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalized = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
