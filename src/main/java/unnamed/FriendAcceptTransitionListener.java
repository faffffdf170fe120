/*
 * Hides the fragment's friend request layout when the transition it is attached to ends.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

import com.pelnovo.live.module.match.random.VideoLivingFragment;

/** Once the accept button has gone, the friend request layout goes too. */
public class FriendAcceptTransitionListener extends TransitionListenerAdapter {
  private final VideoLivingFragment<?> fragment;

  public FriendAcceptTransitionListener(VideoLivingFragment<?> fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onTransitionEnd(@NonNull Transition transition) {
    // The transition can end after the fragment has lost its view; the binding is touched only
    // while a view exists.
    if (fragment.getView() != null) {
      fragment.getBinding().friendRequestLayout.setVisibility(View.GONE);
    }
  }
}
