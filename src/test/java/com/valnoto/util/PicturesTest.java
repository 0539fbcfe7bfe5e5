package com.valnoto.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valnoto.AppTest;
import com.valnoto.activity.R;
import com.valnoto.adapter.TeamAdapter;
import com.valnoto.bean.Teambean;
import com.valnoto.net.PicUploadTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Pictures: server-named logos shown through the cache, and uploads shown again at their path. */
public class PicturesTest extends AppTest {

	@Test
	public void teamLogoIsDownloadedCachedAndShownAndMissingOneShowsPlaceholder() {
		server.store.pictures.put("/Upload/logo.png", png(60, 60, Color.RED));
		server.store.teams.get("2").put("logo", "/Upload/missing.png");
		addTeam("20", "/Upload/logo.png");
		TeamAdapter adapter = new TeamAdapter(context(), teams());

		// The test relies on the list giving the seed team first: row 0 has the logo the server
		// lacks, and row 1 has the added team's logo.
		ImageView missing = logo(adapter.getView(0, null, new FrameLayout(context())));
		ImageView logo = logo(adapter.getView(1, null, new FrameLayout(context())));
		assertPlaceholder(missing);
		assertPlaceholder(logo);
		// One download thread: the missing picture has failed once the other one shows
		waitFor(() -> shown(logo) != null);
		assertSize(60, 60, shown(logo));
		assertPlaceholder(missing);

		// Shown again from the cache, with no download, as often as rows are drawn, and no file is left open
		server.store.pictures.clear();
		// With no pictures left on the server, a logo can only come from the cache. It is checked
		// at once with no wait, so getView must set a cached picture itself. The count of this
		// process's open descriptors is taken before the 50 redraws.
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 50; i++) {
			assertSize(60, 60, shown(logo(adapter.getView(1, null, new FrameLayout(context())))));
		}
		// Ten descriptors of slack allow for other threads; leaking one per row would add 50.
		assertTrue(new File("/proc/self/fd").list().length < open + 10);

		// A failure is not cached: once the server has the picture, it shows
		server.store.pictures.put("/Upload/missing.png", png(30, 30, Color.BLUE));
		ImageView again = logo(adapter.getView(0, null, new FrameLayout(context())));
		// Showing the placeholder first and then the picture proves the earlier failure was
		// neither cached nor final.
		assertPlaceholder(again);
		waitFor(() -> shown(again) != null);
		assertSize(30, 30, shown(again));
	}

	@Test
	public void uploadedPictureIsStoredAndShownAtItsPath() throws Exception {
		// A full-size gallery picture, left half red and right half blue, prepared as the
		// screens do before PicUploadTask
		int[] colors = new int[960 * 480];
		// Column i % 960 below 480 is red, so the seam lies at x=480.
		for (int i = 0; i < colors.length; i++)
			colors[i] = i % 960 < 480 ? Color.RED : Color.BLUE;
		Bitmap photo = Bitmap.createBitmap(colors, 960, 480, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		BitmapUtils.prepareForUpload(photo).compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] bytes = baos.toByteArray();
		String base64 = Base64.encodeToString(bytes, 0, bytes.length, Base64.DEFAULT);

		// A one-element array lets the listener lambda store the reply, since captured locals must
		// be effectively final.
		String[] reply = new String[1];
		PicUploadTask task = new PicUploadTask();
		task.setListener(json -> reply[0] = json);
		task.execute("http://www.teamapp.example/ShowPage/uploadFile.aspx", base64);
		waitFor(() -> reply[0] != null);
		JSONObject json = new JSONObject(reply[0]);
		assertEquals("ok", json.getString("status"));
		String path = json.getString("data");

		byte[] stored = server.store.pictures.get(path);
		Bitmap picture = BitmapFactory.decodeByteArray(stored, 0, stored.length);
		// The 960x480 photo is stored at 640x320, the same 2:1 ratio. The pixels tested lie far
		// from the seam at x=320, where scaling may blend the two colors.
		assertSize(640, 320, picture);
		assertEquals(Color.RED, picture.getPixel(10, 160));
		assertEquals(Color.BLUE, picture.getPixel(630, 160));

		// The team's logo set to the uploaded path shows that picture
		server.store.teams.get("2").put("logo", path);
		ImageView logo = logo(new TeamAdapter(context(), teams()).getView(0, null,
				new FrameLayout(context())));
		waitFor(() -> shown(logo) != null);
		assertSize(640, 320, shown(logo));
	}

	@Test
	public void recycledRowKeepsItsOwnLogoWhenAnEarlierDownloadFinishes() {
		server.store.pictures.put("/Upload/a.png", png(60, 60, Color.RED));
		server.store.pictures.put("/Upload/b.png", png(90, 45, Color.BLUE));
		server.store.teams.get("2").put("logo", "/Upload/a.png");
		addTeam("20", "/Upload/b.png");
		TeamAdapter adapter = new TeamAdapter(context(), teams());
		ImageView b = logo(adapter.getView(1, null, new FrameLayout(context())));
		// B's logo is cached before any row is reused for it.
		waitFor(() -> shown(b) != null);

		// The row starts loading team A's logo, then is reused for team B (cached) before A arrives
		View row = adapter.getView(0, null, new FrameLayout(context()));
		// A's row is reused for B while A's download may still be running.
		adapter.getView(1, row, new FrameLayout(context()));
		assertSize(90, 45, shown(logo(row)));
		// A is shown on a fresh view to wait until it has arrived. The reused row must still show
		// B, not A.
		ImageView a = logo(adapter.getView(0, null, new FrameLayout(context())));
		waitFor(() -> shown(a) != null);
		assertSize(60, 60, shown(a));
		assertSize(90, 45, shown(logo(row)));
	}

	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** A second team like the seed's, with this logo path. */
	private static void addTeam(String id, String logo) {
		// A copy of the seed team, so every other field parses as the seed's does.
		Map<String, String> team = new LinkedHashMap<>(server.store.teams.get("2"));
		team.put("id", id);
		team.put("name", "深圳鲨鱼");
		team.put("logo", logo);
		server.store.teams.put(id, team);
	}

	/** The team list as TeamFragment asks for and parses it. */
	private static java.util.LinkedList<Teambean.Data> teams() {
		String reply = post("TeamCenter.aspx", AppUtils.buildRequestData(new String[] { "1", "10", "", ",," }, "ajax_Show"));
		return JsonUtils.fromJson(reply, Teambean.class).getData();
	}

	private static byte[] png(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument has no effect and the colors come back exact.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	private static ImageView logo(View row) {
		return (ImageView) row.findViewById(R.id.team_img);
	}

	/** The downloaded picture the view shows, or null while it shows a resource. */
	private static Bitmap shown(ImageView view) {
		// The placeholder is also a BitmapDrawable, so its resource id is what tells it apart.
		return view.getDrawable() instanceof BitmapDrawable
				&& shadowOf(view.getDrawable()).getCreatedFromResId() != R.drawable.team_def
						? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
	}

	private static void assertPlaceholder(ImageView view) {
		assertEquals(R.drawable.team_def, shadowOf(view.getDrawable()).getCreatedFromResId());
		assertNull(shown(view));
	}

	private static void assertSize(int width, int height, Bitmap bitmap) {
		// Compared as one string so that a failure shows both sizes.
		assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
	}
}
