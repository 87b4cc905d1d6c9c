/*
 * Stand-in for the audio visualizer library's BarVisualizer (not served here; no audio renderer
 * is rebuilt). A plain view: while visualizationEnabled is on it fills itself with one colour,
 * when off it draws nothing.
 */
package com.gauravk.audiovisualizer.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class BarVisualizer extends View {
    public boolean visualizationEnabled = true;

    public BarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (visualizationEnabled) {
            canvas.drawColor(Color.rgb(0x15, 0x65, 0xC0));
        }
    }
}
