package unnamed;

/** Command that swaps the local and remote stream views. */
public class ExchangeViewTask<T> {
  private final Runnable exchange;

  public ExchangeViewTask(Runnable exchange) {
    this.exchange = exchange;
  }
}
