package app.api3;

/**
 * Holds one listener registration stored in the client's map.
 */
public final class RegistrationWrapper {
    public RegistrationMethods<com.google.android.gms.common.api.a_2.b_2, ?> registration;
}
