/*
 * Shows installed apps in two tabs, launchable system apps and other apps, and lets the user mark
 * each one as locked. The marks are kept in two lists that line up by index with the shown app
 * list, and each entry holds either the package name or the word "unlock". On every resume the
 * stored lists are read back and LoadApps gathers packages in the background. setSystemApps or
 * setThiredApps then realigns the stored marks with the fresh list, and LoadIconsTask fills in the
 * icons. updateServiceList runs on pause and before each tab switch; it merges the locked entries
 * into one global list, stores all three lists through StoreList and hands the global list to
 * Lockservice. Two toggle buttons add or remove fixed sets of activity names in a second stored
 * list, which Lockservice receives through updatedArrayListGallery.
 */
package mig.applock.smart;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.engine.AddManager;
import android.engine.UpdateDialog;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mig.app.contact.R;
import mig.app.galleryv2.DataHandler;
import mig.app.galleryv2.Lockservice;
import mig.app.galleryv2.MainMenu;
import mig.app.galleryv2.ShowDialogs;
import mig.app.galleryv2.V2_Password_Page;

/**
 * Holds the state shared by the listeners, tasks and lifecycle methods. mApps is also written from
 * the LoadApps background thread.
 */
public class AppLockActivity extends Activity {

	/**
	 * Id passed to showDialog. onCreateDialog builds the spinner for it and stores it in
	 * progressDialog, which both background tasks later close.
	 */
	static final int DIALOG_UPLOAD_PROGRESS = 1;
	ProgressDialog progressDialog;
	AddManager addManager;
	/**
	 * Per-tab lock marks. After setSystemApps or setThiredApps, entry i is either the package name
	 * of mApps[i] or the literal "unlock".
	 */
	ArrayList<String> systemlocklist,thiredlocklist;
	private ListView mAppsList;
	private List<App> mApps;
	private Button systemApps;
	private Button thiredpartyApps;
	private AppListAdapter mAdapter;
	private EditText searching;
	ImageButton lock_all_button;
	ImageView gallery_lock_bt,sms_lock_bt;
	TextView lock_all_text;

	/**
	 * Activity and package names that the gallery and contact toggles add or remove. Both toggles
	 * share this list, and it is stored under GlobalAppListGallery.
	 */
	ArrayList<String> app_list_data = new ArrayList<String>(); 

	public boolean has_phone = false;

