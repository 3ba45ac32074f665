package app.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifInfoHandle;

/**
 * A Drawable that shows a GIF: its tasks render frames into frameBuffer on the executor, and
 * message -1 on the main thread's handler redraws it.
 */
public class GifDrawable extends Drawable {
    /**
     * Used by every drawable that is given no executor of its own.
     */
    public static final ScheduledThreadPoolExecutor sharedExecutor = new ScheduledThreadPoolExecutor(1, runnable -> {
        // A daemon thread does not keep the JVM alive, so this rendering thread never holds up
        // process exit.
        final Thread thread = new Thread(runnable, "GifRenderingExecutor");
        thread.setDaemon(true);
        return thread;
    });

    public final GifInfoHandle gifInfo;
    public final Bitmap frameBuffer;
    public final ScheduledThreadPoolExecutor executor;
    public final Queue<Integer> pendingFrames = new ConcurrentLinkedQueue<>();
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Bound to the main looper, so invalidateSelf runs on the main thread whichever thread sends
     * message -1. Returning true consumes every message, including other codes.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == -1) {
            invalidateSelf();
        }
        return true;
    });
    /**
     * Volatile because these flags are written on one thread and read by tasks on the executor
     * thread.
     */
    public volatile long nextFrameTime;
    public volatile boolean running;
    public volatile boolean recycled;
    /**
     * Only the most recently scheduled FrameUpdateTask is kept here, so only that one can be
     * cancelled.
     */
    public ScheduledFuture<?> future;

    /**
     * A null oldDrawable means none to replace, a null executor the shared one; start begins the
     * animation at once.
     */
    public GifDrawable(GifInfoHandle gifInfo, GifDrawable oldDrawable, ScheduledThreadPoolExecutor executor,
                       boolean start) {
        this.gifInfo = gifInfo;
        this.executor = executor != null ? executor : sharedExecutor;
        // Once recycled, the old drawable is never rescheduled by its own setVisible.
        if (oldDrawable != null) {
            oldDrawable.running = false;
            oldDrawable.recycled = true;
        }
        // ARGB_8888 takes 4 bytes per pixel, so a 100x100 GIF uses a 40,000-byte buffer.
        frameBuffer = Bitmap.createBitmap(gifInfo.getWidth(), gifInfo.getHeight(), Bitmap.Config.ARGB_8888);
        if (start) {
            start();
        }
    }

    public GifDrawable(Resources resources, int id) throws IOException {
        this(new GifInfoHandle(resources.openRawResource(id)), null, null, true);
    }

    public void start() {
        // A second call while running would otherwise schedule a second task chain.
        if (running) {
            return;
        }
        running = true;
        future = executor.schedule(new FrameUpdateTask(this), 0, TimeUnit.MILLISECONDS);
    }

    /**
     * Hidden, FrameUpdateTask stops rescheduling itself; shown again, a running animation goes on.
     * One whose loop count is spent is no longer running and stays on its last frame.
     */
    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        final boolean changed = super.setVisible(visible, restart);
        // Only reschedules on a change to shown. Cancelling with false lets a frame that is
        // already rendering finish, so only one chain remains.
        if (visible && changed && running && !recycled) {
            if (future != null) {
                future.cancel(false);
            }
            future = executor.schedule(new FrameUpdateTask(this), 0, TimeUnit.MILLISECONDS);
        }
        return changed;
    }

    @Override
    public void draw(Canvas canvas) {
        // A null source rect scales the whole buffer to the bounds, and the paint's filter flag
        // smooths that scaling.
        canvas.drawBitmap(frameBuffer, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return frameBuffer.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frameBuffer.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Frames can hold transparent pixels, and setAlpha can lower opacity.
        return PixelFormat.TRANSLUCENT;
    }
}
