package app.source;

public interface ValueSource<Z> {

    public abstract int size();

    public abstract void recycle();

    /**
     * Returns the current value; size and recycle leave its meaning to each implementation.
     */
    public abstract Z get();

}
