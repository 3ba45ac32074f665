package pl.droidsonroids.gif;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the GIF library's native decoder handle, which does not load on the JVM: it hands
 * the decoding to glide's pure-Java StandardGifDecoder. Members are the ones that app.gif calls.
 */
public class GifInfoHandle {
    private final StandardGifDecoder decoder = new StandardGifDecoder(new SimpleBitmapProvider());
    private int loop;
    private int loopCount;

    /**
     * Reads a whole GIF; throws IOException for what is no GIF.
     */
    public GifInfoHandle(InputStream in) throws IOException {
        try (InputStream stream = in) {
            if (decoder.read(stream, stream.available()) != GifDecoder.STATUS_OK
                    || decoder.getFrameCount() <= 0) {
                throw new IOException("not a GIF");
            }
        }
        loopCount = decoder.getTotalIterationCount();
    }

    public static GifInfoHandle openUri(ContentResolver resolver, Uri uri) throws IOException {
        final InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        return new GifInfoHandle(in);
    }

    public int getWidth() {
        return decoder.getWidth();
    }

    public int getHeight() {
        return decoder.getHeight();
    }

    /**
     * Renders the next frame into buffer; returns the delay in ms until the one after it, or -1
     * once the loop count (0 for endless) is spent.
     */
    public synchronized long renderFrame(Bitmap buffer) {
        decoder.advance();
        render(buffer);
        if (decoder.getCurrentFrameIndex() == decoder.getFrameCount() - 1) {
            loop++;
            if (loopCount > 0 && loop >= loopCount) {
                return -1;
            }
        }
        return decoder.getNextDelay();
    }

    /**
     * Renders the frame with that index into buffer.
     */
    public synchronized void seekToFrame(int index, Bitmap buffer) {
        decoder.resetFrameIndex();
        for (int i = 0; i < index; i++) {
            decoder.advance();
            decoder.getNextFrame();
        }
        decoder.advance();
        render(buffer);
    }

    /**
     * The current frame's index, -1 before the first.
     */
    public synchronized int getCurrentFrameIndex() {
        return decoder.getCurrentFrameIndex();
    }

    public int getNumberOfFrames() {
        return decoder.getFrameCount();
    }

    public synchronized int getCurrentLoop() {
        return loop;
    }

    public synchronized int getLoopCount() {
        return loopCount;
    }

    public synchronized void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    /**
     * Rewinds to the first frame and its first loop.
     */
    public synchronized boolean reset() {
        decoder.resetFrameIndex();
        loop = 0;
        return true;
    }

    private void render(Bitmap buffer) {
        final Bitmap frame = decoder.getNextFrame();
        final int width = frame.getWidth();
        final int height = frame.getHeight();
        final int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        buffer.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    private static class SimpleBitmapProvider implements GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }
}
