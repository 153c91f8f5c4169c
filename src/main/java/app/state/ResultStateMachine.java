/*
 * Keeps the state of a suspended AppService call. On resume, it stores the outcome and calls
 * AppService.collect again with this frame.
 */
package app.state;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation frame for a suspend call on AppService. */
public final class ResultStateMachine extends ContinuationImpl {
  public Object result;
  public int label;
  public final AppService owner;

  public ResultStateMachine(AppService owner, Continuation completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // OR with Integer.MIN_VALUE keeps the low bits, so 2 becomes -2147483646.
    this.label |= Integer.MIN_VALUE;
    return owner.collect(null, this);
  }
}
