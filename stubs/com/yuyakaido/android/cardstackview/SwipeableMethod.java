// Stand-in for the card stack library (outside UI code no registry serves), written from this
// app's calls: cards may be swiped by swipe() and by dragging.
package com.yuyakaido.android.cardstackview;

public enum SwipeableMethod {
    AutomaticAndManual
}
