/*
 * Advances a GIF by one frame on the owner's executor and reschedules itself for the next frame,
 * so one task keeps the animation going while the drawable is visible, running and not recycled. A
 * negative delay from renderFrame stops the animation and clears nextFrameTime.
 */
package app.gif;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public class FrameUpdateTask extends GifTask {
    public FrameUpdateTask(GifDrawable owner) {
        super(owner);
    }

    @Override
    public void execute() {
        final long frameDelay = owner.gifInfo.renderFrame(owner.frameBuffer);

        if (frameDelay >= 0) {
            owner.nextFrameTime = SystemClock.uptimeMillis() + frameDelay;

            if (owner.isVisible() && owner.running && !owner.recycled) {
                // Dropping any queued copy first avoids a second chain of frame updates.
                owner.executor.remove(this);
                owner.future = owner.executor.schedule(this, frameDelay, TimeUnit.MILLISECONDS);
            }

            if (!owner.pendingFrames.isEmpty() &&
                    owner.gifInfo.getCurrentFrameIndex() == owner.gifInfo.getNumberOfFrames() - 1) {
                int currentLoop = owner.gifInfo.getCurrentLoop();
                // With a loop count of 3 and the counter at 3, loop 2 is sent.
                if (currentLoop != 0 && currentLoop >= owner.gifInfo.getLoopCount()) {
                    // a spent loop count reports its last loop
                    --currentLoop;
                }

                owner.handler.sendEmptyMessageAtTime(currentLoop, owner.nextFrameTime);
            }
        } else {
            owner.nextFrameTime = Long.MIN_VALUE;
            owner.running = false;
        }

        if (owner.isVisible() && !owner.handler.hasMessages(-1)) {
            owner.handler.sendEmptyMessageAtTime(-1, 0);
        }
    }
}
