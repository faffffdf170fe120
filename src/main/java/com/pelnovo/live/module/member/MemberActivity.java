/*
 * Shows a centred title as the entire VIP screen. start passes show_dialog, privilege and from as
 * extras, but onCreate reads none of them.
 */
package com.pelnovo.live.module.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnovo.live.R;

/** The VIP page, plain: opened on the privilege it was asked for. */
public class MemberActivity extends AppCompatActivity {

    public static void start(Activity activity, boolean showDialog, int privilege, int from) {
        activity.startActivity(new Intent(activity, MemberActivity.class)
                .putExtra("show_dialog", showDialog).putExtra("privilege", privilege).putExtra("from", from));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        // The lone view gets a resource id so it can be found by R.id.member_title.
        title.setId(R.id.member_title);
        title.setGravity(Gravity.CENTER);
        title.setText(R.string.member_title);
        setContentView(title);
    }
}
