/*
 * Static accessor that returns the shared CoroutineState.COROUTINE_SUSPENDED marker constant.
 */
package app.coroutines;

abstract class CoroutineIntrinsics extends CoroutineBase {
    public static Object coroutineSuspended() {
        return CoroutineState.COROUTINE_SUSPENDED;
    }
}
