// Stand-in for the card stack library (outside UI code no registry serves), written from this
// app's calls: a RecyclerView whose CardStackLayoutManager stacks the cards.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class CardStackView extends RecyclerView {
    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void swipe() {
        ((CardStackLayoutManager) getLayoutManager()).swipe();
    }

    public void rewind() {
        ((CardStackLayoutManager) getLayoutManager()).rewind();
    }

    /** A released card is swiped or goes back at once (see onScrollStateChanged); it is not flung. */
    @Override
    public boolean fling(int velocityX, int velocityY) {
        return false;
    }
}
