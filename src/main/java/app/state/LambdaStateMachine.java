/*
 * Frame for a suspended LambdaFunction call. On resume, invokeSuspend records the delivered value
 * and passes this same frame back into LambdaFunction.invoke.
 */
package app.state;

import app.function.LambdaFunction;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation frame for a suspend call on LambdaFunction. */
public final class LambdaStateMachine extends ContinuationImpl {
  public Object result;
  public int label;
  public final LambdaFunction owner;

  public LambdaStateMachine(LambdaFunction owner, Continuation completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    // The first argument is null, and the saved state travels in this frame.
    return owner.invoke(null, this);
  }
}
