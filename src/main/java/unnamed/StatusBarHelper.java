/*
 * Makes a page draw under the status bar. The helper is obtained with with(...), and the setters
 * only store values; nothing is applied until init. init sets the window flags and gives the
 * supplied view the bar's height.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** Lays pages out under a transparent status bar: a status-bar view takes the bar's height. */
public final class StatusBarHelper {
    private final Activity activity;
    private View statusBarView;
    private boolean darkFont;

    private StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarHelper with(Fragment fragment) {
        return new StatusBarHelper(fragment.requireActivity());
    }

    public static StatusBarHelper with(Activity activity) {
        return new StatusBarHelper(activity);
    }

    public static int getStatusBarHeight(Context context) {
        // Reads the platform dimension status_bar_height; getIdentifier returns 0 when it is
        // missing, and the height is then 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Fragment fragment) {
        return getStatusBarHeight(fragment.requireContext());
    }

    public StatusBarHelper statusBarView(View view) {
        statusBarView = view;
        return this;
    }

    public StatusBarHelper statusBarDarkFont(boolean dark) {
        darkFont = dark;
        return this;
    }

    public void init() {
        View decor = activity.getWindow().getDecorView();
        // LAYOUT_FULLSCREEN lets content extend behind the status bar; LAYOUT_STABLE keeps the
        // insets steady when the bars show or hide.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // LIGHT_STATUS_BAR turns the status bar icons dark, for light backgrounds.
        decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags);
        if (statusBarView != null) {
            // The view must already have layout params, as from inflation into a parent; otherwise
            // params is null here.
            ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
            params.height = getStatusBarHeight(activity);
            statusBarView.setLayoutParams(params);
        }
    }
}
