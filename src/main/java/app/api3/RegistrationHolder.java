package app.api3;

import task.TaskResultSource;

final class RegistrationHolder {
    private ApiKey<?> key;
    private TaskResultSource<Boolean> future;

    public final TaskResultSource<Boolean> getTaskSource() {
        return future;
    }

    public final ApiKey<?> getApiKey() {
        return key;
    }
}