	/**
	 * Selects the tab. True lists launchable system apps and uses systemlocklist; false lists the
	 * other apps and uses thiredlocklist.
	 */
	private boolean ONLY_SYSTEM_APPS = true;
	LinearLayout native_apps,downloaded_apps;
	TextView native_apps_text,downloaded_apps_text;
	DataHandler dataHandler;
	Lockservice lockservice;
	/**
	 * Merged list of locked packages. updateServiceList clears and refills it on every call rather
	 * than editing it in place.
	 */
	ArrayList<String> Globallocklist = new ArrayList<String>();
	ProgressDialog myProgressDialog;
	/**
	 * True when the stored global list already named the settings package at creation.
	 * updateServiceList re-adds that package because the system tab leaves out any app labelled
	 * Settings, so no row can carry its mark.
	 */
	boolean is_setting_lock = false;
	ArrayList<String> SettingsList = new ArrayList<String>();
	public static int contact_id = -51;
	public static int phone_id = -51;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Keeps the keyboard closed on entry even though the search field is on screen.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.v2_appl_ist_2);
		contact_id = -1;
		
		addManager = new AddManager(this); 
		dataHandler = new DataHandler(AppLockActivity.this);
		lockservice = new Lockservice();
		
		// Cleared here, so the resume that follows creation does not open the password page.
		// onResume sets the flag true again afterwards.
		MainMenu.ask_password      = false;
		
        // Reads the stored global lock list only to learn whether settings is locked. Null means
        // nothing was stored.
        SettingsList = StoreList.dSerailizedArrayList(AppLockActivity.this,"GlobalAppList");
       
        if(SettingsList!=null && SettingsList.contains("com.android.settings"))
        is_setting_lock = true;
        
		mAppsList = (ListView) findViewById(R.id.appslist);
		systemApps = (Button)findViewById(R.id.button1);
		thiredpartyApps = (Button)findViewById(R.id.button2);
		
		mAdapter = new AppListAdapter(AppLockActivity.this);
		 

		 native_apps			  =        (LinearLayout)       findViewById(R.id.v2_appslock_native);
		 downloaded_apps		  =        (LinearLayout)       findViewById(R.id.v2_appslock_downloaded);
		 native_apps_text         =        (TextView)           findViewById(R.id.v2_appslock_native_text);
		 downloaded_apps_text	  =		   (TextView)      	    findViewById(R.id.v2_apps_downloaded_text);
		 
		 native_apps.setOnClickListener		(buttonclick);
		 downloaded_apps.setOnClickListener	(buttonclick);
		 
		 
		/***** This is For Searching Views ******************/
		searching = (EditText)findViewById(R.id.searchtext);
		searching.addTextChangedListener(watcher);
		
		
		lock_all_text    =    (TextView)      findViewById(R.id.v2_lock_all_text);
		lock_all_button  =    (ImageButton)   findViewById(R.id.v2_lockall);
		 gallery_lock_bt  =  (ImageView)   findViewById(R.id.gallery_lock_button);
	     sms_lock_bt  =  (ImageView)   findViewById(R.id.sms_lock_button);

		lock_all_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				 // The lock-all control works only when MainMenu.restrictionfied is true.
				 // Otherwise a restriction dialog is shown and no marks change.
				 if(MainMenu.restrictionfied){  
			       	 
					// Takes the adapter's checkbox array and edits it in place, so
					// notifyDataSetChanged redraws from the same array. The loops expect this
					// array, mApps and the current tab list to have the same length.
					chkStatus = mAdapter.getArrayCk();

					// The label doubles as state: "Lock All" means at least one row is unchecked,
					// as set by setLockBg.
					if(lock_all_text.getText().toString().equals("Lock All")){

						// Locking all is refused while DataHandler reports the lock bundle
						// enabled; the feature dialog is shown instead.
						if(!dataHandler.isLockBundleEnable(AppLockActivity.this)){

							for(int i=0; i<chkStatus.length; i++){
								chkStatus[i] = true;

								// Writes only into the list of the open tab, so the other tab's
								// marks stay untouched until updateServiceList merges both.
								if(ONLY_SYSTEM_APPS)
									systemlocklist.set(i, mApps.get(i).getPackageName());
								else
									thiredlocklist.set(i, mApps.get(i).getPackageName());
							}

							mAdapter.notifyDataSetChanged();

							lock_all_text.setText("Unlock All");
							lock_all_button.setBackgroundResource(R.drawable.v2_applock_lockall);

						}
						else{
							new ShowDialogs().ShowFeatureDialog2(AppLockActivity.this);
						}

					}

					else{

						// Unlocking all writes the literal "unlock" into every slot, which is the
						// value updateServiceList skips.
						for(int i=0; i<chkStatus.length; i++){
							chkStatus[i] = false;

							if(ONLY_SYSTEM_APPS)
								systemlocklist.set(i,"unlock");
							else
								thiredlocklist.set(i, "unlock");
						}

						mAdapter.notifyDataSetChanged();

						lock_all_text.setText("Lock All");
						lock_all_button.setBackgroundResource(R.drawable.v2_applock_unlockall);

					}

				}                 
      else{
				 
				 MainMenu.showRestrictionDialog("To use all these features and more,download the free version of Gallery & Apps Lock+Hide.", AppLockActivity.this);
				 
			 }

				
			}
		});	
		   // If nothing is stored under GlobalAppListGallery, the empty list from the field
		   // initializer stays, so the toggle methods always have a list to edit.
		   ArrayList<String> app_list_data2 = StoreList.dSerailizedArrayList(getApplicationContext(),"GlobalAppListGallery");
		
		   if(app_list_data2 != null )
        	app_list_data = app_list_data2;
		  gallery_lock_bt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					handleActivate();
				}
			});
		  
		  sms_lock_bt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					handleSmsActivate();
				
				}
			});
		  
		 // Sets both toggle icons from the stored DataHandler states without changing any list.
		 initSet();
		 initSet1();
		
	}
	
	
	
	
	
	/**
	 * Reloads the app list on the UI thread, replacing the list LoadApps just built, then realigns
	 * systemlocklist with it. Example: stored marks [x, y] and apps with packages [x, z] give [x,
	 * unlock]; y is dropped because no shown app has it.
	 */
	private void setSystemApps() {
		
		mApps = loadInstalledApps(ONLY_SYSTEM_APPS);
			
		ArrayList<String> templist=new ArrayList<String>();
		
		for(int i=0;i<mApps.size();i++){
			
			if(systemlocklist.contains(mApps.get(i).getPackageName())){
				
				templist.add(mApps.get(i).getPackageName());
				
			}
			else{			
				
				templist.add("unlock");
			}
		}
		
		if(systemlocklist.size()>0){
			systemlocklist.clear();
		}
		
		systemlocklist=templist;
		
		// The adapter gets the marks before the items, so the rows match the new list by index.
		mAdapter.lockListItem(systemlocklist);
		mAdapter.setListItems(mApps);	
		
		mAppsList.setAdapter(mAdapter);										
		// Icons load in a second task while the adapter is already attached, so rows appear first
		// and icons arrive when that task's onPostExecute refreshes the list.
		new LoadIconsTask().execute(mApps.toArray(new App[0])); 
		
		// Clears any query, and the text watcher then resets the adapter to the full mApps list.
		searching.setText("");
	}

	/**
	 * Same realignment as setSystemApps, applied to the downloaded tab with thiredlocklist.
	 */
	private void setThiredApps() {
		mApps = loadInstalledApps(ONLY_SYSTEM_APPS);
		ArrayList<String> templist=new ArrayList<String>();
		
		for(int i=0;i<mApps.size();i++){
			
			if(thiredlocklist.contains(mApps.get(i).getPackageName())){
				
				templist.add(mApps.get(i).getPackageName());
			}
			else{
				
				templist.add("unlock");
			}
		}
		
		if(thiredlocklist.size()>0){
			thiredlocklist.clear();
		}
		
		thiredlocklist=templist;
		
		mAdapter.lockListItem(thiredlocklist);
		mAdapter.setListItems(mApps);	
		
		mAppsList.setAdapter(mAdapter);										
		
		new LoadIconsTask().execute(mApps.toArray(new App[0])); 
		
		searching.setText("");
		
	}

	/**
	 * Scans every installed package twice. The first pass only sets has_phone when a launchable
	 * package is labelled Phone, ignoring case. The second pass builds the App list for the chosen
	 * mode. Called from the LoadApps background thread and from setSystemApps and setThiredApps on
	 * the UI thread.
	 */
	private List<App> loadInstalledApps(boolean onlySysApps) {

		List<App> apps =  new ArrayList<App>();

		PackageManager packageManager = getPackageManager();
		System.out.println("packs obj "+packageManager);
		List<PackageInfo> packs =packageManager.getInstalledPackages(0);

		System.out.println("packs "+packs.size());

		for(int i=0;i<packs.size();i++) {
			PackageInfo p = packs.get(i);
			
			Intent intent = packageManager.getLaunchIntentForPackage(p.packageName);
			
			ApplicationInfo applicationInfo = p.applicationInfo;

			if(intent != null){
				System.out.println("setting levels"+p.applicationInfo.loadLabel(packageManager));
				if(p.applicationInfo.loadLabel(packageManager).toString().equalsIgnoreCase("Phone")){
				System.out.println("setting true");

					// This method only ever sets the flag to true, never back to false.
					has_phone = true;
				}
			}

		}

		for(int i=0;i<packs.size();i++) {
			PackageInfo p = packs.get(i);
			ApplicationInfo a = p.applicationInfo;
			App app = new App();

			// System mode lists only launchable system apps, minus those labelled Settings,
			// Gallery or Contacts. Downloaded mode lists every non-system package except this
			// app itself, and does not check for a launch intent.
			if(onlySysApps){
				if((a.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM ){

					Intent intent = packageManager.getLaunchIntentForPackage(p.packageName);
					if(intent != null)
					{

						if(!p.applicationInfo.loadLabel(packageManager).toString().equalsIgnoreCase("Settings") && !p.applicationInfo.loadLabel(packageManager).toString().equalsIgnoreCase("Gallery") && !p.applicationInfo.loadLabel(packageManager).toString().equalsIgnoreCase("Contacts")  ){

							app.setTitle(p.applicationInfo.loadLabel(packageManager).toString());
							app.setPackageName(p.packageName);
							apps.add(app);
						}

					}
				}

			}

			else{

				if(((a.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) == false ){

					// Leaves this app's own package out of the downloaded list.
					if(!p.packageName.equals(getPackageName())){
						app.setTitle(p.applicationInfo.loadLabel(packageManager).toString());
						app.setPackageName(p.packageName);
						apps.add(app);

					}

				}


			}	
			
			// The list is sorted with IgnoreCaseComparator, so the returned order is that
			// comparator's order.
			IgnoreCaseComparator icc = new IgnoreCaseComparator();
			Collections.sort(apps, icc);

		}

		return apps;
	}
	
	/**
	 * Prints the name and type of each account known to AccountManager, then the total count.
	 */
	private void getAcountInformation() {
		
		Account[] accounts =AccountManager.get(getApplicationContext()).getAccounts();
		for(int i=0;i<accounts.length;i++){
			System.out.println("account name="+accounts[i].name);
			System.out.println("account type="+accounts[i].type);
		}
		
		
		
		System.out.println("total acount="+accounts.length);
	}
	
		
	/******* Rebuilds, stores and publishes the locked app list **************/
	
   private void updateServiceList(){
		
	   // Example: with is_setting_lock true, systemlocklist [a, unlock, b] and thiredlocklist
	   // [unlock, c], the result is [com.android.settings, a, b, c]. Entries equal to "unlock",
	   // ignoring case, are skipped.
	   if(Globallocklist !=null && Globallocklist.size()>0)
		Globallocklist.clear();
	   
	    if(is_setting_lock)
	    	Globallocklist.add("com.android.settings");
	    
		for(int i=0; systemlocklist!=null && i<systemlocklist.size();i++){
			if(!systemlocklist.get(i).equalsIgnoreCase("unlock")){
				Globallocklist.add(systemlocklist.get(i));
			}
		}

		for(int i=0; thiredlocklist!=null && i<thiredlocklist.size();i++){
			
			if(thiredlocklist !=null && !thiredlocklist.get(i).equalsIgnoreCase("unlock")){
				Globallocklist.add(thiredlocklist.get(i));
			}
		}
		
		// Both tab lists are stored with their "unlock" placeholders. getStoreList reads them
		// back, and the realignment matches by package name, so the placeholders carry no weight.
		if(systemlocklist != null)
		StoreList.SerailizedArrayList(systemlocklist, AppLockActivity.this, "SystemAppList");
		
		if(thiredlocklist != null)
		StoreList.SerailizedArrayList(thiredlocklist, AppLockActivity.this, "ThiredAppList");
		
		if(Globallocklist != null){
			StoreList.SerailizedArrayList(Globallocklist, AppLockActivity.this, "GlobalAppList");							
			// Lockservice gets the same list that was just stored, so the stored copy and the
			// service copy match.
			Lockservice.updatedArrayList(Globallocklist);
		}
		
	}
	
   
   
	/***** This is For Initial LOad Store List *********************/
	
	private void getStoreList(){
		// Null from StoreList means nothing was stored. An empty list keeps the later contains and
		// size calls working.
		systemlocklist=StoreList.dSerailizedArrayList(AppLockActivity.this, "SystemAppList");
		if(systemlocklist ==  null)
			systemlocklist = new ArrayList<String>();
		
		thiredlocklist=StoreList.dSerailizedArrayList(AppLockActivity.this, "ThiredAppList");
		if(thiredlocklist ==  null)
			thiredlocklist = new ArrayList<String>();
	}
	
	protected void onPause() {
		
		// Publishes the current marks before pausing, so changes made in either tab are stored and
		// reach Lockservice.
		updateServiceList();
	
		// Running state is set false when getList1 or getList2 holds any entry, and true when both
		// are null or empty.
		if( ( Lockservice.getList1() != null && Lockservice.getList1().size() != 0)  ||
		         (	Lockservice.getList2() != null && Lockservice.getList2().size() != 0 ) ) {

			dataHandler.set_App_Running_State(getApplicationContext(),false);
		}
		else
		{
			dataHandler.set_App_Running_State(getApplicationContext(),true);
		}
		
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// The stored lists are reread on each resume, before LoadApps runs, because setSystemApps
		// and setThiredApps realign them.
		getStoreList();
		
		new LoadApps().execute("");
	
		// checkPasswordPage acts only while MainMenu.ask_password is true. The flag is then
		// cleared, checked again, and left true, so the next resume asks unless the back key
		// clears it first.
		checkPasswordPage();
		MainMenu.ask_password = false;
		checkPasswordPage();
		MainMenu.ask_password = true;
		
		AddManager.activityState = "Resumed";
		
		// If UpdateDialog asked to exit or install an update, the activity finishes; the rest of
		// onResume still runs.
		if(UpdateDialog.exitApp || UpdateDialog.installUpdate ){
			finish();
			
		}
	
		addManager.init(11);
	
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}	
	
	/**
	 * Starts V2_Password_Page only when the flag is true and lockservice.show_password_dialog
	 * returns true. While the flag is false, the service is not consulted at all.
	 */
	public void checkPasswordPage(){

		// show password page 

		if(MainMenu.ask_password && lockservice.show_password_dialog(  getApplicationContext())){
			Intent tent = new Intent(getApplicationContext(),V2_Password_Page.class);
			startActivity(tent);
		}
	}
	
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		
		
		// Back clears MainMenu.ask_password before finishing and consumes the key; every other key
		// goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MainMenu.ask_password = false;
			finish();
			
			return true;

		}

		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * Builds mApps off the UI thread. onPostExecute then realigns the marks, restyles the tab
	 * headers, updates the lock-all control and clears the search.
	 */
	class LoadApps extends AsyncTask<String, Void, Void>{

		@Override
		protected Void doInBackground(String... params) {
			
			// ONLY_SYSTEM_APPS is read when the task runs, so a tab switch must set it before
			// calling execute.
			mApps = loadInstalledApps(ONLY_SYSTEM_APPS);
			return null;
		}
		
		@Override
		protected void onPreExecute() {
			showDialog(DIALOG_UPLOAD_PROGRESS);
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if(ONLY_SYSTEM_APPS){
				setSystemApps();
				
				native_apps.setBackgroundResource(R.drawable.v2_adv_header_button);
				downloaded_apps.setBackgroundResource(R.drawable.transp);
				
				downloaded_apps_text.setTextColor(getResources().getColor(R.color.deep_white));
				native_apps_text.setTextColor(getResources().getColor(R.color.solid_green));
				
				setLockBg();
				
				searching.getText().clear();
				
			}
			
			else{
				setThiredApps();
				
				downloaded_apps.setBackgroundResource(R.drawable.v2_adv_header_button);
				native_apps.setBackgroundResource(R.drawable.transp);
				
				downloaded_apps_text.setTextColor(getResources().getColor(R.color.solid_green));
				native_apps_text.setTextColor(getResources().getColor(R.color.deep_white));
				
				setLockBg();
				
				searching.getText().clear();
				
				
			}
			progressDialog.dismiss();
		}
		
	}
	
	
	private boolean[] chkStatus;
	/**
	 * Shows "Unlock All" only when every row is checked. An empty array leaves is_select_all true,
	 * so an empty list also shows "Unlock All".
	 */
	public void setLockBg() {
		
		chkStatus = mAdapter.getArrayCk();	
		boolean is_select_all = true;
		
		for(int i=0; i<chkStatus.length; i++){ 
			if(chkStatus[i] == false)
				is_select_all = false;
		}
		
		if(is_select_all == false){
			lock_all_text.setText("Lock All");
			lock_all_button.setBackgroundResource(R.drawable.v2_applock_unlockall);
		}
		else{
			lock_all_text.setText("Unlock All");
			lock_all_button.setBackgroundResource(R.drawable.v2_applock_lockall);
		}
	}
	
	/**
	 * Filters the shown rows on every keystroke. A non-empty query asks the adapter for a filtered
	 * list of mApps; an empty one resets firstindex to 0 and shows all of mApps. Only the adapter
	 * items change, not the tab's lock list.
	 */
	TextWatcher watcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			List<App> searchList;
			if(!s.toString().equalsIgnoreCase("") && s.toString().length() > 0){
				searchList = mAdapter.getFilterResult(mApps, s);
			}
			else
			{
				mAdapter.firstindex=0;
				searchList=mApps;
			}
			mAdapter.setListItems(searchList);
			mAdapter.notifyDataSetChanged();
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};

	/**
	 * Builds a spinner that the user cannot cancel, and only for DIALOG_UPLOAD_PROGRESS.
	 * Activity.showDialog calls this method only the first time an id is shown and reuses that
	 * dialog afterwards.
	 */
	@Override
    protected Dialog onCreateDialog(int id) {
            switch (id) {
            case DIALOG_UPLOAD_PROGRESS:
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setTitle("Loading Apps");
                    progressDialog.setMessage("Processing...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    return progressDialog;
            default:
                    return null;
            }
    }	

	/**
	 * The current marks are published first, because LoadApps then rebuilds the shown list for the
	 * new tab. The gallery and contact toggles are visible only on the system tab.
	 */
	View.OnClickListener buttonclick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			if(v == native_apps){
				gallery_lock_bt.setVisibility(View.VISIBLE);
				sms_lock_bt.setVisibility(View.VISIBLE);
				updateServiceList();
				ONLY_SYSTEM_APPS = true;
				new LoadApps().execute("");
			}
			else if(v == downloaded_apps){
				gallery_lock_bt.setVisibility(View.GONE);
				sms_lock_bt.setVisibility(View.GONE);
				updateServiceList();			
				ONLY_SYSTEM_APPS = false;				
				new LoadApps().execute("");	
			}
		}
	};
	
	/**
	 * Looks up a launcher-activity icon for each app in the background and passes the
	 * package-to-icon map to the adapter. Packages with no launch intent, or that cannot be found,
	 * map to null.
	 */
	private class LoadIconsTask extends AsyncTask<App, Void, Void> {									
										
		@Override
		protected void onPreExecute() {
			showDialog(DIALOG_UPLOAD_PROGRESS);
			super.onPreExecute();
		}								
		
		@Override
		protected Void doInBackground(App... apps) {
			Map<String, Drawable> icons = new HashMap<String, Drawable>();
			PackageManager manager = getApplicationContext().getPackageManager();
			
			for (App app : apps) {
			String pkgName = app.getPackageName();
			Drawable ico = null;
			try {
			Intent i = manager.getLaunchIntentForPackage(pkgName);
			if (i != null) {
			ico = manager.getActivityIcon(i);
			}
			} catch (PackageManager.NameNotFoundException e) {
			// A missing package is logged, its icon stays null, and the loop moves on to the next
			// app.
			Log.e("ERROR", "Unable to find icon for package '" + pkgName + "': " + e.getMessage());
			}
			icons.put(app.getPackageName(), ico);
			}
			
			// The map is handed over from the background thread; rows redraw only when
			// onPostExecute calls notifyDataSetChanged.
			mAdapter.setIcons(icons);
			return null;
			}
								
			@Override
			protected void onPostExecute(Void result) {
				mAdapter.notifyDataSetChanged();
				progressDialog.cancel();
			}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Hides the keyboard for the window that holds the focused view.
	 */
	public void hideKeyBoard(){
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	}
	
	
	// This is For Gallery Service Setting's For Locking ...
	/******************** Gallery Service ************************/
	
	public void setGalleryDeative(){
	
		// Removes each of a fixed set of activity and package names from app_list_data, then
		// pushes the list to Lockservice and stores it. The add methods keep each name at most
		// once, so one remove per name is enough.
		if(app_list_data!=null){
			
			if(app_list_data.contains("com.android.gallery3d.app.Gallery")){
				
				app_list_data.remove("com.android.gallery3d.app.Gallery");
			}
			
			if(app_list_data.contains("com.htc.album.AlbumTabSwitchActivity")){
			
				app_list_data.remove("com.htc.album.AlbumTabSwitchActivity");
			}
			
			if(app_list_data.contains("com.sec.android.gallery3d.app.DialogPicker")){
				
				app_list_data.remove("com.sec.android.gallery3d.app.DialogPicker");
			}
			if(app_list_data.contains("com.htc.album.AlbumMain.ActivityMainDropList")){
				
				app_list_data.remove("com.htc.album.AlbumMain.ActivityMainDropList");
			}
			if(app_list_data.contains("com.htc.album.MainActivity")){
				app_list_data.remove("com.htc.album.MainActivity");
			}
			
			if(app_list_data.contains("com.sonyericsson.video.browser.MainBrowserActivity")){
				app_list_data.remove("com.sonyericsson.video.browser.MainBrowserActivity");
			}
			if(app_list_data.contains("com.sonyericsson.album.grid.GridActivity")){
				app_list_data.remove("com.sonyericsson.album.grid.GridActivity");
			}
			if(app_list_data.contains("com.rhmsoft.fm.FileManage")){
				app_list_data.remove("com.rhmsoft.fm.FileManage");
			}
			if(app_list_data.contains("com.sec.android.app.videoplayer.activity.MainTab")){
				app_list_data.remove("com.sec.android.app.videoplayer.activity.MainTab");
			}
			if(app_list_data.contains("org.openintents.filemanager")){
				app_list_data.remove("org.openintents.filemanager");
			}
			if(app_list_data.contains("com.estrongs.android.pop.view.FileExplorerAc")){
				app_list_data.remove("com.estrongs.android.pop.view.FileExplorerAc");
			}
			if(app_list_data.contains("com.sonyericsson.gallery.Gallery")){
				app_list_data.remove("com.sonyericsson.gallery.Gallery");
			}
			
			if(app_list_data.contains("com.arcsoft.quickview.QuickViewActivity")){
				app_list_data.remove("com.arcsoft.quickview.QuickViewActivity");
			}
			if(app_list_data.contains("com.sec.android.app.camera.ReviewImage")){
				app_list_data.remove("com.sec.android.app.camera.ReviewImage");
			}
			if(app_list_data.contains("com.sec.android.app.myfiles.MainActivity")){
				app_list_data.remove("com.sec.android.app.myfiles.MainActivity");
			}
			if(app_list_data.contains("com.cooliris.media.Gallery")){
				app_list_data.remove("com.cooliris.media.Gallery");
			}
			if(app_list_data.contains("com.sec.android.gallery3d.app.Gallery")){
				app_list_data.remove("com.sec.android.gallery3d.app.Gallery");
			}
			
			Lockservice.updatedArrayListGallery(app_list_data);
			
			StoreList.SerailizedArrayList(app_list_data,AppLockActivity.this,"GlobalAppListGallery");
		
		}
         
	
	}
	
	public void setGalleryActive(){
		
		// Adds each of the same fixed names only if absent, so repeated activation never
		// duplicates entries. It then pushes and stores the list as setGalleryDeative does.
		if(app_list_data!=null){
			
			if(!app_list_data.contains("com.sec.android.gallery3d.app.DialogPicker")){
				app_list_data.add("com.sec.android.gallery3d.app.DialogPicker");
			}
			
			if(!app_list_data.contains("com.android.gallery3d.app.Gallery")){
				
				app_list_data.add("com.android.gallery3d.app.Gallery");
			}
			
			if(!app_list_data.contains("com.htc.album.AlbumTabSwitchActivity")){
			
				app_list_data.add("com.htc.album.AlbumTabSwitchActivity");
			}
			
			if(!app_list_data.contains("com.htc.album.MainActivity")){
				app_list_data.add("com.htc.album.MainActivity");
			}
			if(!app_list_data.contains("com.htc.album.AlbumMain.ActivityMainDropList")){
				
				app_list_data.add("com.htc.album.AlbumMain.ActivityMainDropList");
			}
			if(!app_list_data.contains("com.sonyericsson.video.browser.MainBrowserActivity")){
				app_list_data.add("com.sonyericsson.video.browser.MainBrowserActivity");
			}
			if(!app_list_data.contains("com.sonyericsson.album.grid.GridActivity")){
				app_list_data.add("com.sonyericsson.album.grid.GridActivity");
			}
			if(!app_list_data.contains("com.rhmsoft.fm.FileManage")){
				app_list_data.add("com.rhmsoft.fm.FileManage");
			}
			if(!app_list_data.contains("com.sec.android.app.videoplayer.activity.MainTab")){
				app_list_data.add("com.sec.android.app.videoplayer.activity.MainTab");
			}
			if(!app_list_data.contains("org.openintents.filemanager")){
				app_list_data.add("org.openintents.filemanager");
			}
			if(!app_list_data.contains("com.estrongs.android.pop.view.FileExplorerAc")){
				app_list_data.add("com.estrongs.android.pop.view.FileExplorerAc");
			}
			if(!app_list_data.contains("com.sonyericsson.gallery.Gallery")){
				app_list_data.add("com.sonyericsson.gallery.Gallery");
			}
			
			
			if(!app_list_data.contains("com.arcsoft.quickview.QuickViewActivity")){
				app_list_data.add("com.arcsoft.quickview.QuickViewActivity");
			}
			if(!app_list_data.contains("com.sec.android.app.camera.ReviewImage")){
				app_list_data.add("com.sec.android.app.camera.ReviewImage");
			}
			if(!app_list_data.contains("com.sec.android.app.myfiles.MainActivity")){
				app_list_data.add("com.sec.android.app.myfiles.MainActivity");
			}
			if(!app_list_data.contains("com.cooliris.media.Gallery")){
				app_list_data.add("com.cooliris.media.Gallery");
			}
			if(!app_list_data.contains("com.sec.android.gallery3d.app.Gallery")){
				app_list_data.add("com.sec.android.gallery3d.app.Gallery");
			}
			
			
			Lockservice.updatedArrayListGallery(app_list_data);
			
			StoreList.SerailizedArrayList(app_list_data,AppLockActivity.this,"GlobalAppListGallery");
		}
         
	
	}
	
	
	
	private void setSMSActive() {
		// Adds a fixed set of contact and call-detail activity names to the app_list_data used by
		// the gallery toggle. Both toggles therefore share one stored list and one Lockservice
		// call.
		if(app_list_data!=null){
			
			if(!app_list_data.contains("com.sec.android.app.contacts.PhoneBookDetailTabActivity")){
				app_list_data.add("com.sec.android.app.contacts.PhoneBookDetailTabActivity");
				}
				
				if(!app_list_data.contains("com.android.contacts.activities.ContactDetailActivity")){
					
					app_list_data.add("com.android.contacts.activities.ContactDetailActivity");
				}
				
				if(!app_list_data.contains("com.sonyericsson.android.socialphonebook.callslist.CallDetailActivity")){
				
					app_list_data.add("com.sonyericsson.android.socialphonebook.callslist.CallDetailActivity");
				}
				
				if(!app_list_data.contains("com.sec.android.app.dialertab.calllog.CallDetailActivity")){
					app_list_data.add("com.sec.android.app.dialertab.calllog.CallDetailActivity");
				}
				if(!app_list_data.contains("com.android.contacts.activities.PeopleActivity")){
					
					app_list_data.add("com.android.contacts.activities.PeopleActivity");
				}

			Lockservice.updatedArrayListGallery(app_list_data);
			
			StoreList.SerailizedArrayList(app_list_data,AppLockActivity.this,"GlobalAppListGallery");
		}
	}

	private void setSMSDeactive() {
		
		// Removes only the names that setSMSActive adds, so gallery entries in the shared list
		// stay.
		if(app_list_data!=null){
			
			if(app_list_data.contains("com.sec.android.app.contacts.PhoneBookDetailTabActivity")){
				
				app_list_data.remove("com.sec.android.app.contacts.PhoneBookDetailTabActivity");
			}
			if(app_list_data.contains("com.android.contacts.activities.ContactDetailActivity")){
				
				app_list_data.remove("com.android.contacts.activities.ContactDetailActivity");
			}
			if(app_list_data.contains("com.sonyericsson.android.socialphonebook.callslist.CallDetailActivity")){
				
				app_list_data.remove("com.sonyericsson.android.socialphonebook.callslist.CallDetailActivity");
			}
			if(app_list_data.contains("com.sec.android.app.dialertab.calllog.CallDetailActivity")){
				
				app_list_data.remove("com.sec.android.app.dialertab.calllog.CallDetailActivity");
			}
			if(app_list_data.contains("com.android.contacts.activities.PeopleActivity")){
				
				app_list_data.remove("com.android.contacts.activities.PeopleActivity");
			}
			
			Lockservice.updatedArrayListGallery(app_list_data);
			
			StoreList.SerailizedArrayList(app_list_data,AppLockActivity.this,"GlobalAppListGallery");
			
			
		}
		
	}

	public void handleActivate(){
		
		// Flips the stored gallery state in DataHandler, swaps the icon and edits app_list_data to
		// match. initSet reads the same stored state at the next creation.
		if(dataHandler.getActivateState(AppLockActivity.this)){
		      dataHandler.setActivateState(AppLockActivity.this,false);
		
		      gallery_lock_bt.setBackgroundResource(R.drawable.gl_deactive);
				setGalleryDeative();
		
		     
		}
		else{ 
		      gallery_lock_bt.setBackgroundResource(R.drawable.gl_active);
		      dataHandler.setActivateState(AppLockActivity.this, true);
		      setGalleryActive();
		
		}
	}
	
	public void handleSmsActivate(){
		// Same toggle for the contact set, using the contact state in DataHandler and its own
		// icons.
		if(dataHandler.getActivateStateContact(AppLockActivity.this)){
		dataHandler.setActivateStateContact(AppLockActivity.this,false);
		
		sms_lock_bt.setBackgroundResource(R.drawable.contact_us);
		setSMSDeactive();
		
		    
		}
	else{ 
				sms_lock_bt.setBackgroundResource(R.drawable.contact_s);
			dataHandler.setActivateStateContact(AppLockActivity.this, true);
		setSMSActive();
	
		}
	}
	
	public void initSet(){
		// Mirrors the stored gallery state in the icon only; app_list_data is not changed here.
		if(dataHandler.getActivateState(AppLockActivity.this)){
			gallery_lock_bt.setBackgroundResource(R.drawable.gl_active);
		}
		else
			gallery_lock_bt.setBackgroundResource(R.drawable.gl_deactive);
	}
	
	public void initSet1(){
		// Mirrors the stored contact state in its icon, again without touching the list.
		if(dataHandler.getActivateStateContact(AppLockActivity.this)){
			sms_lock_bt.setBackgroundResource(R.drawable.contact_s);
		}
		else
			sms_lock_bt.setBackgroundResource(R.drawable.contact_us);
	}
	
	
}
