/*
 * Applies its body to one argument inside a block run by ScopeProvider.read, so the caller gets
 * back either the body's value or the suspension marker.
 */
package app.function;

import app.scope.ScopeProvider;
import app.state.LambdaStateMachine;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** A suspend function of one argument whose body is read through a ScopeProvider. */
public final class LambdaFunction {
  public final ScopeProvider provider;
  public final Function2 body;

  public LambdaFunction(ScopeProvider provider, Function2 body) {
    this.provider = provider;
    this.body = body;
  }

  public Object invoke(Object argument, Continuation completion) {
    // A negative label marks a resume: the sign bit is cleared, then a stored failure is rethrown
    // or the stored result returned.
    if (completion instanceof LambdaStateMachine frame && frame.label < 0) {
      frame.label &= Integer.MAX_VALUE;
      ResultKt.throwOnFailure(frame.result);
      return frame.result;
    }
    LambdaStateMachine frame = new LambdaStateMachine(this, completion);
    frame.label = 1;
    return provider.read((scope, next) -> body.invoke(argument, next), frame);
  }
}
