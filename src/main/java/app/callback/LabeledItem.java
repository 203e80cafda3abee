/*
 * Mutable holder pairing an integer index with a label and a detail string.
 */
package app.callback;

public class LabeledItem {
    public int index;
    public String label;
    public String detail;

    public LabeledItem(int index, String label, String detail) {
        this.label = label;
        this.index = index;
        this.detail = detail;
    }
}
