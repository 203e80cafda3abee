package app.api3;

public abstract class RegistrationMethods<A extends com.google.android.gms.common.api.a_2.b_2, L> {
}
