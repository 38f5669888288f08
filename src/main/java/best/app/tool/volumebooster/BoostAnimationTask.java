/*
 * Repeats every 20 ms on BoostFragment's handler and shares its animating flag and boostLevel with
 * BoostClickListener: a click sets the flag, the level climbs to just over 150 and then falls
 * back. The status text walks through eight messages over the rise and fall, and the streams are
 * set to their maximums near the end. The icon turns by boostLevel degrees per tick, so its spin
 * speeds up and slows down with the level.
 */
package best.app.tool.volumebooster;

import android.widget.ImageView;

class BoostAnimationTask implements Runnable {
    final BoostFragment fragment;

    BoostAnimationTask(BoostFragment boostFragment) {
        this.fragment = boostFragment;
    }


    @Override

    public void run() {
        // Speed up while boosting, then slow down and step through the status messages.
        if (this.fragment.animating) {
            // From the starting 2.0 the level passes 150 after 50 ticks, at 152.
            this.fragment.boostLevel += 3.0f;
        }
        if (this.fragment.boostLevel > 150.0f) {
            this.fragment.animating = false;
        }
        if (!this.fragment.animating && this.fragment.boostLevel > 2.0f) {
            // The fall starts on the same tick the rise stops, so 152 becomes 149.9, and it ends
            // once the level is 2.0 or less.
            this.fragment.boostLevel = (float)(this.fragment.boostLevel - 2.1);
        }


        if (this.fragment.animating && this.fragment.boostLevel < 30.0f) {
            this.fragment.statusText.setText(this.fragment.boostMessages[0]);
        } else if (this.fragment.animating && this.fragment.boostLevel < 60.0f) {
            this.fragment.statusText.setText(this.fragment.boostMessages[1]);
        } else if (this.fragment.animating && this.fragment.boostLevel < 110.0f) {
            this.fragment.statusText.setText(this.fragment.boostMessages[2]);
        } else if (this.fragment.animating && this.fragment.boostLevel < 160.0f) {
            this.fragment.statusText.setText(this.fragment.boostMessages[3]);
        } else if (!this.fragment.animating && this.fragment.boostLevel > 110.0f) {
            this.fragment.statusText.setText(this.fragment.boostMessages[4]);
        } else if (!this.fragment.animating && this.fragment.boostLevel > 70.0f) {
            // The click handler loads endAnimation before it first sets animating, so it exists
            // whenever this falling band is reached. It starts once and then plays through.
            if (!this.fragment.endAnimation.hasStarted()) {
                this.fragment.boostLayout.startAnimation(this.fragment.endAnimation);
            }
            this.fragment.statusText.setText(this.fragment.boostMessages[5]);
        } else if (!this.fragment.animating && this.fragment.boostLevel > 40.0f) {
            this.fragment.statusText.setText(this.fragment.boostMessages[6]);
        } else if (!this.fragment.animating && this.fragment.boostLevel > 2.0f) {
            // This band spans several ticks, so applyVolumes runs on each of them.
            this.fragment.applyVolumes();
            this.fragment.statusText.setText(this.fragment.boostMessages[7]);
        } else {
            this.fragment.statusText.setText("");
            ImageView icon = this.fragment.rotatingIcon;

            icon.setRotation(icon.getRotation()+this.fragment.boostLevel);
            this.fragment.handler.postDelayed(this, 20L);
            return;
        }
        ImageView icon = this.fragment.rotatingIcon;

        icon.setRotation(icon.getRotation()+this.fragment.boostLevel);
        this.fragment.handler.postDelayed(this, 20L);
    }
}
