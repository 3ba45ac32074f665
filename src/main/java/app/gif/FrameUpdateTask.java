package app.gif;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public class FrameUpdateTask extends GifTask {
    public FrameUpdateTask(GifDrawable owner) {
        super(owner);
    }

    @Override
    public void execute() {
        final long renderTimeStamp = owner.gifInfo.a(owner.frameBuffer);

        // A non-negative result is the delay in ms until the next frame. A negative one stops the
        // animation.
        if (renderTimeStamp >= 0) {
            owner.nextFrameTime = SystemClock.uptimeMillis() + renderTimeStamp;

            // Rescheduling happens only while the owner is visible, running and not recycled.
            if (owner.isVisible() && owner.running && !owner.recycled) {
                owner.executor.remove(this);
                owner.future = owner.executor.schedule(this, renderTimeStamp, TimeUnit.MILLISECONDS);
            }

            if (!owner.pendingFrames.isEmpty() &&
                    owner.gifInfo.a() == owner.gifInfo.h() - 1) {
                int pendingFrame = owner.gifInfo.b();
                if (pendingFrame != 0 && pendingFrame >= owner.gifInfo.f()) {
                    // step back to the frame before the pending one
                    --pendingFrame;
                }

                owner.handler.sendEmptyMessageAtTime(pendingFrame, owner.nextFrameTime);
            }
        } else {
            owner.nextFrameTime = Long.MIN_VALUE;
            owner.running = false;
        }

        // The hasMessages check keeps this path from queuing a second -1 message.
        if (owner.isVisible() && !owner.handler.hasMessages(-1)) {
            owner.handler.sendEmptyMessageAtTime(-1, 0);
        }
    }
}
