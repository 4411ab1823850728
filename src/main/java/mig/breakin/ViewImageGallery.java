/*
 * Lists break-in photos stored under a folder on external storage, newest first, by querying
 * MediaStore for image paths that contain that folder. Creation copies each photo's micro
 * thumbnail, file path and DATE_TAKEN into three parallel lists that share one index. Deleting a
 * photo removes the same index from all three. Tapping a row opens an overlay with the full image
 * rotated and disables the list until the overlay is closed. Deleting from a row's button or from
 * the overlay goes through showPrompt, which acts on current_index. Opening the screen also clears
 * the break-in flag in DataHandler.
 */
package mig.breakin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.engine.AddManager;
import android.engine.UpdateDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import mig.app.contact.R;
import mig.app.galleryv2.DataHandler;

public class ViewImageGallery extends Activity {

	private ArrayList<String> date_time;

	private int count;
	private ArrayList<Bitmap> thumbnails;
	/**
	 * Used both as the LIKE pattern in the media query and as the path handed to the media
	 * scanner.
	 */
	public static String imagepath = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/DroidBreak/BreakIn";
	public static String imagepath2 = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/DroidBreak/BreakIn";
	private boolean[] thumbnailsselection;
	private ArrayList<String> arrPath;
	RelativeLayout frame_bg, user_frame;
	ImageView unknown_user_photo;
	TextView frame_date;
	TextView no_alerts;
	Button remove_frame, frame_delete;
	ListView listview;
	MyList listAdapter;
	LayoutInflater layoutInflater;
	String message = "Are you sure you want to delete.";
	public int current_index = 0;
	AddManager addManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.v2_brek_attempt_gallery2);

		addManager = new AddManager(this);

		// Asks for a rescan of the break-in folder so recently saved photos can show up in the media
		// store.
		MediaScanning();

		user_frame = (RelativeLayout) findViewById(R.id.user_frame);
		frame_bg = (RelativeLayout) findViewById(R.id.frame_bg);
		remove_frame = (Button) findViewById(R.id.remove_frame);
		unknown_user_photo = (ImageView) findViewById(R.id.unknown_user_photo);
		frame_date = (TextView) findViewById(R.id.frame_date);
		frame_delete = (Button) findViewById(R.id.frame_delete);

		remove_frame.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				user_frame.setVisibility(View.GONE);
				listview.setEnabled(true);
				listview.setFocusable(true);
			}
		});

		no_alerts = (TextView) findViewById(R.id.no_alerts);
		listview = (ListView) findViewById(R.id.listView1);
		layoutInflater = getLayoutInflater();
		String[] projection = new String[] { MediaStore.Images.Media.DATA,
				MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATE_TAKEN };

		// The pattern "%path%" matches any stored path that contains the folder, and DATE_TAKEN
		// DESC puts the newest capture at position 0.
		final Cursor imagecursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
				MediaStore.Images.Media.DATA + " LIKE ? ",
				new String[] { "%" + imagepath + "%" },
				MediaStore.Images.Media.DATE_TAKEN + " DESC");

		System.out.println("Total stage 1  " + imagecursor);

		int image_column_index = imagecursor
				.getColumnIndex(MediaStore.Images.Media._ID);

		this.count = imagecursor.getCount();
		this.thumbnails = new ArrayList<Bitmap>();
		this.arrPath = new ArrayList<String>();
		this.thumbnailsselection = new boolean[this.count];
		this.date_time = new ArrayList<String>();

		System.out.println("Total count  " + count);

		for (int i = 0; i < this.count; i++) {
			imagecursor.moveToPosition(i);
			int id = imagecursor.getInt(image_column_index);

			int dataColumnIndex = imagecursor
					.getColumnIndex(MediaStore.Images.Media.DATA);
			thumbnails.add(MediaStore.Images.Thumbnails.getThumbnail(
					getApplicationContext().getContentResolver(), id,
					MediaStore.Images.Thumbnails.MICRO_KIND, null));

			arrPath.add(imagecursor.getString(dataColumnIndex));

			date_time.add(imagecursor.getString(imagecursor
					.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN)));

		}
		// Everything needed has been copied into the lists, so the cursor can be closed; the
		// adapter reads only from the lists.
		imagecursor.close();

		listAdapter = new MyList();
		listview.setAdapter(listAdapter);

		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// While the overlay is visible, further taps are ignored. current_index set here
				// is what the overlay's delete button later removes.
				if (user_frame.getVisibility() == View.GONE) {
					user_frame.setVisibility(View.VISIBLE);

					System.out.println("setting index as " + position);
					current_index = position;
					Bitmap final_bitmap = rotateImage(BitmapFactory
							.decodeFile(arrPath.get(position)));
					unknown_user_photo.setImageBitmap(final_bitmap);
					frame_date.setText("" + getDate(date_time.get(position)));
					listview.setEnabled(false);
					listview.setFocusable(false);
				}
			}
		});

		frame_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				showPrompt(message, v);
			}

		});

		if (date_time.size() == 0)
			no_alerts.setVisibility(View.VISIBLE);

		DataHandler dHandler = new DataHandler(getApplicationContext());
		// Viewing the gallery resets the stored break-in flag to false.
		dHandler.set_is_Break_in(getApplicationContext(), false);

	}

	/**
	 * DATE_TAKEN arrives as a string of epoch milliseconds; a photo without one gives an empty
	 * date, and parseLong throws on non-digits. The output puts the date and a 12-hour time with
	 * AM/PM on separate lines.
	 */
	public static String getDate(String milisec) {
		// A null DATE_TAKEN gives an empty label instead of a parse failure.
		if (milisec == null)
			return "";
		long when = Long.parseLong(milisec);
		DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy\nhh:mm a");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(when);
		return formatter.format(calendar.getTime()) + "";
	}

	/**
	 * Row count follows date_time, which stays the same length as thumbnails and arrPath. Items
	 * and ids are unused here, so getItem returns null and getItemId returns 0.
	 */
	public class MyList extends BaseAdapter {

		@Override
		public int getCount() {

			return date_time.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A fresh row is inflated on each call and convertView is not reused, so the thumbnail
			// is rotated again every time a row is bound.
			final View content_view = layoutInflater.inflate(
					R.layout.layout_content, null);
			ImageView thumbnail = (ImageView) content_view
					.findViewById(R.id.thumbnail);
			TextView date = (TextView) content_view.findViewById(R.id.date);
			TextView time = (TextView) content_view.findViewById(R.id.time);
			Button delButton = (Button) content_view
					.findViewById(R.id.delete_bt);

			thumbnail.setImageBitmap(rotateImage(thumbnails.get(position)));

			date.setText("" + getDate(date_time.get(position)));

			// The position stored as the button id lets the click handler recover which row was
			// tapped.
			date.setId(position);
			delButton.setId(position);

			delButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(final View v) {
					// current_index must be set before the prompt, because its OK handler deletes
					// current_index and not the view's row.
					current_index = v.getId();
					showPrompt(message, v);

				}
			});
			if (date_time.size() == 0)
				no_alerts.setVisibility(View.VISIBLE);

			return content_view;
		}

	}

	/**
	 * Asks the media scanner to rescan the folder path, with no MIME type and no completion
	 * callback.
	 */
	public void MediaScanning() {
		MediaScannerConnection
				.scanFile(this, new String[] { imagepath }, null, null);

	}

	/**
	 * Re-enables the list first, which undoes the lock set when the overlay opened. The three
	 * lists lose the entry only if the file existed; otherwise they stay unchanged.
	 */
	public void deleteFile(int position, View v) {

		System.out.println("to delete " + position);
		listview.setEnabled(true);
		listview.setFocusable(true);

		File file = new File(arrPath.get(position));

		if (file.exists()) {
			file.delete();

			MediaScanning();

			// The same index is removed from all three lists so they stay aligned with each other
			// and with adapter positions.
			date_time.remove(position);
			thumbnails.remove(position);
			arrPath.remove(position);
			listAdapter.notifyDataSetChanged();
			if (date_time.size() == 0)
				no_alerts.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Rotates by 270 degrees with filtering, which swaps the dimensions; a 640x480 bitmap comes
	 * out 480x640.
	 */
	public Bitmap rotateImage(Bitmap bmp) {
		Matrix matrix = new Matrix();
		matrix.postRotate(270);
		Bitmap decodedBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
				bmp.getHeight(), matrix, true);
		return decodedBitmap;
	}

	@Override
	protected void onResume() {
		AddManager.activityState="Resumed";
		// When the update dialog has asked to exit or install, the activity finishes, but the rest
		// of onResume still runs.
		if (UpdateDialog.exitApp||UpdateDialog.installUpdate) {
			this.finish();
		}
		addManager.init(30);
		super.onResume();
	}

	@Override
	protected void onPause() {
		AddManager.activityState="Paused";
		super.onPause();

	}

	/**
	 * OK deletes the photo at current_index, then hides the overlay. Cancel only dismisses, so an
	 * overlay that is open and the disabled list stay as they were.
	 */
	public void showPrompt(String msg, final View view) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		final AlertDialog prompt = alert.create();

		prompt.setTitle("Note:");
		prompt.setMessage(msg);

		prompt.setButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dia, int which) {

				deleteFile(current_index, view);
				user_frame.setVisibility(View.GONE);
				dia.dismiss();
			}
		});
		prompt.setButton2("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dia, int which) {
				dia.dismiss();
			}
		});
		prompt.show();
	}
}
