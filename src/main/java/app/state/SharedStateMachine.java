/*
 * Keeps the state of a suspended ScopeProvider call. When resumed, it stores the delivered value
 * and calls ScopeProvider.read again with itself.
 */
package app.state;

import app.scope.ScopeProvider;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation frame for a suspend call on ScopeProvider. */
public final class SharedStateMachine extends ContinuationImpl {
  public Object result;
  public int label;
  public final ScopeProvider owner;

  public SharedStateMachine(ScopeProvider owner, Continuation completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Only the sign bit changes, so a stored label of 1 reads as Integer.MIN_VALUE + 1.
    this.label |= Integer.MIN_VALUE;
    return owner.read(null, this);
  }
}
