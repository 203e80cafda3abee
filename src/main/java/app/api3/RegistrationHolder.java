/*
 * Holds an API key together with the Boolean task source for one registration, exposed through two
 * getters.
 */
package app.api3;

import com.google.android.gms.tasks.TaskCompletionSource;

final class RegistrationHolder {
    private ApiKey<?> key;
    private TaskCompletionSource<Boolean> future;

    public final TaskCompletionSource<Boolean> getTaskSource() {
        return future;
    }

    public final ApiKey<?> getApiKey() {
        return key;
    }
}
