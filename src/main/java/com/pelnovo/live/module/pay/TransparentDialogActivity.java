/*
 * Opens a see-through activity whose only job is to host the half-screen shop. Closing the shop
 * finishes the activity.
 */
package com.pelnovo.live.module.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnovo.live.module.shop.half.ShopDialog;

/** A see-through page over the current screen that shows the half-screen shop and ends with it. */
public class TransparentDialogActivity extends AppCompatActivity {

  public static void start(Context context, int type, int from, String profileFrom, String pageNode) {
    Intent intent = new Intent(context, TransparentDialogActivity.class)
        .putExtra("from", from).putExtra("page_node", pageNode);
    // Starting an activity from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The shop is created only on first creation. After recreation, the fragment manager restores
    // the dialog it was already showing.
    if (savedInstanceState == null) {
      ShopDialog dialog = ShopDialog.create(getIntent().getIntExtra("from", 0), 2,
          getIntent().getStringExtra("page_node"));
      dialog.setDialogDismissListener(d -> finish());
      dialog.show(getSupportFragmentManager());
    }
  }
}
