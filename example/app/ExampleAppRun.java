package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talvirio.sdk.setting.SdkSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import configserver.ConfigServer;

/**
 * Runs ExampleActivity under Robolectric against the config server stand-in, moving the main
 * looper's clock on until the example is done and the server has its reward callback (one minute
 * of real time at most).
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleAppRun {

    @Test
    public void run() throws Exception {
        ConfigServer server = new ConfigServer(ConfigServer.PLACEMENTS);
        SdkSettings.SERVER_URL = server.url();
        try {
            ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
            long end = System.currentTimeMillis() + 60000;
            while (!activity.done || server.rewards().isEmpty()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("the example did not finish");
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(5);
            }
            System.out.println("[example] reward callbacks at the config server: " + server.rewards());
        } finally {
            server.stop();
        }
    }
}
