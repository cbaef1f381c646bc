package app.dortetor;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;

/**
 * Hooks for the Scheduler instances created or returned through this class.
 */
public abstract class SchedulerHooks {

    /**
     * The handler is read once into a local, so the null check and the call see the same handler.
     */
    private static volatile Function initHandler;

    private static volatile Function onScheduleHandler;

    /**
     * Any Throwable from the hook, checked or not, is rethrown as whatever Exceptions.propagate returns.
     */
    static Object applyFunction(Function f, Object p) {
        try {
            return f.apply(p);
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    /**
     * Passes the Callable to the hook function and returns the resulting Scheduler.
     *
     * @param h The hook function
     * @param s Callable that supplies the Scheduler
     * @return Scheduler produced by the hook
     * @throws NullPointerException if the hook returned null
     */
    static Scheduler callWithHook(Function h, Callable<Scheduler> s) {
        // The hook receives the Callable itself, not a Scheduler, so the hook decides whether to
        // call it.
        Object v = applyFunction(h, s);
        if (v == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return (Scheduler) v;
    }

    static Scheduler callScheduler(Callable<Scheduler> s) {
        try {
            Scheduler r = s.call();
            if (r == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return r;
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    /**
     * Creates the Scheduler from the Callable, through the init hook if one is set.
     *
     * @param j Callable to call.
     * @return Scheduler.
     * @throws NullPointerException if j is null; NullPointerException if the resulting Scheduler is null
     */
    public static Scheduler initScheduler(Callable<Scheduler> j) {
        if (j == null) {
            throw new NullPointerException("scheduler == null");
        }

        Function f = initHandler;

        if (f == null) {
            return callScheduler(j);
        }

        return callWithHook(f, j);
    }

    /**
     * Hook for wrapping the final Scheduler returned.
     *
     * @param s The Scheduler to be wrapped.
     * @return Wrapped Scheduler instance, or s if no hook is set.
     * @throws NullPointerException if s is null
     */
    public static Scheduler onScheduler(Scheduler s) {
        if (s == null) {
            throw new NullPointerException("scheduler == null");
        }

        Function f = onScheduleHandler;

        if (f == null) {
            return s;
        }

        // Unlike callWithHook, a null result from this hook is returned without a check.
        return (Scheduler) applyFunction(f, s);
    }
}
