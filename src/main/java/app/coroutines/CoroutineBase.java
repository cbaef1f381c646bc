package app.coroutines;

/**
 * The JVM half of the coroutine intrinsics that CoroutineIntrinsics extends; nothing here calls
 * a member of it.
 */
abstract class CoroutineBase {
}
