/*
 * Draws one waveform frame as a polyline spanning the given rectangle. The samples are mapped to
 * points held in a reusable array, and the frame's mean distance from silence is added up at the
 * same time. When cycleColor is set, the colour of paint is changed before drawing, so the Paint
 * passed in is modified.
 */
package renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws a waveform as connected lines across the bounds. A loud frame is drawn over again with
 * flashPaint; with cycleColor the line colour moves on from frame to frame.
 */
public class LineRenderer {
    /** Mean distance from silence, as a share of full scale, from which a frame is loud. */
    static final float LOUD = 0.25f;

    final Paint paint;
    final Paint flashPaint;
    final boolean cycleColor;
    /**
     * Grows by 0.03 per rendered frame, so one full 2π colour cycle takes about 209 frames.
     */
    float colorCounter;
    /** The last frame's lines, four coordinates a segment. */
    float[] points;

    public LineRenderer(Paint paint, Paint flashPaint, boolean cycleColor) {
        this.paint = paint;
        this.flashPaint = flashPaint;
        this.cycleColor = cycleColor;
    }

    /** Waveform bytes are unsigned 8-bit samples, 128 being silence. */
    public void render(Canvas canvas, byte[] waveform, Rect rect) {
        if (cycleColor) {
            colorCounter += 0.03f;
            // The three sines are 0, 2 and 4 radians apart, close to a third of a turn each, and
            // so sweep the hue wheel. Each channel is sin * 127 + 128, which lies in 1..255; alpha
            // is kept. At counter 0, red is 128.
            paint.setColor(Color.argb(Color.alpha(paint.getColor()),
                    (int) (Math.sin(colorCounter) * 127 + 128),
                    (int) (Math.sin(colorCounter + 2) * 127 + 128),
                    (int) (Math.sin(colorCounter + 4) * 127 + 128)));
        }
        // The array only grows when a longer waveform arrives and is reused otherwise; length * 4
        // leaves room for one segment more than is drawn.
        if (points == null || points.length < waveform.length * 4) {
            points = new float[waveform.length * 4];
        }
        float loudness = 0;
        for (int i = 0; i < waveform.length - 1; i++) {
            // Segment i runs from i/(n-1) to (i+1)/(n-1) of the width, so the last segment ends at
            // the right edge; with 512 samples each of the 511 segments spans width/511.
            points[i * 4] = rect.left + rect.width() * i / (float) (waveform.length - 1);
            points[i * 4 + 1] = y(waveform[i], rect);
            points[i * 4 + 2] = rect.left + rect.width() * (i + 1) / (float) (waveform.length - 1);
            points[i * 4 + 3] = y(waveform[i + 1], rect);
            // Only the first n-1 samples are summed, each as its distance from 128 divided by 128.
            loudness += Math.abs((waveform[i] & 0xff) - 128) / 128f;
        }
        canvas.drawLines(points, 0, (waveform.length - 1) * 4, paint);
        // The sum is divided by n. A frame alternating 96 and 160 averages about 0.25 and gets the
        // flash; silence gives 0.
        if (loudness / waveform.length >= LOUD) {
            canvas.drawLines(points, 0, (waveform.length - 1) * 4, flashPaint);
        }
    }

    static float y(byte sample, Rect rect) {
        // & 0xff turns the signed byte into 0..255. 128 maps to the centre, 0 to the top edge, and
        // 255 to just above the bottom edge, since canvas y grows downward.
        return rect.exactCenterY() + ((sample & 0xff) - 128) * (rect.height() / 2f) / 128f;
    }
}
