/*
 * Starts each block as an async child of the stored scope and awaits it with a fresh frame, so a
 * read yields the block's value or suspends until that value is ready.
 */
package app.scope;

import app.state.SharedStateMachine;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/** Reads the values of suspend blocks run in the coroutine scope that the reads share. */
public final class ScopeProvider {
  public final CoroutineScope scope;

  public ScopeProvider(CoroutineScope scope) {
    this.scope = scope;
  }

  public Object read(Function2 block, Continuation completion) {
    // On resume, the stored result or its failure comes back instead of a second async start.
    if (completion instanceof SharedStateMachine frame && frame.label < 0) {
      frame.label &= Integer.MAX_VALUE;
      ResultKt.throwOnFailure(frame.result);
      return frame.result;
    }
    SharedStateMachine frame = new SharedStateMachine(this, completion);
    frame.label = 1;
    return BuildersKt.async(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block)
        .await(frame);
  }
}
