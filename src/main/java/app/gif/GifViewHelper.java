/*
 * Loads GIFs into image views from layout attributes, content URIs or resources, and reads the
 * loop and freeze options. Reading a resource id through ResourceGifInfo already sets the drawable
 * on the view, so fromAttributes applies the loop count afterwards to whatever GifDrawable is then
 * the image or background. Load failures come back as false or 0 and are not thrown.
 */
package app.gif;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import pl.droidsonroids.gif.GifInfoHandle;

/**
 * Helpers for putting GIF drawables into image views from attributes, URIs and resources.
 */
public final class GifViewHelper {
    /**
     * Resource type names accepted as GIF sources; ids of any other type are skipped by both
     * loaders.
     */
    public static final List<String> resourceTypes = Arrays.asList("raw", "drawable", "mipmap");

    /**
     * Without attributes, or in the layout editor, nothing is read and the defaults come back:
     * loop count -1 and both ids 0.
     */
    public static ResourceGifInfo fromAttributes(ImageView gifView, AttributeSet attrs, int defStyle, int defStyleRes) {
        if (attrs == null || gifView.isInEditMode()) {
            return new ResourceGifInfo();
        }
        final ResourceGifInfo retVal = new ResourceGifInfo(gifView, attrs, defStyle, defStyleRes);
        // -1, the default when the attribute is absent, leaves the drawables' own loop count
        // alone.
        if (retVal.loopCount >= 0) {
            final Drawable drawable = gifView.getDrawable();
            if (drawable instanceof GifDrawable) {
                ((GifDrawable) drawable).gifInfo.setLoopCount(retVal.loopCount);
            }
            final Drawable background = gifView.getBackground();
            if (background instanceof GifDrawable) {
                ((GifDrawable) background).gifInfo.setLoopCount(retVal.loopCount);
            }
        }

        return retVal;
    }

    /**
     * Returns false for a null URI or when opening it throws IOException, leaving the view
     * unchanged.
     */
    public static boolean setGifFromUri(ImageView gifView, Uri uri) {
        if (uri != null) {
            try {
                final GifInfoHandle gifInfoHandle = GifInfoHandle.openUri(gifView.getContext()
                        .getContentResolver(), uri);
                final GifDrawable gifDrawable = new GifDrawable(gifInfoHandle, null, null, true);
                gifView.setImageDrawable(gifDrawable);
                return true;
            } catch (final IOException ignored) {
            }
        }
        return false;
    }

    /**
     * Ratio of the screen density to the density the resource was stored for. A default-density
     * resource counts as 160 dpi, so on a 480 dpi screen it gives 480 / 160 = 3.0.
     */
    public static float getDensityScale(Resources resources, int id) {
        final TypedValue value = new TypedValue();
        resources.getValue(id, value, true);
        int value_density = value.density;
        if (value_density == TypedValue.DENSITY_DEFAULT) {
            value_density = DisplayMetrics.DENSITY_DEFAULT;
        } else if (value_density == TypedValue.DENSITY_NONE) {
            // A density-independent resource becomes 0, which the check below turns into a scale
            // of 1.
            value_density = 0;
        }
        final int screen_density = resources.getDisplayMetrics().densityDpi;
        if (value_density > 0 && screen_density > 0) {
            return (float) screen_density / value_density;
        } else {
            return 1.0f;
        }
    }

    /**
     * Sets the GIF as the image when imageResource is true, else as the background. Returns false
     * for a resource of another type, a missing id, or data that fails to load, and the view is
     * left as it was.
     */
    public static boolean setDrawableFromResource(ImageView in, boolean imageResource, int sourceResId) {
        final Resources resources = in.getResources();
        if (resources != null) {
            try {
                if (!resourceTypes.contains(resources.getResourceTypeName(sourceResId))) {
                    return false;
                }
                GifDrawable gifDrawable = new GifDrawable(resources, sourceResId);
                if (imageResource) {
                    in.setImageDrawable(gifDrawable);
                } else {
                    in.setBackground(gifDrawable);
                }
                return true;
            } catch (final IOException | Resources.NotFoundException ignored) {
            }
        }
        return false;
    }

    public static class GifAttributes {
        /**
         * Number of loops to apply; -1 means not set.
         */
        public final int loopCount;
        public boolean freezesAnimation = false;

        public GifAttributes() {
            loopCount = -1;
        }

        public GifAttributes(View gifView, AttributeSet attrs, int defStyle, int defStyleRes) {
            // Values come from attrs, then the default style attribute, then the default style
            // resource, with false and -1 as the fallbacks.
            TypedArray typedArray = gifView.getContext().obtainStyledAttributes(attrs, GifStyleable.GifView, defStyle, defStyleRes);
            freezesAnimation = typedArray.getBoolean(GifStyleable.GifView_freezesAnimation, false);
            loopCount = typedArray.getInt(GifStyleable.GifView_loopCount, -1);
            typedArray.recycle();
        }
    }

    /**
     * Adds to the parsed attributes the source and background ids that could not be loaded as
     * GIFs; 0 means none.
     */
    public static class ResourceGifInfo extends GifAttributes {
        public final int sourceResId;
        public final int backgroundResId;

        public ResourceGifInfo() {
            sourceResId = 0;
            backgroundResId = 0;
        }

        public ResourceGifInfo(ImageView in, AttributeSet attrs, int defStyle, int defStyleRes) {
            super(in, attrs, defStyle, defStyleRes);
            // Image first, then background: each read may set a GifDrawable on the view as a side
            // effect.
            sourceResId = readResourceId(in, attrs, true);
            backgroundResId = readResourceId(in, attrs, false);
        }

        /**
         * Reads android:src or android:background. It returns the id only when it names a raw,
         * drawable or mipmap resource that setDrawableFromResource failed to load; a loaded GIF,
         * an absent attribute or another resource type gives 0.
         */
        public static int readResourceId(ImageView in, AttributeSet attrs, boolean imageResource) {
            final int sourceResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android",
                    imageResource ? "src" : "background", 0);
            if (sourceResId > 0) {
                final String resourceType = in.getResources().getResourceTypeName(sourceResId);
                if (resourceTypes.contains(resourceType) && !setDrawableFromResource(in, imageResource, sourceResId)) {
                    return sourceResId;
                }
            }
            return 0;
        }
    }
}
