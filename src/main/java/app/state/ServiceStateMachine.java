/*
 * Saves a suspended AppService call. invokeSuspend stores the delivered value, changes label and
 * hands this frame back to AppService.collect.
 */
package app.state;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation frame for a suspend call on AppService. */
public final class ServiceStateMachine extends ContinuationImpl {
  public Object result;
  public int label;
  public final AppService owner;

  public ServiceStateMachine(AppService owner, Continuation completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The low 31 bits of label are kept, so a stored 3 becomes Integer.MIN_VALUE + 3.
    this.label |= Integer.MIN_VALUE;
    return owner.collect(null, this);
  }
}
