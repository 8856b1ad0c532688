package standin;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in helper shared by the ad SDK stand-ins (Google Mobile Ads, AppLovin): shows a
 * full-screen ad as a plain view over the activity. It reports shown at once, a click when the
 * view is clicked, and after DISPLAY_MILLIS the end (a rewarded ad's reward) and then hidden.
 */
public final class FullScreenAd {

    public static final long DISPLAY_MILLIS = 5000L;

    /**
     * The content description of the view, by which a user (or a test) finds it.
     */
    public static final String CONTENT_DESCRIPTION = "full-screen ad";

    private FullScreenAd() {
    }

    public static void show(final Activity activity, String label, final Runnable shown, final Runnable clicked,
                            final Runnable ended, final Runnable hidden) {
        final TextView view = new TextView(activity);
        view.setText(label);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF263238);
        view.setGravity(Gravity.CENTER);
        view.setContentDescription(CONTENT_DESCRIPTION);
        view.setOnClickListener(v -> clicked.run());
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            shown.run();
        });
        handler.postDelayed(() -> {
            if (ended != null) {
                ended.run();
            }
            ((ViewGroup) view.getParent()).removeView(view);
            hidden.run();
        }, DISPLAY_MILLIS);
    }
}
