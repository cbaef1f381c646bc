package app.dortetor;

import b7.b_2;

import c7.d_2;

import java.util.concurrent.Callable;

import z6.l_2;

/**
 * Hooks for the Scheduler instances created or returned through this class.
 */
public abstract class SchedulerHooks {

    /**
     * The handler is read once into a local, so the null check and the call see the same handler.
     */
    private static volatile d_2 initHandler;

    private static volatile d_2 onScheduleHandler;

    /**
     * Any Throwable from the hook, checked or not, is rethrown as whatever b_2.a returns.
     */
    static Object applyFunction(d_2 f, Object p) {
        try {
            return f.apply(p);
        } catch (Throwable ex) {
            throw b_2.a(ex);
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
    static l_2 callWithHook(d_2 h, Callable<l_2> s) {
        // The hook receives the Callable itself, not a Scheduler, so the hook decides whether to
        // call it.
        Object v = applyFunction(h, s);
        if (v == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return (l_2) v;
    }

    static l_2 callScheduler(Callable<l_2> s) {
        try {
            l_2 r = s.call();
            if (r == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return r;
        } catch (Throwable ex) {
            throw b_2.a(ex);
        }
    }

    /**
     * Creates the Scheduler from the Callable, through the init hook if one is set.
     *
     * @param j Callable to call.
     * @return Scheduler.
     * @throws NullPointerException if j is null; NullPointerException if the resulting Scheduler is null
     */
    public static l_2 initScheduler(Callable<l_2> j) {
        if (j == null) {
            throw new NullPointerException("scheduler == null");
        }

        d_2 f = initHandler;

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
    public static l_2 onScheduler(l_2 s) {
        if (s == null) {
            throw new NullPointerException("scheduler == null");
        }

        d_2 f = onScheduleHandler;

        if (f == null) {
            return s;
        }

        // Unlike callWithHook, a null result from this hook is returned without a check.
        return (l_2) applyFunction(f, s);
    }
}
