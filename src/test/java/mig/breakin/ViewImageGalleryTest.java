package mig.breakin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaStore;

import mig.app.contact.R;
import mig.app.galleryv2.DataHandler;

@RunWith(RobolectricTestRunner.class)
public class ViewImageGalleryTest {

	static final List<String[]> rows = new ArrayList<>();

	public static class Media extends ContentProvider {
		public boolean onCreate() { return true; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }

		public Cursor query(Uri u, String[] p, String sel, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(new String[] { "_data", "_id", "datetaken" });
			Comparator<String[]> byDate = Comparator.comparingLong(r -> Long.parseLong(r[2]));
			rows.stream().filter(r -> r[0].contains(args[0].replace("%", "")))
					.sorted(sort.endsWith("DESC") ? byDate.reversed() : byDate).forEach(c::addRow);
			return c;
		}
	}

	@Before
	public void setUp() {
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		android.engine.UpdateDialog.exitApp = false;
		android.engine.UpdateDialog.installUpdate = false;
		rows.clear();
		ProviderInfo info = new ProviderInfo();
		info.authority = "media";
		Robolectric.buildContentProvider(Media.class).create(info);
		ShadowMediaStore.setStubBitmapForThumbnails(Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888));
	}

	static File photo(String dir, String date) throws Exception {
		File f = new File(dir, date + ".png");
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		rows.add(new String[] { f.getPath(), "1", date });
		return f;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void answer(int button) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to delete.", shadowOf(d).getMessage().toString());
		d.getButton(button).performClick();
		idle();
	}

	static String date(ListView l, int i) {
		return ((TextView) ((ViewGroup) ((ViewGroup) l.getChildAt(i)).getChildAt(1)).getChildAt(0)).getText().toString();
	}

	@Test
	public void listsBreakInPhotosNewestFirstOpensAndDeletes() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		new DataHandler(c).set_is_Break_in(c, true);
		ViewImageGallery g = Robolectric.buildActivity(ViewImageGallery.class).setup().get();
		assertEquals(View.VISIBLE, g.findViewById(R.id.no_alerts).getVisibility());
		assertFalse(new DataHandler(c).get_is_Break_in(c));

		String dir = ViewImageGallery.imagepath;
		assertTrue(dir.endsWith("/DroidBreak/BreakIn"));
		File old = photo(dir, "1600000000000");
		File other = photo(new File(dir).getParentFile().getParent() + "/DCIM", "1800000000000");
		File recent = photo(dir, "1700000000000");
		g = Robolectric.buildActivity(ViewImageGallery.class).setup().get();
		ListView l = g.findViewById(R.id.listView1);
		View frame = g.findViewById(R.id.user_frame);
		// Apps may not send the media-mounted broadcast; the platform refuses it.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
		assertEquals(View.GONE, g.findViewById(R.id.no_alerts).getVisibility());
		assertEquals(2, l.getAdapter().getCount());
		assertEquals("14/11/2023\n10:13 PM", date(l, 0));
		assertEquals("13/09/2020\n12:26 PM", date(l, 1));

		l.performItemClick(l.getChildAt(1), 1, 0);
		assertEquals(View.VISIBLE, frame.getVisibility());
		assertEquals("13/09/2020\n12:26 PM", ((TextView) g.findViewById(R.id.frame_date)).getText().toString());
		assertNotNull(((ImageView) g.findViewById(R.id.unknown_user_photo)).getDrawable());
		g.findViewById(R.id.remove_frame).performClick();
		assertEquals(View.GONE, frame.getVisibility());

		l.performItemClick(l.getChildAt(0), 0, 0);
		g.findViewById(R.id.frame_delete).performClick();
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(recent.exists());
		assertEquals(2, l.getAdapter().getCount());
		g.findViewById(R.id.frame_delete).performClick();
		answer(AlertDialog.BUTTON_POSITIVE);
		assertFalse(recent.exists());
		assertEquals(View.GONE, frame.getVisibility());
		assertEquals(1, l.getAdapter().getCount());
		assertEquals("13/09/2020\n12:26 PM", date(l, 0));

		((ViewGroup) l.getChildAt(0)).getChildAt(2).performClick();
		answer(AlertDialog.BUTTON_POSITIVE);
		assertFalse(old.exists());
		assertTrue(other.exists());
		assertEquals(0, l.getAdapter().getCount());
	}

	@Test
	public void photoWithoutDateTakenIsListedWithoutDate() throws Exception {
		photo(ViewImageGallery.imagepath, "1600000000000");
		rows.get(0)[2] = null;
		ListView l = Robolectric.buildActivity(ViewImageGallery.class).setup().get().findViewById(R.id.listView1);
		assertEquals(1, l.getAdapter().getCount());
		assertEquals("", date(l, 0));
	}
}
