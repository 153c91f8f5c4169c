/*
 * Keeps the state of a suspended AppService call. When resumed, it stores the result and calls
 * AppService.collect again with itself.
 */
package app.state;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation frame for a suspend call on AppService. */
public final class FlowStateMachine extends ContinuationImpl {
  public Object result;
  public int label;
  public final AppService owner;

  public FlowStateMachine(AppService owner, Continuation completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Sets the sign bit and keeps the low bits, so a label of 1 becomes Integer.MIN_VALUE + 1.
    this.label |= Integer.MIN_VALUE;
    return owner.collect(null, this);
  }
}
