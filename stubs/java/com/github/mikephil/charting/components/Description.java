/*
 * Stand-in for MPAndroidChart's Description: the text a chart may show in a corner (callers only
 * pass null, for none).
 */
package com.github.mikephil.charting.components;

public class Description {
}
