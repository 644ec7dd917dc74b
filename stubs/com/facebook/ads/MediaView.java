// Stand-in for Facebook Audience Network (an ad service, not rebuilt): a native ad's icon; a
// blank ad has none to show.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
