/*
 * Exposes RxJava schedulers that are set up through RxJavaPlugins, so any installed init or
 * runtime hooks can replace the defaults. Each init call gets a Callable that reads a nested
 * holder class. This means a default scheduler is only built if the Callable is invoked, which
 * RxJavaPlugins does when no init hook is set. The holder classes rely on the JVM initializing a
 * nested class on its first access, which creates each default exactly once. getIoScheduler routes
 * the io field through the runtime hook on every call.
 */
package app.scheduler;

import java.util.concurrent.Callable;

import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;

public final class AppSchedulers {
    static final Scheduler single = RxJavaPlugins.initSingleScheduler(new SingleCallable());

    static final Scheduler computation = RxJavaPlugins.initComputationScheduler(new ComputationCallable());

    /**
     * Get the scheduler for IO task
     */
    public static Scheduler getIoScheduler() {
        // The hook is applied on every call, so a handler set after class initialization still
        // takes effect.
        return RxJavaPlugins.onIoScheduler(io);
    }

    static final Scheduler io = RxJavaPlugins.initIoScheduler(new IoCallable());

    /**
     * Taken directly from the trampoline instance, with no plugin init hook.
     */
    static final Scheduler trampoline = TrampolineScheduler.instance();

    static final Scheduler newThread = RxJavaPlugins.initNewThreadScheduler(new NewThreadCallable());

    static final class SingleCallable implements Callable<Scheduler> {
        @Override public Scheduler call() throws Exception {
            return SingleHolder.scheduler;
        }
    }

    static final class ComputationCallable implements Callable<Scheduler> {
        @Override public Scheduler call() throws Exception {
            return ComputationHolder.scheduler;
        }
    }

    static final class IoCallable implements Callable<Scheduler> {
        @Override public Scheduler call() throws Exception {
            return IoHolder.scheduler;
        }
    }

    static final class NewThreadCallable implements Callable<Scheduler> {
        @Override public Scheduler call() throws Exception {
            return NewThreadHolder.scheduler;
        }
    }

    static final class SingleHolder {
        /**
         * Created when SingleCallable first reads this holder, not when AppSchedulers loads.
         */
        static final Scheduler scheduler = new SingleScheduler();
    }

    static final class ComputationHolder {
        static final Scheduler scheduler = new ComputationScheduler();
    }

    static final class IoHolder {
        static final Scheduler scheduler = new IoScheduler();
    }

    static final class NewThreadHolder {
        static final Scheduler scheduler = new NewThreadScheduler();
    }
}
