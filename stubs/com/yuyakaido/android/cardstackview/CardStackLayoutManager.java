// Stand-in for the card stack library (outside UI code no registry serves), written from this
// app's calls: lays the adapter's cards out as a stack from topPosition, swipes and rewinds the
// top card, and lets it be dragged away by touch.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Stacks the adapter's cards from topPosition, scaling each deeper card by one more power of
 * scaleInterval, and moves only the top card. swipe(), or a released drag past the threshold,
 * animates it out and advances topPosition; rewind() steps topPosition back and animates that card
 * in at the next layout.
 */
public class CardStackLayoutManager extends RecyclerView.LayoutManager {
    private final CardStackListener listener;
    /**
     * Starts at 0, so no card is laid out until setVisibleCount is called, whereas the library
     * shows a few cards by default.
     */
    private int visibleCount;
    private float scaleInterval;
    private float swipeThreshold;
    private float maxDegree;
    private List<Direction> directions;
    private boolean canScrollHorizontal;
    private boolean canScrollVertical;
    private SwipeableMethod swipeableMethod;
    private AnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();
    private AnimationSetting rewindAnimationSetting = new RewindAnimationSetting.Builder().build();

    private int topPosition;
    /** The top position last reported by onCardAppeared. */
    private int appearedPosition = -1;
    /** A swipe, a rewind or a dragged card's way back is running. */
    private boolean animating;
    /** The top card was rewound and comes back once laid out. */
    private boolean rewinding;
    private boolean dragging;
    private float dragX;
    private float dragY;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.listener = listener;
    }

    public int getTopPosition() {
        return topPosition;
    }

    /** StackFrom.None, the only side here, shows every card at the same place. */
    public void setStackFrom(StackFrom stackFrom) {
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    /** Cards are offset toward their stack-from side, and StackFrom.None has none. */
    public void setTranslationInterval(float translationInterval) {
    }

    public void setScaleInterval(float scaleInterval) {
        this.scaleInterval = scaleInterval;
    }

    public void setSwipeThreshold(float swipeThreshold) {
        this.swipeThreshold = swipeThreshold;
    }

    public void setMaxDegree(float maxDegree) {
        this.maxDegree = maxDegree;
    }

    public void setDirections(List<Direction> directions) {
        this.directions = directions;
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        this.canScrollHorizontal = canScrollHorizontal;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        this.canScrollVertical = canScrollVertical;
    }

    public void setSwipeableMethod(SwipeableMethod swipeableMethod) {
        this.swipeableMethod = swipeableMethod;
    }

    public void setSwipeAnimationSetting(SwipeAnimationSetting setting) {
        swipeAnimationSetting = setting;
    }

    public void setRewindAnimationSetting(RewindAnimationSetting setting) {
        rewindAnimationSetting = setting;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int last = Math.min(topPosition + visibleCount, state.getItemCount()) - 1;
        // Added back to front, so that the top card is drawn last, in front of the others.
        for (int position = last; position >= topPosition; position--) {
            View card = recycler.getViewForPosition(position);
            addView(card);
            measureChildWithMargins(card, 0, 0);
            layoutDecoratedWithMargins(card, getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            float scale = (float) Math.pow(scaleInterval, position - topPosition);
            card.setScaleX(scale);
            card.setScaleY(scale);
            // A recycled card may still be where an earlier swipe left it.
            if (position != topPosition || !(animating || dragging)) move(card, 0, 0, 0);
        }
        View top = findViewByPosition(topPosition);
        if (top == null) return;
        if (rewinding) {
            rewinding = false;
            comeBack(top);
        } else if (appearedPosition != topPosition && !animating) {
            appearedPosition = topPosition;
            listener.onCardAppeared(top, topPosition);
        }
    }

    void swipe() {
        View top = findViewByPosition(topPosition);
        if (swipeableMethod != SwipeableMethod.AutomaticAndManual || top == null || animating || dragging) return;
        swipe(top, swipeAnimationSetting.direction);
    }

    void rewind() {
        if (topPosition == 0 || animating || dragging) return;
        topPosition--;
        rewinding = true;
        requestLayout();
    }

    private void swipe(View top, Direction direction) {
        animating = true;
        int position = topPosition;
        top.animate()
                .translationX(dx(direction) * getWidth())
                .translationY(dy(direction) * getHeight())
                .rotation(dx(direction) * maxDegree)
                .setDuration(swipeAnimationSetting.duration)
                .setInterpolator(swipeAnimationSetting.interpolator)
                .withEndAction(() -> {
                    animating = false;
                    listener.onCardDisappeared(top, position);
                    topPosition = position + 1;
                    listener.onCardSwiped(direction);
                    requestLayout();
                });
    }

    /** The rewound card comes in from the side of the rewind setting's direction. */
    private void comeBack(View top) {
        animating = true;
        Direction direction = rewindAnimationSetting.direction;
        move(top, dx(direction) * getWidth(), dy(direction) * getHeight(), 0);
        top.animate()
                .translationX(0)
                .translationY(0)
                .setDuration(rewindAnimationSetting.duration)
                .setInterpolator(rewindAnimationSetting.interpolator)
                .withEndAction(() -> {
                    animating = false;
                    appearedPosition = topPosition;
                    listener.onCardRewound();
                    listener.onCardAppeared(top, topPosition);
                });
    }

    @Override
    public boolean canScrollHorizontally() {
        return canScrollHorizontal && canDrag();
    }

    @Override
    public boolean canScrollVertically() {
        return canScrollVertical && canDrag();
    }

    private boolean canDrag() {
        return swipeableMethod == SwipeableMethod.AutomaticAndManual && !animating && topPosition < getItemCount();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drag(-dx, 0);
        return dx;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drag(0, -dy);
        return dy;
    }

    private void drag(float x, float y) {
        View top = findViewByPosition(topPosition);
        if (top == null) return;
        dragging = true;
        dragX += x;
        dragY += y;
        move(top, dragX, dragY, maxDegree * dragX / getWidth());
        listener.onCardDragging(dragDirection(), dragRatio());
    }

    /** On release, a card dragged past the threshold in an allowed direction is swiped, any other goes back. */
    @Override
    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || !dragging) return;
        dragging = false;
        Direction direction = dragDirection();
        boolean swiped = dragRatio() >= swipeThreshold && directions.contains(direction);
        dragX = 0;
        dragY = 0;
        View top = findViewByPosition(topPosition);
        if (top == null) return;
        if (swiped) {
            swipe(top, direction);
            return;
        }
        animating = true;
        top.animate()
                .translationX(0)
                .translationY(0)
                .rotation(0)
                .setDuration(swipeAnimationSetting.duration)
                .withEndAction(() -> {
                    animating = false;
                    listener.onCardCanceled();
                });
    }

    private Direction dragDirection() {
        if (Math.abs(dragX) >= Math.abs(dragY)) return dragX < 0 ? Direction.Left : Direction.Right;
        return dragY < 0 ? Direction.Top : Direction.Bottom;
    }

    /** How far the card is dragged, as a share of the stack's width or height. */
    private float dragRatio() {
        return Math.min(1f, Math.max(Math.abs(dragX) / getWidth(), Math.abs(dragY) / getHeight()));
    }

    private static void move(View card, float x, float y, float rotation) {
        card.setTranslationX(x);
        card.setTranslationY(y);
        card.setRotation(rotation);
    }

    private static int dx(Direction direction) {
        return direction == Direction.Left ? -1 : direction == Direction.Right ? 1 : 0;
    }

    private static int dy(Direction direction) {
        return direction == Direction.Top ? -1 : direction == Direction.Bottom ? 1 : 0;
    }
}
