package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Counts the call screens in front, and per screen class those that do not take incoming media calls. */
public class SceneCounter {
  private static final SceneCounter INSTANCE = new SceneCounter();
  private int count;
  private final Map<Class<?>, Integer> mediaCallDisabled = new HashMap<>();

  public static SceneCounter getInstance() {
    return INSTANCE;
  }

  public void increase() {
    count++;
  }

  public void decrease() {
    count--;
  }

  public void increaseMediaCallDisableScene(Class<?> scene) {
    mediaCallDisabled.merge(scene, 1, Integer::sum);
  }

  public void decreaseMediaCallDisableScene(Class<?> scene) {
    mediaCallDisabled.computeIfPresent(scene, (k, v) -> v > 1 ? v - 1 : null);
  }
}
