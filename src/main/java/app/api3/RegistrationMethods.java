/*
 * Empty generic base, typed by client and listener.
 */
package app.api3;

import com.google.android.gms.common.api.Api;

public abstract class RegistrationMethods<A extends Api.AnyClient, L> {
}
