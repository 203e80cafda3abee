package app.scheduler;

import java.util.concurrent.Callable;

import io.reactivex.internal.schedulers.a_2;
import io.reactivex.internal.schedulers.b_2;
import io.reactivex.internal.schedulers.c_2;
import io.reactivex.internal.schedulers.f_2;
import io.reactivex.internal.schedulers.g_2;
import w6.o_2;

/**
 * Each scheduler except trampoline is built inside a holder class. That holder's static field is
 * first set only when the class loads, which happens when the matching callable's call() runs.
 */
public final class AppSchedulers {
    static final o_2 single = f7.a_2.h(new SingleCallable());

    static final o_2 computation = f7.a_2.e(new ComputationCallable());

    /**
     * Get the scheduler for IO task
     */
    public static o_2 getIoScheduler() {
        // io is assigned during class initialization, which finishes before any outside call can
        // reach this method, so declaring it further down is harmless.
        return f7.a_2.m(io);
    }

    static final o_2 io = f7.a_2.f(new IoCallable());

    static final o_2 trampoline = g_2.d();

    static final o_2 newThread = f7.a_2.g(new NewThreadCallable());

    static final class SingleCallable implements Callable<o_2> {
        @Override public o_2 call() throws Exception {
            return SingleHolder.scheduler;
        }
    }

    static final class ComputationCallable implements Callable<o_2> {
        @Override public o_2 call() throws Exception {
            return ComputationHolder.scheduler;
        }
    }

    static final class IoCallable implements Callable<o_2> {
        @Override public o_2 call() throws Exception {
            return IoHolder.scheduler;
        }
    }

    static final class NewThreadCallable implements Callable<o_2> {
        @Override public o_2 call() throws Exception {
            return NewThreadHolder.scheduler;
        }
    }

    static final class SingleHolder {
        static final o_2 scheduler = new f_2();
    }

    static final class ComputationHolder {
        static final o_2 scheduler = new a_2();
    }

    static final class IoHolder {
        static final o_2 scheduler = new b_2();
    }

    static final class NewThreadHolder {
        static final o_2 scheduler = new c_2();
    }
}
