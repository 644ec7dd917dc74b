// Stand-in for the card stack library (outside UI code no registry serves), the stand-in's own
// base: the direction, duration and interpolator of a swipe or rewind animation.
package com.yuyakaido.android.cardstackview;

import android.view.animation.Interpolator;

public abstract class AnimationSetting {
    Direction direction;
    int duration = 200;
    Interpolator interpolator;

    AnimationSetting(Direction direction, Interpolator interpolator) {
        this.direction = direction;
        this.interpolator = interpolator;
    }

    public static class Builder<T extends AnimationSetting> {
        private final T setting;

        Builder(T setting) {
            this.setting = setting;
        }

        public Builder<T> setDirection(Direction direction) {
            setting.direction = direction;
            return this;
        }

        public Builder<T> setDuration(int duration) {
            setting.duration = duration;
            return this;
        }

        public Builder<T> setInterpolator(Interpolator interpolator) {
            setting.interpolator = interpolator;
            return this;
        }

        public T build() {
            return setting;
        }
    }
}
