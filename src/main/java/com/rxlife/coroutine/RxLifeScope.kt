/*
 * Wraps a suspending block so it runs with optional start, error and finally callbacks inside a
 * child scope.
 */
package com.rxlife.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive

/**
 * 在子作用域中先执行 [onStart] 再执行 [block]；
 * 出错时若当前作用域仍处于活跃状态则交给 [onError]，否则打印异常堆栈；
 * 最后总会执行 [onFinally]。
 */
internal suspend fun CoroutineScope.runWithCallbacks(
  onStart: (() -> Unit)?, block: suspend CoroutineScope.() -> Unit,
  onFinally: (() -> Unit)?, onError: ((Throwable?) -> Unit)?
) {
  try {
    // coroutineScope waits for every child that block launches and rethrows a child's failure
    // here, so that failure reaches the catch.
    coroutineScope {
      onStart?.invoke()
      block.invoke(this)
    }
  } catch (e: Throwable) {
    // Once the scope is cancelled, isActive is false, so the caught exception is only printed; an
    // exception thrown by onError is printed too, not rethrown.
    if (onError != null && isActive) try {
      onError.invoke(e)
    } catch (e: Throwable) {
      e.printStackTrace()

    } else {
      e.printStackTrace()
    }
  } finally {
    onFinally?.invoke()
  }

}
