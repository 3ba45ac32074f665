package app.gif;

/**
 * A piece of a GifDrawable's work, run on its owner's executor.
 */
public abstract class GifTask implements Runnable {
    public final GifDrawable owner;

    public GifTask(GifDrawable owner) {
        this.owner = owner;
    }

    public abstract void execute();

    @Override
    public void run() {
        // Only forwards to execute, so tests can call execute directly on their own thread.
        execute();
    }
}
