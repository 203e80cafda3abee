/*
 * A single static method that always returns the empty string literal.
 */
package app.helper;

/**
 * The empty string sent for request fields that this client leaves blank.
 */
public class EmptyStrings {

    public static String empty() {
        return "";
    }
}
