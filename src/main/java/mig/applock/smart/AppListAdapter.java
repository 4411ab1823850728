/*
 * Shows installed apps as rows with an icon, a title and a lock checkbox, and records each choice
 * in two arrays indexed by position in the full app list: chkStatus holds the checked state, and
 * locklist holds a package name or "unlock". After a filter, mApps holds a slice that starts at
 * firstindex, so view positions and checkbox ids are shifted by firstindex to reach those arrays.
 * lockListItem must run before setListItems, because setListItems sizes chkStatus from locklist.
 * The contact row and the phone row are locked and unlocked as a pair through referesh and
 * referesh2.
 */
package mig.applock.smart;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mig.app.contact.R;
import mig.app.galleryv2.DataHandler;
import mig.app.galleryv2.MainMenu;

public class AppListAdapter extends BaseAdapter {
	private List<App> mApps;
	private boolean[] chkStatus;
	private ArrayList<String> locklist;
	private Map<String, Drawable> mIcons;
	private Drawable mStdImg;
	Context mContext;
	DataHandler dataHandler;
	int firstindex = 0;
	int selection = 0;

	private LayoutInflater mInflater;
	public static int max_applock_limit = 8;

	public AppListAdapter(Context c) {
		this.mContext = c;
		mInflater = LayoutInflater.from(mContext);
		mStdImg = c.getResources().getDrawable(R.drawable.ic_launcher);
		dataHandler = new DataHandler(mContext);
	}

	public int getCount() {
		return mApps.size();
	}

