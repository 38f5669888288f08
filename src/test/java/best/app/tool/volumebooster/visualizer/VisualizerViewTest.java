/*
 * Checks the visualizer path end to end. A song is registered and played from the music page, then
 * the shadow Visualizer is fed a fixed waveform and told to capture. The view is then laid out and
 * drawn onto a Canvas that records every drawLines call, so the recorded points and paints show
 * what the renderer drew from the captured bytes.
 */
package best.app.tool.volumebooster.visualizer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.fragment.app.Fragment;

import best.app.tool.volumebooster.AppTest;
import best.app.tool.volumebooster.MusicPlayerFragmentTest;
import best.app.tool.volumebooster.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowVisualizer;

public class VisualizerViewTest extends AppTest {

    @Test
    public void aCapturedWaveformReachesTheRenderer() {
        // Registers a song so the music page has something to play when its image view is clicked.
        MusicPlayerFragmentTest.song("One", 125000, 1);
        start();
        Fragment music = page(2);
        music.getView().findViewById(R.id.imageView).performClick();
        VisualizerView view = (VisualizerView) music.getView().findViewById(R.id.date);

        // Full-scale square wave: 0 and 255 in turn, 128 being silence.
        shadowOf(view.visualizer).setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] waveform) {
                for (int i = 0; i < waveform.length; i++) {
                    // (byte) 255 stores -1, which read as unsigned is 255, the highest sample
                    // value.
                    waveform[i] = (byte) (i % 2 == 0 ? 0 : 255);
                }
                // Returning 0 reports success to the shadow visualizer.
                return 0;
            }
        });
        shadowOf(view.visualizer).triggerDataCapture();

        List<float[]> lines = new ArrayList<>();
        List<Paint> paints = new ArrayList<>();
        Canvas canvas = new Canvas() {
            @Override
            public void drawLines(float[] points, int offset, int count, Paint paint) {
                // Keeps only the range drawLines was asked to draw: count floats starting at
                // offset.
                lines.add(java.util.Arrays.copyOfRange(points, offset, offset + count));
                paints.add(paint);
            }
        };
        // The 200-pixel height sets the vertical scale; 199.21875 is 255/256 of 200.
        view.layout(0, 0, 511, 200);
        view.draw(canvas);

        // One segment a pair of samples, from the top to the bottom edge and back; a frame this
        // loud is drawn again with the flash paint.
        assertEquals(2, lines.size());
        // Only the first two segments (8 floats) are compared: x steps by 1 while y swings between
        // 0 and 199.21875 as the samples alternate.
        assertArrayEquals(new float[]{0, 0, 1, 199.21875f, 1, 199.21875f, 2, 0}, java.util.Arrays.copyOf(lines.get(0), 8), 0.001f);
        // The second pass uses a different Paint object, the flash paint.
        assertNotSame(paints.get(0), paints.get(1));
    }
}
