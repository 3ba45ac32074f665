package app.gif;

public class StartAnimationTask extends GifTask {
    public final GifDrawable drawable;

    public StartAnimationTask(GifDrawable drawable, GifDrawable owner) {
        super(owner);
        this.drawable = drawable;
    }

    /**
     * Starts drawable, which may differ from the owner, only when gifInfo.reset() is true.
     */
    @Override
    public void execute() {
        if (drawable.gifInfo.reset()) {
            drawable.start();
        }
    }
}
