/*
 * Attribute indices, each the position of an attribute in the array that follows it;
 * GifViewHelper.GifAttributes reads the GifView array through obtainStyledAttributes.
 */
package app.gif;

/**
 * Attribute indices and attribute arrays for the GIF views.
 */
public final class GifStyleable {
    public static final int GifTextureView_gifSource = 0;
    public static final int GifTextureView_isOpaque = 1;

    public static final int[] GifTextureView = new int[]{
            2130903281, 2130903311
    };

    public static final int GifView_freezesAnimation = 0;
    public static final int GifView_loopCount = 1;

    public static final int[] GifView = new int[]{
            2130903279, 2130903409
    };
}
