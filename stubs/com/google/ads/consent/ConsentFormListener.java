// Stand-in for Google's consent SDK (part of an ad service, not rebuilt).
package com.google.ads.consent;

public abstract class ConsentFormListener {
    public void onConsentFormLoaded() {
    }

    public void onConsentFormError(String reason) {
    }
}
