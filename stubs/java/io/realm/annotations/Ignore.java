// Replacement for Realm Java's io.realm.annotations.Ignore: a field so marked is not stored, and a
// copy read back from the in-memory Realm has it at its constructor's value.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
