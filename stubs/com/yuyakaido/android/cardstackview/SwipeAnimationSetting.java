// Stand-in for the card stack library (outside UI code no registry serves), written from this
// app's calls: how swipe() moves the top card out.
package com.yuyakaido.android.cardstackview;

import android.view.animation.AccelerateInterpolator;

public class SwipeAnimationSetting extends AnimationSetting {
    private SwipeAnimationSetting() {
        super(Direction.Right, new AccelerateInterpolator());
    }

    public static class Builder extends AnimationSetting.Builder<SwipeAnimationSetting> {
        public Builder() {
            super(new SwipeAnimationSetting());
        }
    }
}
