/*
 * Checks that ContainerActivity builds a fragment from the class name in its FRAGMENT extra, gives
 * it the BUNDLE extra as arguments, and puts it in android.R.id.primary. It also checks that back
 * presses reach that fragment before anything else. Page records what it sees in initData and
 * counts back presses. Its consumeBack flag decides whether the activity's own back listener runs
 * and the activity finishes.
 */
package com.common.architecture.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import org.robolectric.RuntimeEnvironment;

import com.common.architecture.base.mvvm.viewmodel.BaseViewModel;
import com.pelnovo.live.common.mvvm.fragment.CommonMvvmFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ContainerActivityTest {

    /**
     * Only wraps the root view, which is all the page needs for mBinding.getRoot().
     */
    public static class PageBinding extends ViewDataBinding {
        PageBinding(View root) {
            super(root);
        }

        public static PageBinding bind(View view) {
            return new PageBinding(view);
        }
    }

    public static class PageViewModel extends BaseViewModel<Object> {
        public PageViewModel(android.app.Application application) {
            super(application);
        }
    }

    public static class Page extends CommonMvvmFragment<PageBinding, PageViewModel> {
        boolean consumeBack = true;
        int backPresses;
        String loaded;
        String node;
        View bound;

        /**
         * The test expects the container to build the page through this String constructor with
         * node "Page", the class's simple name.
         */
        public Page(String pageNode) {
            super(pageNode);
        }

        @Override
        public int initContentView() {
            // A platform layout, so the test needs no app resource.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public int initVariableId() {
            return 0;
        }

        @Override
        public void initData() {
            // Uses the same "bundle_data" key the test puts in the bundle, which proves the BUNDLE
            // extra became the arguments.
            loaded = getArguments().getString("bundle_data");
            node = pageNode;
            bound = mBinding.getRoot();
        }

        @Override
        public boolean handleOnBackPressed() {
            backPresses++;
            // Returning true tells the activity the page handled the back press.
            return consumeBack;
        }
    }

    @Test
    public void opensFragmentByNameAndRoutesBackToIt() {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_data", "hello");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra(ContainerActivity.FRAGMENT, Page.class.getName())
                .putExtra(ContainerActivity.BUNDLE, bundle);
        ActivityController<ContainerActivity> controller = Robolectric.buildActivity(ContainerActivity.class, intent).setup();
        ContainerActivity activity = controller.get();
        Page page = (Page) activity.getSupportFragmentManager().findFragmentById(android.R.id.primary);

        assertEquals("hello", page.loaded);
        assertEquals("Page", page.node);
        // The binding root must be attached to a window, which proves the inflated view was added
        // to the activity.
        assertTrue(page.bound.isAttachedToWindow());

        // A one-element array, so the lambda can change the count.
        int[] listenerCalls = {0};
        activity.setOnBackPressedListener(() -> listenerCalls[0]++);
        // The page consumes this press, so the listener is not called and the activity stays open.
        activity.onBackPressed();
        assertEquals(1, page.backPresses);
        assertEquals(0, listenerCalls[0]);
        assertFalse(activity.isFinishing());

        // Now the page declines the press, so it falls through to the listener once and the
        // activity finishes.
        page.consumeBack = false;
        activity.onBackPressed();
        assertEquals(2, page.backPresses);
        assertEquals(1, listenerCalls[0]);
        assertTrue(activity.isFinishing());
    }
}
