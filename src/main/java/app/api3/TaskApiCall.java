/*
 * API call tied to a task source: subclasses do the work in doExecute, and execute turns any
 * failure into an exception on the task.
 */
package app.api3;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.tasks.TaskCompletionSource;

abstract class TaskApiCall<T> extends FeatureCheckCall {
    protected final TaskCompletionSource<T> taskSource;

    public TaskApiCall(int i, TaskCompletionSource<T> taskSource) {
        super(i);
        this.taskSource = taskSource;
    }

    @Override
    public void onFailure(Status status) {
        this.taskSource.trySetException(new ApiException(status));
    }

    @Override
    public void onException(RuntimeException runtimeException) {
        this.taskSource.trySetException(runtimeException);
    }

    @Override
    public final void execute(ApiManager.ClientConnection<?> apiConsumer) throws DeadObjectException {
        try {
            doExecute(apiConsumer);
        } catch (DeadObjectException e) {
            onFailure(FeatureCheckCall.toStatus(e));
            throw e;
        } catch (RemoteException e2) {
            // Other remote errors only fail the task, with status code 8 from toStatus.
            onFailure(FeatureCheckCall.toStatus(e2));
        } catch (RuntimeException e3) {
            onException(e3);
        }
    }

    protected abstract void doExecute(ApiManager.ClientConnection<?> apiConsumer) throws RemoteException;
}
