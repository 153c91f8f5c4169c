package app.progress;

import java.util.ArrayList;
import java.util.List;

/** How many entries a run has and the values that it has produced so far, in order. */
public final class ProgressRecord {
  public final int total;
  public final List<Object> values = new ArrayList<>();

  public ProgressRecord(int total) {
    this.total = total;
  }
}
