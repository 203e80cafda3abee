/*
 * Mutable holder for one registration typed against any client.
 */
package app.api3;

import com.google.android.gms.common.api.Api;

public final class RegistrationWrapper {
    public RegistrationMethods<Api.AnyClient, ?> registration;
}
