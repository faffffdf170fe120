/*
 * Opens a minimal chat screen whose only content is a centered title: the peer's nickname, or its
 * uid when the passed IMUser or its nickname is null.
 */
package com.pelnovo.live.module.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.im.model.IMUser;
import com.pelnovo.live.R;

/** The chat with one user, plain: names whom it is with. */
public class IMChatActivity extends AppCompatActivity {

    public static void start(Context context, long uid, IMUser user, int from, String pageNode) {
        Intent intent = new Intent(context, IMChatActivity.class)
                .putExtra("uid", uid).putExtra("user", user).putExtra("from", from).putExtra("page_node", pageNode);
        // Starting an activity from a non-activity context needs the new-task flag, or
        // startActivity fails.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IMUser user = (IMUser) getIntent().getSerializableExtra("user");
        TextView title = new TextView(this);
        title.setId(R.id.chat_title);
        title.setGravity(Gravity.CENTER);
        // Falls back to the uid extra, which shows as 0 when no uid was put.
        title.setText(user != null && user.getNickname() != null ? user.getNickname()
                : String.valueOf(getIntent().getLongExtra("uid", 0)));
        setContentView(title);
    }
}
