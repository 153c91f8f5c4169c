/*
 * Checks the suspend chain end to end: each test runs its call under runBlocking with a provider
 * over that scope, then asserts the values or the exception that come out.
 */
package app.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.function.LambdaFunction;
import app.progress.ProgressRecord;
import app.scope.ScopeProvider;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiFunction;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import org.junit.Test;

/** Runs collect, invoke and read under runBlocking, on a ScopeProvider of its scope. */
public class AppServiceTest {
  private static final Function2 SQUARE = (x, next) -> (Integer) x * (Integer) x;

  /**
   * Hands the call a ScopeProvider over the runBlocking scope plus the coroutine's continuation,
   * and returns whatever runBlocking returns.
   */
  private static Object inScope(BiFunction<ScopeProvider, Continuation, Object> call)
      throws InterruptedException {
    Function2 block =
        (scope, next) -> call.apply(new ScopeProvider((CoroutineScope) scope), (Continuation) next);
    return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
  }

  /**
   * Builds the full AppService chain with the given body; the cast holds because collect finishes
   * with the runner's ProgressRecord.
   */
  private static ProgressRecord collect(Map entries, Function2 body) throws Exception {
    return (ProgressRecord) inScope((provider, next) -> new AppService(
        new IterationRunner(new LambdaFunction(provider, body))).collect(entries, next));
  }

  @Test
  public void collectRecordsEachValueInOrder() throws Exception {
    // TreeMap fixes the key order a, b, which Map.of does not, so the squares come as 4 then 9.
    ProgressRecord record = collect(new TreeMap<>(Map.of("a", 2, "b", 3)), SQUARE);
    assertEquals(2, record.total);
    assertEquals(List.of(4, 9), record.values);
    // An empty map skips the loop, giving total 0 and no values.
    ProgressRecord empty = collect(Map.of(), SQUARE);
    assertEquals(0, empty.total);
    assertEquals(List.of(), empty.values);
  }

  @Test
  public void collectThrowsWhatTheBodyThrows() {
    // parseInt fails on "bad", and the test expects runBlocking to rethrow that
    // NumberFormatException.
    Function2 failing = (x, next) -> Integer.parseInt("bad");
    assertThrows(NumberFormatException.class, () -> collect(Map.of("a", 1), failing));
  }

  @Test
  public void invokeGivesTheBodyValue() throws Exception {
    assertEquals(
        9, inScope((provider, next) -> new LambdaFunction(provider, SQUARE).invoke(3, next)));
  }

  @Test
  public void readGivesTheBlockValue() throws Exception {
    Function2 block = (scope, next) -> "read";
    assertEquals("read", inScope((provider, next) -> provider.read(block, next)));
  }
}
