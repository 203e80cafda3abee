/*
 * Deprecated helpers that build read-only lists from the standard Collections factories. listOf
 * picks the empty, singleton or unmodifiable array-backed form by argument count, so every list
 * returned here rejects modification.
 */
package app.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final public class ListUtils {

    @Deprecated
    public static <T> List<T> emptyList(){
        return Collections.emptyList();
    }

    @Deprecated
    public static <T> List<T> singletonList(T element){
        return Collections.singletonList(element);
    }

    @Deprecated
    public static <T> List<T> listOf(T... elements){
        switch(elements.length){
            case 0:
                return emptyList();
            case 1:
                return singletonList(elements[0]);
            default:
                return Collections.unmodifiableList(Arrays.asList(elements));
        }
    }
}
