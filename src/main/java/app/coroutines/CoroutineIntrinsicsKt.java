/*
 * An empty public subclass, so code outside the package can call the inherited coroutineSuspended
 * accessor.
 */
package app.coroutines;

public abstract class CoroutineIntrinsicsKt extends CoroutineIntrinsics {
}
