/*
 * Walks the map's key set with an iterator kept in the frame, invoking the function on each value
 * and appending each result to a ProgressRecord sized to the map; an empty map gives total 0 and
 * no values. A suspending invoke returns the marker, and the resume path continues at the next
 * key.
 */
package app.state;

import app.function.LambdaFunction;
import app.progress.ProgressRecord;
import java.util.Map;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Invokes a LambdaFunction on each value of a map and records what it gives. */
public final class IterationRunner {
  public final LambdaFunction function;

  public IterationRunner(LambdaFunction function) {
    this.function = function;
  }

  public Object run(Map entries, ContinuationImpl completion) {
    MapIteratorStateMachine frame;
    if (completion instanceof MapIteratorStateMachine resumed && resumed.label < 0) {
      frame = resumed;
      frame.label &= Integer.MAX_VALUE;
      ResultKt.throwOnFailure(frame.value);
      // This value answers the key taken just before the suspension.
      frame.progress.values.add(frame.value);
    } else {
      frame = new MapIteratorStateMachine(this, completion);
      frame.entries = entries;
      frame.progress = new ProgressRecord(entries.size());
      frame.keys = entries.keySet();
      frame.iterator = frame.keys.iterator();
    }
    while (frame.iterator.hasNext()) {
      frame.label = 1;
      Object value = function.invoke(frame.entries.get(frame.iterator.next()), frame);
      if (value == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
        return value;
      }
      frame.progress.values.add(value);
    }
    return frame.progress;
  }
}
