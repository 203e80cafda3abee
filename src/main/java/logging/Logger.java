/*
 * Minimal logging contract: print a tagged message and report whether a level is enabled.
 */
package logging;

public interface Logger {
    void println(String tag, String message);

    boolean isLoggable(int level);
}
