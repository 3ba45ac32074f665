/*
 * Seeks a drawable's decoder to a fixed frame and renders that frame into the drawable's frame
 * buffer. It then posts the owner's -1 handler message for immediate delivery.
 */
package app.gif;

/**
 * Force render given frame
 */
public class InvalidateTask extends GifTask {

    public final int frameIndex;
    public final GifDrawable drawable;

    public InvalidateTask(GifDrawable drawable, GifDrawable owner, int frameIndex) {
        super(owner);
        this.drawable = drawable;
        this.frameIndex = frameIndex;
    }

    @Override
    public void execute() {
        drawable.gifInfo.seekToFrame(frameIndex, drawable.frameBuffer);
        owner.handler.sendEmptyMessageAtTime(-1, 0);
}}
