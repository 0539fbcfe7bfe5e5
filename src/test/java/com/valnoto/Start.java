package com.valnoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valnoto.activity.LauncherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command's runner: Robolectric hosts the app; this opens LauncherActivity, opens each
 * screen that the app starts in turn, and prints the screen that it reaches.
 */
public class Start extends AppTest {

	@Test
	public void start() throws Exception {
		Activity screen = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		while (true) {
			// Each screen gets 5 seconds to start another one; if it starts none, the loop ends
			// and that screen is the one reported.
			long end = System.currentTimeMillis() + 5000;
			while (shadowOf(screen).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
				shadowOf(android.os.Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next == null) {
				break;
			}
			// The next screen is built from the class the intent names, and is given that intent
			// so its extras reach it.
			screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
		}
		System.out.println("Screen reached: " + screen.getClass().getSimpleName());
		System.out.print(screenText(screen.getWindow().getDecorView()));
	}
}
