/*
 * Keeps the in-progress state of a suspended IterationRunner.run call. On resume, it records the
 * delivered value and calls run again with itself.
 */
package app.state;

import app.progress.ProgressRecord;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation frame for a suspend call on IterationRunner. */
public final class MapIteratorStateMachine extends ContinuationImpl {
  /**
   * The key set, iterator, entries and progress stay here between suspensions, so iteration can
   * continue where it stopped.
   */
  public Set keys;
  public Iterator iterator;
  public int label;
  public Map entries;
  public Object value;
  public ProgressRecord progress;
  public final IterationRunner owner;

  public MapIteratorStateMachine(IterationRunner owner, ContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // The resumed value is stored in value, because this frame has no result field.
    this.value = result;
    this.label |= Integer.MIN_VALUE;
    return owner.run(null, this);
  }
}
