/*
 * Stand-in shared by the ad-wall SDK stand-ins in stubs/: each real SDK opens its own offer-wall pages.
 * Here opening a wall starts this screen, named by the wall and carrying what the app handed to the SDK,
 * and the screen shows it.
 */
package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class WallActivity extends Activity {

    public static void open(Context context, String wall, String appId, String userId) {
        Intent intent = new Intent(context, WallActivity.class)
                .putExtra("wall", wall).putExtra("app_id", appId).putExtra("user_id", userId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getClass().getSimpleName() + " " + getIntent().getExtras());
        setContentView(text);
    }
}
