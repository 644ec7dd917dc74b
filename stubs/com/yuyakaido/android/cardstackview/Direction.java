// Stand-in for the card stack library (outside UI code no registry serves), written from this
// app's calls: the ways a card can leave.
package com.yuyakaido.android.cardstackview;

import java.util.Arrays;
import java.util.List;

public enum Direction {
    Left, Right, Top, Bottom;

    public static final List<Direction> HORIZONTAL = Arrays.asList(Left, Right);
}
