/*
 * Tracks at most one dialog as showing and queues the rest first in, first out, each with its
 * fragment manager. Each dialog shown registers a lifecycle callback on its manager. When that
 * fragment is destroyed, the callback unregisters itself and, if the dialog is still the tracked
 * one, shows the next dialog in the queue.
 */
package unnamed;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.common.architecture.base.BaseDialogFragment;

import java.util.ArrayDeque;

/** Shows dialogs one after another; one that must show immediately does not wait its turn. */
public class DialogQueueManager {
  private static final DialogQueueManager INSTANCE = new DialogQueueManager();
  private final ArrayDeque<Pair<BaseDialogFragment, FragmentManager>> queue = new ArrayDeque<>();
  private BaseDialogFragment showing;

  public static DialogQueueManager getInstance() {
    return INSTANCE;
  }

  public void pushToQueue(BaseDialogFragment dialog, FragmentManager manager) {
    // A dialog that must show immediately replaces the tracked one. The displaced dialog's
    // destruction then no longer advances the queue, because of the showing check below.
    if (showing == null || dialog.isNeedShowImmediately()) {
      show(dialog, manager);
    } else {
      queue.add(new Pair<>(dialog, manager));
    }
  }

  private void show(BaseDialogFragment dialog, FragmentManager manager) {
    showing = dialog;
    manager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
      @Override
      public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        if (f != dialog) {
          return;
        }
        fm.unregisterFragmentLifecycleCallbacks(this);
        if (showing == dialog) {
          showing = null;
          Pair<BaseDialogFragment, FragmentManager> next = queue.poll();
          if (next != null) {
            show(next.first, next.second);
          }
        }
      }
    }, false);
    // The dialog's class name serves as the fragment tag.
    dialog.show(manager, dialog.getClassName());
  }
}
