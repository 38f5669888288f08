/*
 * Ties an audio effects Visualizer to a player's session and draws the latest waveform through
 * every added renderer. setPlayer must be called before any data arrives; until the first capture,
 * onDraw draws nothing. Renderers draw in the order they were added, each on top of the last.
 */
package best.app.tool.volumebooster.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import renderer.LineRenderer;

/**
 * Shows the waveform of a player's audio: a Visualizer captures it and each renderer draws it.
 */
public class VisualizerView extends View {
    /**
     * The latest capture, replaced whole on every callback.
     */
    byte[] waveform;
    /**
     * Reused on every draw instead of being allocated each time.
     */
    final Rect bounds = new Rect();
    final ArrayList<LineRenderer> renderers = new ArrayList<>();
    Visualizer visualizer;

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Links a Visualizer to the player's audio session; each captured waveform redraws the view. */
    public void setPlayer(MediaPlayer player) {
        visualizer = new Visualizer(player.getAudioSessionId());
        // Each capture then holds 512 samples, which is the array length the renderers get.
        visualizer.setCaptureSize(512);
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer v, byte[] bytes, int samplingRate) {
                waveform = bytes;
                invalidate();
            }

            @Override
            public void onFftDataCapture(Visualizer v, byte[] bytes, int samplingRate) {
            }
        }, Visualizer.getMaxCaptureRate() / 2, true, false);
        visualizer.setEnabled(true);
    }

    public void addRenderer(LineRenderer renderer) {
        renderers.add(renderer);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (waveform == null) {
            return;
        }
        // Recomputed on every draw so a change in the view's size is followed.
        bounds.set(0, 0, getWidth(), getHeight());
        for (LineRenderer renderer : renderers) {
            renderer.render(canvas, waveform, bounds);
        }
    }
}
