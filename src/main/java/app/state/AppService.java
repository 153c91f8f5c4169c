/*
 * Wraps IterationRunner.run in its own frame, so the ProgressRecord that run builds, or the
 * suspension marker, reaches collect's caller.
 */
package app.state;

import java.util.Map;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/** Collects the values that an IterationRunner gives for a map into a ProgressRecord. */
public final class AppService {
  public final IterationRunner runner;

  public AppService(IterationRunner runner) {
    this.runner = runner;
  }

  public Object collect(Map entries, Continuation completion) {
    // On resume, the result stored in the frame is returned, or its failure rethrown.
    if (completion instanceof ResultStateMachine frame && frame.label < 0) {
      frame.label &= Integer.MAX_VALUE;
      ResultKt.throwOnFailure(frame.result);
      return frame.result;
    }
    ResultStateMachine frame = new ResultStateMachine(this, completion);
    frame.label = 1;
    return runner.run(entries, frame);
  }
}
