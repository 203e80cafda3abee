/*
 * A mutable pair of byte counts, total and current, with no check that current stays within total.
 */
package app.helper;

public class ProgressState {
    private long total;
    private long current;

    public long getCurrent() {
        return current;
    }

    public long getTotal() {
        return total;
    }

    public void setCurrent(long current) {
        this.current = current;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
