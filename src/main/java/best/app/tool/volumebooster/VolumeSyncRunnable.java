/*
 * A self-rescheduling task: each run copies the current stream volumes into the fragment,
 * refreshes its bars, and posts itself on the fragment's handler again one second later.
 */
package best.app.tool.volumebooster;

/**
 * Re-reads the stream volumes into the volume page's bars every second.
 */
class VolumeSyncRunnable implements Runnable {

    final VolumeFragment fragment;

    VolumeSyncRunnable(VolumeFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        // Reading comes first so that the bars show the values just fetched.
        this.fragment.readStreamVolumes();
        this.fragment.updateSeekBars();
        this.fragment.handler.postDelayed(this, 1000L);
    }
}
