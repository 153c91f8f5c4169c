/*
 * Parses key=value arguments into an insertion-ordered map, squares each value through AppService,
 * IterationRunner, LambdaFunction and ScopeProvider under runBlocking, and prints the count and
 * the squares.
 */
import app.function.LambdaFunction;
import app.progress.ProgressRecord;
import app.scope.ScopeProvider;
import app.state.AppService;
import app.state.IterationRunner;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/** Collects the squares of key=value arguments and prints the record. */
public class Example {
  public static void main(String[] args) throws InterruptedException {
    Map<String, Integer> entries = new LinkedHashMap<>();
    for (String arg : args) {
      // The limit of 2 keeps any later "=" in the value; an argument with no "=" leaves pair one
      // element long, so pair[1] throws.
      String[] pair = arg.split("=", 2);
      entries.put(pair[0], Integer.parseInt(pair[1]));
    }
    Function2 square = (x, next) -> (Integer) x * (Integer) x;
    Function2 main = (scope, next) -> new AppService(new IterationRunner(
        new LambdaFunction(new ScopeProvider((CoroutineScope) scope), square)))
        .collect(entries, (Continuation) next);
    ProgressRecord record =
        (ProgressRecord) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, main);
    // For args a=2 b=3 this prints "2 entries: [4, 9]".
    System.out.println(record.total + " entries: " + record.values);
  }
}
