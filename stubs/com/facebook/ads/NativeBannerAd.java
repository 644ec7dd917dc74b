// Stand-in for Facebook Audience Network (an ad service, not rebuilt): a blank native banner,
// whose impression is logged once its views are registered.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends LoadableAd<NativeAdListener> {
    public NativeBannerAd(Context context, String placementId) {
    }

    public String getAdvertiserName() {
        return "";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public void registerViewForInteraction(View adView, MediaView icon, List<View> clickableViews) {
        post(() -> listener.onLoggingImpression(this));
    }

    public void unregisterView() {
    }
}
