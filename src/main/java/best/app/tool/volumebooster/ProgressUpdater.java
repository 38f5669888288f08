package best.app.tool.volumebooster;

/**
 * Reposts itself every 500 ms for as long as it runs; position advances only while playing.
 */
class ProgressUpdater implements Runnable {

    final MusicPlayerFragment fragment;

    ProgressUpdater(MusicPlayerFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.tickerStarted = true;
        // Ticks every half second, matching the seek bar's half-second steps
        if(PlaybackState.playing) {
            ++PlaybackState.position;
            this.fragment.updateProgress();
        }

        this.fragment.handler.postDelayed(this, 500L);
    }
}
