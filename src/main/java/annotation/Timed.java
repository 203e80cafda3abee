package annotation;

import java.lang.annotation.Documented;

/**
 * Marks a member whose result is a reading of time (see app.clock.Clock); it carries no values.
 */
@Documented
public @interface Timed {
}
