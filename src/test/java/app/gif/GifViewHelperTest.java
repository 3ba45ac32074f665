/*
 * Runs under Robolectric and checks GifViewHelper's loading from a Uri, a resource and layout
 * attributes, and its density scale. It also checks how GifDrawable animates: it waits while
 * hidden, plays on when shown, and stops on its last frame once a single loop is spent. The tests
 * use a three-frame GIF copied to a temporary file. Animation tests poll the volatile running
 * flag, because frames render on the shared executor's thread while the test thread waits.
 */
package app.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.util.Xml;
import android.widget.ImageView;

import com.velvonex.aartisangrah20.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.atomic.AtomicInteger;

import pl.droidsonroids.gif.GifInfoHandle;

@RunWith(RobolectricTestRunner.class)
public class GifViewHelperTest {
    /**
     * JUnit makes a new test instance for each test method, so every test starts with a view that
     * has no drawable.
     */
    private final ImageView view = new ImageView(RuntimeEnvironment.getApplication());

    /** frames.gif: three 4x4 frames, red, green and blue, 20 ms each, looping for ever. */
    private static Uri framesUri() throws Exception {
        // The GIF is copied out of the classpath because a file Uri is needed; deleteOnExit
        // removes the copy when the JVM ends.
        File file = File.createTempFile("frames", ".gif");
        file.deleteOnExit();
        try (InputStream in = GifViewHelperTest.class.getResourceAsStream("frames.gif")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return Uri.fromFile(file);
    }

    /** Waits, at most 5 s, for the animation to stop by itself. */
    private static void awaitStopped(GifDrawable gif) throws InterruptedException {
        long started = System.nanoTime();
        // Polls each millisecond and gives up after 5 s without failing, so a hung animation is
        // caught by the assertion that follows.
        while (gif.running && System.nanoTime() - started < 5_000_000_000L) {
            Thread.sleep(1);
        }
    }

    @Test
    public void setGifFromUriShowsGifOrLeavesViewUnchanged() throws Exception {
        // Null and missing-file Uris both return false and must leave the view without a drawable.
        assertFalse(GifViewHelper.setGifFromUri(view, null));
        assertFalse(GifViewHelper.setGifFromUri(view, Uri.fromFile(new File("/no/such.gif"))));
        assertNull(view.getDrawable());
        assertTrue(GifViewHelper.setGifFromUri(view, framesUri()));
        assertTrue(view.getDrawable() instanceof GifDrawable);
    }

    @Test
    public void gifFollowsVisibilityAndStaysOnLastFrameOnceSpent() throws Exception {
        assertTrue(GifViewHelper.setGifFromUri(view, framesUri()));
        GifDrawable gif = (GifDrawable) view.getDrawable();
        // With a loop count of 1 the animation ends after one pass, on frame 2, the blue one.
        gif.gifInfo.setLoopCount(1);
        // The view is not in a window, so the drawable is hidden; 100 ms apart, its frame index
        // must not move.
        assertFalse(gif.isVisible());
        Thread.sleep(100);
        int hiddenFrame = gif.gifInfo.getCurrentFrameIndex();
        Thread.sleep(100);
        assertEquals(hiddenFrame, gif.gifInfo.getCurrentFrameIndex());

        // Showing it makes setVisible schedule a new FrameUpdateTask, so the animation resumes.
        gif.setVisible(true, false);
        awaitStopped(gif);
        assertEquals(2, gif.gifInfo.getCurrentFrameIndex());
        // Once the animation has stopped by itself running is false, so hiding and showing again
        // schedules nothing and frame 2 stays.
        gif.setVisible(false, false);
        gif.setVisible(true, false);
        Thread.sleep(100);
        assertFalse(gif.running);
        assertEquals(2, gif.gifInfo.getCurrentFrameIndex());
        assertEquals(Color.BLUE, gif.frameBuffer.getPixel(0, 0));
    }

    @Test
    public void setDrawableFromResourceSetsImageOrBackgroundOfListedTypes() {
        assertTrue(GifViewHelper.setDrawableFromResource(view, true, R.drawable.rangoli));
        assertTrue(view.getDrawable() instanceof GifDrawable);
        assertTrue(GifViewHelper.setDrawableFromResource(view, false, R.drawable.rangoli));
        assertTrue(view.getBackground() instanceof GifDrawable);
        // A string resource is not one of the types the helper accepts, so it returns false.
        assertFalse(GifViewHelper.setDrawableFromResource(view, true, R.string.app_name));
    }

    @Test
    public void fromAttributesReadsLayoutSource() throws Exception {
        // With no attributes every field keeps its default: no source or background id and a loop
        // count of -1.
        GifViewHelper.ResourceGifInfo empty = GifViewHelper.fromAttributes(view, null, 0, 0);
        assertEquals(0, empty.sourceResId);
        assertEquals(0, empty.backgroundResId);
        assertEquals(-1, empty.loopCount);

        XmlResourceParser parser = view.getResources().getLayout(R.layout.rateapp);
        // Walks the layout parser forward until it stands on the element whose android:id is
        // diwali.
        while (parser.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", 0) != R.id.diwali) {
            parser.next();
        }
        GifViewHelper.ResourceGifInfo info = GifViewHelper.fromAttributes(view, Xml.asAttributeSet(parser), 0, 0);
        // The image from the layout is set on the view itself, while the returned info still
        // reports a source id of 0.
        assertTrue(view.getDrawable() instanceof GifDrawable);
        assertEquals(0, info.sourceResId);
        assertEquals(-1, info.loopCount);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void densityScaleIsScreenOverResourceDensity() {
        // xhdpi is 320 dpi, so a scale of 2.0 means ganesh resolves to a 160 dpi resource.
        assertEquals(2.0f, GifViewHelper.getDensityScale(view.getResources(), R.drawable.ganesh), 0f);
    }

    @Test
    public void animationAdvancesInvalidatesStopsAndRestarts() throws Exception {
        GifInfoHandle handle = GifInfoHandle.openUri(view.getContext().getContentResolver(), framesUri());
        handle.setLoopCount(1);
        // start is false, so no frame task runs until gif.start() below.
        GifDrawable gif = new GifDrawable(handle, null, null, false);
        AtomicInteger invalidated = new AtomicInteger();
        // Counts invalidateSelf calls, which message -1 on the main handler makes.
        gif.setCallback(new Drawable.Callback() {
            public void invalidateDrawable(Drawable who) {
                invalidated.incrementAndGet();
            }
            public void scheduleDrawable(Drawable who, Runnable what, long when) {
            }
            public void unscheduleDrawable(Drawable who, Runnable what) {
            }
        });
        long started = System.nanoTime();
        gif.start();
        awaitStopped(gif);
        assertFalse(gif.running);
        // Reaching frame 2 needs at least the two 20 ms delays after frames 0 and 1, hence 40 ms.
        assertTrue(System.nanoTime() - started >= 40_000_000L);
        assertEquals(2, gif.gifInfo.getCurrentFrameIndex());
        assertEquals(Color.BLUE, gif.frameBuffer.getPixel(0, 0));
        // The handler's messages wait on the main looper until it is idled here.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(invalidated.get() > 0);

        // Rendering frame 1 directly paints it green and posts exactly one invalidation.
        new InvalidateTask(gif, gif, 1).execute();
        assertEquals(Color.GREEN, gif.frameBuffer.getPixel(0, 0));
        invalidated.set(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, invalidated.get());

        new StartAnimationTask(gif, gif).execute();
        assertTrue(gif.running);
    }
}
