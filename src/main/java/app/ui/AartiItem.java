package app.ui;

/**
 * One list entry, holding its display text and its image's drawable id.
 */
public class AartiItem {
    public int imageResId;
    public String text;

    public AartiItem(String text, int imageResId) {
        this.text = text;
        this.imageResId = imageResId;
    }
}
