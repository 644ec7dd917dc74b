// Stand-in for the card stack library (outside UI code no registry serves), written from this
// app's calls: the side the cards behind the top one show on; None shows them on no side.
package com.yuyakaido.android.cardstackview;

public enum StackFrom {
    None
}
