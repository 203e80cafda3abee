package app.api2;

/**
 * The user-extra API handed to BetApiImpl by UserExtraApiProvider. BetApiImpl keeps the instance
 * but routes no request through it, so it declares no request methods.
 */
public class UserExtraApi {
}
