/*
 * Stand-in for MPAndroidChart's Easing: the easing curves an animation may be given (the stand-in
 * charts do not animate).
 */
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutCirc
    }
}
