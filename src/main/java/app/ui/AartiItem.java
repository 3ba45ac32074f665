package app.ui;

/**
 * One list entry, holding its display text and its number.
 */
public class AartiItem {
    public int number;
    public String text;

    public AartiItem(String text, int number) {
        this.text = text;
        this.number = number;
    }
}
