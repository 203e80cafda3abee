/*
 * Declares one method, now(), returning a long and marked with the Timed annotation.
 */
package app.clock;

import annotation.Timed;

public interface Clock {
    @Timed
    long now();
}