	public Object getItem(int position) {
		return mApps.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		AppViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.v2_app_row, null);
			holder = new AppViewHolder();
			holder.mTitle = (TextView) convertView.findViewById(R.id.apptitle);
			holder.mIcon = (ImageView) convertView.findViewById(R.id.appicon);
			holder.chk = (CheckBox) convertView.findViewById(R.id.checkBox1);
			convertView.setTag(holder);
		} else {
			holder = (AppViewHolder) convertView.getTag();
		}

		// Row position is local to mApps; adding firstindex gives the slot in the full-list
		// arrays.
		if (chkStatus[firstindex + position] == true) {
			holder.chk.setChecked(true);
		} else {
			holder.chk.setChecked(false);
		}
		// The checkbox id carries the full-list index, so the click listener uses v.getId() rather
		// than the position captured when the row was bound.
		holder.chk.setId(firstindex + position);

		App entry = mApps.get(position);
		holder.setTitle(entry.getTitle());

		if (mIcons != null && mIcons.get(entry.getPackageName()) != null) {
			holder.setIcon(mIcons.get(entry.getPackageName()));
		} else {
			holder.setIcon(mStdImg);
		}

		holder.chk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CheckBox cb = (CheckBox) v;
				if (cb.isChecked()) {
					selection++;

					if (dataHandler.isLockBundleEnable(mContext)) {
						// With the bundle enabled, the new count plus the stored global list must
						// stay within max_applock_limit. For example, with selection 4 and a
						// stored list of 6 that includes settings, the total is 4+6-1=9, which is
						// above 8, so the increment is undone and the box is cleared.
						if (getAppData(selection) > max_applock_limit) {
							selection--;
							cb.setChecked(false);
							MainMenu.showRestrictionDialog("To use all these features and more,download the free version of Gallery & Apps Lock+Hide.",
									mContext);
							return;
						}
					}

					System.out.println("Contatc id "
							+ AppLockActivity.contact_id);
					System.out.println("Contatc cur " + v.getId());
					// contact and phone entries are locked together
					if (v.getId() == AppLockActivity.contact_id
							|| (v.getId() == AppLockActivity.phone_id
									&& AppLockActivity.contact_id >= 0 && AppLockActivity.phone_id >= 0)) {
						// Taken for the contact entry, or for the phone entry only when both ids
						// are set. referesh then ticks both at once.
						referesh();

					} else {
						cb.setChecked(true);
						chkStatus[v.getId()] = true;
						// Subtracting firstindex turns the full-list id back into an index in the
						// current slice.
						locklist.set(v.getId(),
								mApps.get(v.getId() - firstindex)
										.getPackageName());
						System.out.println("<<listsize="
								+ locklist.size());

					}

				} else {
					// contact and phone entries are unlocked together
					if (v.getId() == AppLockActivity.contact_id
							|| (v.getId() == AppLockActivity.phone_id
									&& AppLockActivity.contact_id >= 0 && AppLockActivity.phone_id >= 0)) {
						// For the pair, referesh2 takes a second decrement when phone_id is set,
						// which matches the two increments made when the pair is locked.
						selection--;
						referesh2();

					} else {
						selection--;
						cb.setChecked(false);
						chkStatus[v.getId()] = false;
						locklist.set(v.getId(), "unlock");
					}
				}

			}
		});

		return convertView;
	}

	public void setListItems(List<App> list) {
		mApps = list;
		selection = 0;
		// Resetting selection means only checks made after this call count toward the limit. Slots
		// below firstindex stay false.
		chkStatus = new boolean[locklist.size()];
		for (int i = firstindex; i < chkStatus.length; i++) {
			if (locklist.get(i).equalsIgnoreCase("unlock")) {
				// do nothing
			} else {
				chkStatus[i] = true;

			}
		}
	}

	public void lockListItem(ArrayList<String> list) {
		locklist = list;
	}

	public void setIcons(Map<String, Drawable> icons) {
		mIcons = icons;
	}

	public Map<String, Drawable> getIcons() {
		return mIcons;
	}

	public class AppViewHolder {
		private TextView mTitle;
		private ImageView mIcon;
		private CheckBox chk;

		public void setTitle(String title) {
			mTitle.setText(title);
		}

		public void setIcon(Drawable img) {
			if (img != null)
				mIcon.setImageDrawable(img);
		}

	}

	/**
	 * Collects the run of titles that starts with the constraint, ignoring case, beginning at the
	 * first match. It stops at the first title that does not match. For titles [Alarm, Camera,
	 * Calendar, Chrome] and "ca", the run starts at 1 and keeps Camera and Calendar, then breaks
	 * on Chrome. A title shorter than the constraint is compared whole, so it can never match.
	 */
	public List<App> getFilterResult(List<App> mlList, CharSequence constraint) {
		int findex = getIndex(mlList, constraint.toString());

		List<App> galleryDatas = new ArrayList<App>();

		for (int i = findex; i < mlList.size(); i++) {
			String filter;
			if (mlList.get(i).getTitle().length() > constraint.length())
				filter = mlList.get(i).getTitle()
						.substring(0, constraint.length());
			else
				filter = mlList.get(i).getTitle();
			if (filter.equalsIgnoreCase(constraint.toString()))
				galleryDatas.add(mlList.get(i));
			else
				break;
		}
		return galleryDatas;
	}

	/**
	 * Sets firstindex as a side effect; it becomes 0 when no title matches. getView and the click
	 * handlers then depend on it.
	 */
	private int getIndex(List<App> mlList, String constraint) {
		firstindex = 0;
		for (int i = 0; i < mlList.size(); i++) {
			if (mlList.get(i).getTitle().toUpperCase()
					.startsWith(constraint.toUpperCase())) {
				firstindex = i;
				break;

			}
		}
		return firstindex;

	}

	public boolean[] getArrayCk() {
		return chkStatus;
	}

	/**
	 * Adds the size of the stored "GlobalAppList" to the count and skips the settings package.
	 * When nothing is stored, the count comes back unchanged.
	 */
	public int getAppData(int selected) {

		ArrayList<String> sysArrayList = StoreList.dSerailizedArrayList(mContext,"GlobalAppList");
		if (sysArrayList != null) {
			selected = selected + sysArrayList.size();
			if (sysArrayList.contains("com.android.settings")) {
				selected--;
			}
		}

		System.out.println("<<<selected=" + selected);
		return selected;
	}

	/**
	 * Locks both the contact row and the phone row when each id is set. Only the phone row adds to
	 * selection, because the click has already counted one row. The partner row must lie inside
	 * the current slice for the mApps lookup.
	 */
	public void referesh() {
		if (AppLockActivity.contact_id >= 0) {
			chkStatus[AppLockActivity.contact_id] = true;
			locklist.set(AppLockActivity.contact_id, mApps
					.get(AppLockActivity.contact_id - firstindex)
					.getPackageName());

		}
		if (AppLockActivity.phone_id >= 0) {
			selection++;
			chkStatus[AppLockActivity.phone_id] = true;
			locklist.set(AppLockActivity.phone_id, mApps
					.get(AppLockActivity.phone_id - firstindex).getPackageName());
		}
		// Redraws the rows so the partner row's checkbox shows the new state.
		notifyDataSetChanged();
	}

	public void referesh2() {
		if (AppLockActivity.contact_id >= 0) {
			chkStatus[AppLockActivity.contact_id] = false;
			locklist.set(AppLockActivity.contact_id, "unlock");

		}
		if (AppLockActivity.phone_id >= 0) {
			selection--;
			chkStatus[AppLockActivity.phone_id] = false;
			locklist.set(AppLockActivity.phone_id, "unlock");
		}
		notifyDataSetChanged();
	}
}
