package unnamed;

public final class LiveStateHolder {
  public static final LiveStateManager liveState = LiveStateManager.get();
}
