// Stand-in for the card stack library (outside UI code no registry serves), written from this
// app's calls: how rewind() brings the previous card back, from the side of its direction.
package com.yuyakaido.android.cardstackview;

import android.view.animation.DecelerateInterpolator;

public class RewindAnimationSetting extends AnimationSetting {
    private RewindAnimationSetting() {
        super(Direction.Bottom, new DecelerateInterpolator());
    }

    public static class Builder extends AnimationSetting.Builder<RewindAnimationSetting> {
        public Builder() {
            super(new RewindAnimationSetting());
        }
    }
}
