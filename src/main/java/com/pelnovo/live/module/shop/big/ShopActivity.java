/*
 * Opens the shop full-screen by hosting a ShopFragment. start passes the caller's source code as
 * the "from" extra. onCreate adds the fragment, wires its shop listener to finish this activity,
 * and then hands the extra to the fragment.
 */
package com.pelnovo.live.module.shop.big;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnovo.live.module.shop.fragment.ShopFragment;

/** The full-screen diamond shop. */
public class ShopActivity extends AppCompatActivity {

  public static void start(Context context, int from) {
    context.startActivity(new Intent(context, ShopActivity.class).putExtra("from", from));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ShopFragment fragment = ShopFragment.create("shop");
    fragment.setShopListener(this::finish);
    // commitNow runs the transaction synchronously, so the fragment is already added when setFrom
    // runs below.
    getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
    // When the activity was started without the extra, the source is 0.
    fragment.setFrom(getIntent().getIntExtra("from", 0));
  }
}
