package app.source;

public interface ValueSource<Z> {

    public abstract int size();

    public abstract void refresh();

    /**
     * Returns the current value; size and refresh leave its meaning to each implementation.
     */
    public abstract Z get();

}
