/*
 * Runs the main screen of a gallery and app locker. onCreate binds the layout, reads saved state
 * through DataHandler, starts the Lockservice and wires the buttons that launch feature
 * activities. onResume decides whether to show the password page and refreshes the ads, the pro
 * badge and the break-in icon. The static ask_password flag links the two: launch paths clear it
 * so the next onResume skips the password page, and onResume sets it after checking. A
 * protected-app list is loaded from storage, edited by the gallery and SMS toggles, passed to
 * Lockservice and saved back under the same key.
 */
package mig.app.galleryv2;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.engine.AboutCompany;
import android.engine.AboutProduct;
import android.engine.AddManager;
import android.engine.AppConstants;
import android.engine.Config;
import android.engine.EngineIO;
import android.engine.FeedBackForm;
import android.engine.FullAdsParser;
import android.engine.FulladsController;
import android.engine.NetHandler;
import android.engine.SpleshScreen;
import android.engine.UpdateDialog;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mig.Utility.CustomView;
import mig.Utility.CustomView.OnMyDialogResult;
import mig.Utility.Utility;
import mig.app.contact.R;
import mig.app.gallery.Help;
import mig.app.gallery.TimeAlarm;
import mig.applock.smart.AppLockActivity;
import mig.applock.smart.StoreList;
import mig.breakin.ViewImageGallery;
import mig.datahandler.DBHandler2;
import mig.gallerloder.GalleryLoderActivity;
import mig.myprogress.Row;
import mig.recovery.Recovery;

/**
 * Main menu activity. Nearly all behaviour lives in anonymous listeners created in onCreate. The
 * public static flags below can be reached from any class, and this class reads and writes them
 * across its lifecycle callbacks.
 */
public class MainMenu extends Activity
{
	Button 			button_auto_lock;
	/**
	 * Local Lockservice instance. It is used only to call its running-flag and password-dialog
	 * methods; the real service is started separately through an Intent in startAppService.
	 */
	Lockservice 	lockservice;
	public boolean 	isrunning 			    =		false;
	NotificationManager nm;
	DBHandler2 		dbHandler2;
	EngineIO 		engineIO;
	DataHandler 	dataHandler;
	/**
	 * Within this class it is only cleared, in onDestroy, after being seen as true.
	 */
	public static boolean setting_has_change 		= false;
	public static String mode 			    =		"normal";
	public static String v_data				= 		"image"; 
	/**
	 * Gate for the password page in checkPasswordPage. Code that opens another screen clears it,
	 * so returning from that screen does not ask for the password. onResume sets it back to true
	 * once its check has run.
	 */
	public static boolean ask_password = false;
	public static boolean ads_clicked = false;
	/**
	 * True from the end of onCreate until onDestroy, so it tells whether a main-menu instance is
	 * currently alive.
	 */
	public static boolean mainMenuStarted = false;
	
	TextView mm_1_activate_text_1,mm_1_activate_text_2,mt_about_comp,mt_about_prd,mt_help,mt_feedback,mt_update,mt_freeaps;
	ImageView mm_radio_activate,go_activation;
	RelativeLayout option_layout,hidder_layout,go_app_lock;
	LinearLayout mm_about_comp,mm_about_product,mm_updated_app,mm_free_apps,mm_help,mm_feedback;
	
	Button break_in_button;
	Button recovery_button2;
	
	Button button_adv_option,button_lock_mode,button_unlock_features;
	Button unlock_i;
	Button option_layout_out,mm_option_in;
	
	Button pro_user;
	
	LinearLayout activate_layout;
	
	LinearLayout locker_layout;
	LinearLayout touch_activate_layout,touch_hidder_layout,touch_locker_layout,touch_unlock_feature;
	
	PackageInfo pInfo; 
	ProgressDialog process;
	
	AlarmManager am;
	int androidApi;
	/**
	 * Login flag read once in onCreate. When it is false, reStoreData runs its one-time file move.
	 */
	public boolean check_it;
	CheckBox ck;
	AddManager addManager;
	
	/**
	 * Set when the user opens Call_I through unlock_i and reset on every onCreate.
	 */
	public static boolean i_clicked = false;
	
	/**
	 * Gates the break-in and recovery buttons. While it is false, both buttons show the
	 * restriction dialog instead of opening their screens.
	 */
	public static boolean restrictionfied = false;
	
	FulladsController fulController ;
	
	/**
	 * Messages shown by showExpirePrompts, one for each feature whose stored expiry flag is set.
	 */
	public String setting_expire = "You have exceeded the limit of Settings Lock ";
	public String stealth_expire = "You have exceeded the limit of Stealth Mode";
	public String dd_expire = "You have exceeded the limit of Double Door Protection";

	Button share_common;
	Button share_fb;
	Button share_gp;
	Button share_tw;
	
	String newText = " The promotional time period for Gallery & Apps Lock has expired and the app has now been updated with various restrictions. \n Do not forget to relaunch the app after each update to restart all the associated services.Make sure you unhide all the data before uninstalling the app.";
	int t_count = 0;
	/**
	 * Protected-activity list shared with Lockservice. It starts empty and is replaced in onCreate
	 * by the stored copy if one exists. The gallery and SMS toggles edit it in place and then both
	 * pass it to the service and save it.
	 */
	ArrayList<String> app_list_data = new ArrayList<>();
	
	/**
	 * Created during construction on the main thread, so handleMessage runs there. Worker threads
	 * send message 0 to dismiss the progress dialog from the UI thread, which is where dialogs
	 * must be touched.
	 */
	Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case 0:
					{
						if(process!=null)
						process.dismiss();
					}
					break;
			}
		}
	};
	/**
	 * Same role as handler, used by the background file move in doWork2.
	 */
	Handler handler2 = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case 0:
					{
						if(process!=null)
						process.dismiss();
					}
					break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; calling it afterwards throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.v2_mainmenu2);

		dbHandler2 = new DBHandler2(this);
		
		dataHandler = new DataHandler(getApplicationContext());
		engineIO = new EngineIO(this);
		break_in_button = (Button)findViewById(R.id.break_in_button);
		recovery_button2 = (Button)findViewById(R.id.recovery_button2);
		// Launch counter shared with the splash screen. Its value is compared with 3 further down
		// to decide whether to show Call_I and whether to load full-screen ads.
		SpleshScreen.count_value++;
		
		androidApi = Build.VERSION.SDK_INT;

		System.out.println("version " + androidApi);
		
		Display display = getWindowManager().getDefaultDisplay(); 

		// Screen height in pixels. setProUser uses it to choose GONE or INVISIBLE for the pro
		// badge.
		height = display.getHeight();

		nm =(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		am = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		i_clicked =false;
		lockservice = new Lockservice();
		// Captured once at creation. onResume sets the service's flag from the stored state.
		isrunning=lockservice.getAppIsRunning();
		addManager = new AddManager(this);
		fulController= new FulladsController(this);
		// The banner ad is requested as early as possible. The ads are later re-initialised on
		// every onResume.
		addManager.displayAdds("yes");
		
		unlock_i = (Button)findViewById(R.id.unlock_i_mm);
				unlock_i.setOnClickListener(new OnClickListener() {
					
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),Call_I.class);
				
				startActivity(intent);
				i_clicked = true;
			}
		});
		
		mainMenuStarted = true;
		
		share_common = (Button)findViewById(R.id.common_share);
		share_fb = (Button)findViewById(R.id.share_fb);
		share_gp = (Button)findViewById(R.id.share_gp);
		share_tw = (Button)findViewById(R.id.share_tw);
		// Restores the protected list saved by the gallery and SMS toggles. If nothing was stored,
		// the empty list from the field stays, so the later contains, add and remove calls never
		// act on null.
		ArrayList<String> app_list_data2 = StoreList.dSerailizedArrayList(getApplicationContext(),"GlobalAppListGallery");
		if (app_list_data2 != null) {
			app_list_data = app_list_data2;

		}
		
		check_it = dataHandler.getIsLogined2(getApplicationContext());
		System.out.println("getting check it "+check_it);
		// The lock service is started on every creation, and again in onDestroy, so it keeps
		// running while the menu is gone.
		startAppService();
		// Passing false skips installed packages that have no versionName when searching for the
		// older editions.
		checkLiteAppExists(false);
		System.out.println("stopping at 5");
		// Makes sure the first onResume after creation does not open the password page. The user
		// has just entered through the launch flow.
		ask_password = false;
		
		recovery_button2.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
				if(restrictionfied)
				{
					Intent intent = new Intent(MainMenu.this,Recovery.class);
		            startActivity(intent);
		            ask_password = false;
					
					// The tutorial is shown only on the first visit. The shown-flag is written
					// before the tutorial is started, so a second quick tap cannot open it twice.
					if(!dataHandler.get_7_shown(getApplicationContext()))
					{
						dataHandler.set_7_shown(getApplicationContext(), true);
						Intent intent2 = new Intent(getApplicationContext(), showtutorail.class);
						intent2.putExtra("Id", 6);
						startActivity(intent2);
					}
				}
				else
				{
					// Non-restricted builds offer the full edition through the shared static
					// dialog.
					showRestrictionDialog("To use all these features and more,download the free version of Gallery & Apps Lock+Hide.",MainMenu.this);
				}
				
				
			}
		});
		
		go_activation = (ImageView)findViewById(R.id.go_activation);
		go_app_lock = (RelativeLayout)findViewById(R.id.go_app_lock);
		touch_activate_layout = (LinearLayout)findViewById(R.id.mm_touch_1);
		touch_hidder_layout = (LinearLayout)findViewById(R.id.mm_touch_2);
		touch_locker_layout = (LinearLayout)findViewById(R.id.mm_touch_3);
		activate_layout = (LinearLayout)findViewById(R.id.mm_layout_activate);
		hidder_layout = (RelativeLayout)findViewById(R.id.mm_layout_gallery_hidder);
		locker_layout = (LinearLayout)findViewById(R.id.mm_layout_applocker);
		option_layout_out = (Button)findViewById(R.id.mm_button_option);
		
		button_auto_lock =(Button)findViewById(R.id.mm_bt_auto_lock);
		button_lock_mode =(Button)findViewById(R.id.mm_bt_lock_mode);
		button_adv_option =(Button)findViewById(R.id.mm_bt_advanced_opt);
		button_unlock_features =(Button)findViewById(R.id.mm_bt_unf);
		
		
		mt_about_comp =(TextView)findViewById(R.id.mt_about_comp);
		mt_about_prd =(TextView)findViewById(R.id.mt_about_prod);
		mt_help=(TextView)findViewById(R.id.mt_help);
		mt_feedback=(TextView)findViewById(R.id.mt_feedback);
		mt_update=(TextView)findViewById(R.id.mt_update);
		mt_freeaps=(TextView)findViewById(R.id.mt_freeaps);
		
		mm_1_activate_text_1 =(TextView)findViewById(R.id.mm_activate_text_one);
		mm_1_activate_text_2 =(TextView)findViewById(R.id.mm_activate_text_2);
		
		mm_radio_activate =(ImageView)findViewById(R.id.mm_radio_button);
		
		mm_about_comp =(LinearLayout)findViewById(R.id.mm_about_comp);
		mm_about_product =(LinearLayout)findViewById(R.id.mm_about_product);
		mm_updated_app =(LinearLayout)findViewById(R.id.mm_update_app);
		mm_free_apps =(LinearLayout)findViewById(R.id.mm_free_app);
		
		mm_help =(LinearLayout)findViewById(R.id.mm_help);
		mm_feedback =(LinearLayout)findViewById(R.id.mm_feedback);
		option_layout = (RelativeLayout)findViewById(R.id.option_layout);
		mm_option_in = (Button)findViewById(R.id.mm_option_in);
		
		// Sets the protection icon from the stored running state before any listener can change
		// it.
		setActivateData();
		break_in_button.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
				if(restrictionfied)
				{
					// Break-in viewer. The tutorial with Id 3 follows it only once, guarded by the
					// 4_shown flag.
					Intent intent = new Intent(getApplicationContext(),ViewImageGallery.class);
			            	startActivity(intent);
			            	ask_password = false;
							
							if(!dataHandler.get_4_shown(getApplicationContext()))
							{
								dataHandler.set_4_shown(getApplicationContext(), true);
								Intent intent2 = new Intent(getApplicationContext(), showtutorail.class);
								intent2.putExtra("Id", 3);
								startActivity(intent2);
							}
				}
				else
				{
					showRestrictionDialog("To use all these features and more,download the free version of Gallery & Apps Lock+Hide.",MainMenu.this);
				}
				
			}
		});
		
		share_common.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clicks are ignored while the options overlay covers the screen.
				if(option_layout.getVisibility()!=View.VISIBLE)
				{
					ask_password = false;
					showShareOption();
				}
			
			}
		});
		share_fb.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(option_layout.getVisibility()!=View.VISIBLE)
				{
					ask_password = false;
					// Each social link clears ask_password first, so coming back from the browser
					// does not bring up the password page.
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sampledev"));
					startActivity(i);
				
				}
			
				
			}
		});
		
		
		share_gp.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(option_layout.getVisibility()!=View.VISIBLE)
				{
					ask_password = false;
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/u/0/000000000000000000000"));
					startActivity(i);
				
				}
			}
		});
		
		
		share_tw.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(option_layout.getVisibility()!=View.VISIBLE)
				{
					ask_password = false;
					startActivity (new Intent (Intent.ACTION_VIEW, Uri.parse ("https://twitter.com/sampledev")));
				
				}
			
			}
		});
		
		
		
		// Opens the options overlay. While it is VISIBLE, most buttons ignore clicks, and onPause
		// hides it again.
		option_layout_out.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				option_layout.setVisibility(View.VISIBLE);
				
			}
		});
		
		mm_option_in.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				option_layout.setVisibility(View.INVISIBLE);
				
				
			}
		});
		
		
		
		// Touch-based buttons follow one pattern. DOWN turns the label blue, UP restores black and
		// acts, OUTSIDE only restores black. Returning true consumes every event, so no click
		// listener would fire on these views.
		mm_feedback.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int act = event.getAction();
				switch(act)
				{
					case MotionEvent.ACTION_DOWN:
					{
						mt_feedback.setTextColor(getResources().getColor(R.color.newblue));
					}
					break;
					case MotionEvent.ACTION_UP:
					{
						mt_feedback.setTextColor(getResources().getColor(R.color.black));
						Intent intent = new Intent(MainMenu.this, FeedBackForm.class);
						startActivity(intent);
						// A full-screen ad is requested right after the feedback screen starts.
						// The about, product and help rows do the same.
						fulController.showFullAds();
					}
					break;
					case MotionEvent.ACTION_OUTSIDE:
					{
						mt_feedback.setTextColor(getResources().getColor(R.color.black));
					}
					break;
				}
				return true;
			}
		});
		mm_about_comp.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int act = event.getAction();
				switch(act)
				{
					case MotionEvent.ACTION_DOWN:
					{
						mt_about_comp.setTextColor(getResources().getColor(R.color.newblue));
					}
					break;
					case MotionEvent.ACTION_UP:
					{
						mt_about_comp.setTextColor(getResources().getColor(R.color.black));
						Intent intent = new Intent(MainMenu.this, AboutCompany.class);
						startActivity(intent);
						fulController.showFullAds();
					}
					break;
					case MotionEvent.ACTION_OUTSIDE:
					{
						mt_about_comp.setTextColor(getResources().getColor(R.color.black));
					}
					break;
				}
				return true;
			}
		});
		
		mm_about_product.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int act = event.getAction();
				switch(act)
				{
					case MotionEvent.ACTION_DOWN:
					{
						mt_about_prd.setTextColor(getResources().getColor(R.color.newblue));
					}
					break;
					case MotionEvent.ACTION_UP:
					{
						mt_about_prd.setTextColor(getResources().getColor(R.color.black));
						Intent intent = new Intent(MainMenu.this, AboutProduct.class);
						startActivity(intent);
						fulController.showFullAds();
					}
					break;
					case MotionEvent.ACTION_OUTSIDE:
					{
						mt_about_prd.setTextColor(getResources().getColor(R.color.black));
					}
					break;
				}
				return true;
			}
		});
		
		mm_help.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int act = event.getAction();
				switch(act)
				{
					case MotionEvent.ACTION_DOWN:
					{
						mt_help.setTextColor(getResources().getColor(R.color.newblue));
					}
					break;
					case MotionEvent.ACTION_UP:
					{
						mt_help.setTextColor(getResources().getColor(R.color.black));
						Intent intent = new Intent(MainMenu.this, Help.class);
						startActivity(intent);
						fulController.showFullAds();
					}
					break;
					case MotionEvent.ACTION_OUTSIDE:
					{
						mt_help.setTextColor(getResources().getColor(R.color.black));
					}
					break;
				}
				return true;
			}
		});
		
		mm_free_apps.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int act = event.getAction();
				switch(act)
				{
					case MotionEvent.ACTION_DOWN:
					{
						mt_freeaps.setTextColor(getResources().getColor(R.color.newblue));
					}
					break;
					case MotionEvent.ACTION_UP:
					{
						
						// startActivity throws when no app can open the URL. The exception is
						// swallowed, so the tap just does nothing.
						try {
							mt_freeaps.setTextColor(getResources().getColor(R.color.black));
							ask_password = false;
							Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.free_apps_url ));
							startActivity(i);
							
						} catch (Exception e) {}

						ask_password = false;
					}
					break;
					case MotionEvent.ACTION_OUTSIDE:
					{
						mt_freeaps.setTextColor(getResources().getColor(R.color.black));
					}
					break;
				}
				return true;
			}
		});
	
		
		mm_updated_app.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int act = event.getAction();
				switch(act)
				{
					case MotionEvent.ACTION_DOWN:
					{
						mt_update.setTextColor(getResources().getColor(R.color.newblue));
					}
					break;
					case MotionEvent.ACTION_UP:
					{
						mt_update.setTextColor(getResources().getColor(R.color.black));
						ask_password = false;
						// A fresh EngineIO on the application context handles the update check,
						// with this activity passed in for any dialog it shows.
						EngineIO io = new EngineIO(getApplicationContext());
						io.handleUpdateButton(MainMenu.this);
						
					}
					break;
					case MotionEvent.ACTION_OUTSIDE:
					{
						mt_update.setTextColor(getResources().getColor(R.color.black));
					}
					break;
				}
				return true;
			}
		});
		
		button_auto_lock.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(option_layout.getVisibility()!=View.VISIBLE)
				{
					Intent intent =new Intent(MainMenu.this, V2_AutoLockSetting.class);
					startActivity(intent);
					fulController.showFullAds();
				}
			}
		});
		
		
		// Toggles the stored running state and the icon. When the state is true, it is turned off
		// only if Lockservice holds at least one non-empty list; otherwise a toast asks the user
		// to pick apps and nothing changes. When the state is false, it is simply turned on.
		go_activation.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// First-use tutorial Id 0. Any failure here is ignored so the toggle below still
				// runs.
				try {
					if(!dataHandler.get_2_shown(getApplicationContext()))
					{
						dataHandler.set_2_shown(getApplicationContext(), true);
						Intent intent2 = new Intent(getApplicationContext(), showtutorail.class);
						intent2.putExtra("Id", 0);
						startActivity(intent2);
					}
				} catch (Exception e) {
				}
				if(dataHandler.get_App_Running_State(getApplicationContext()) == true)
				{
					
					if(((Lockservice.getList1()!=null && Lockservice.getList1().size()!=0) || (Lockservice.getList2()!=null && Lockservice.getList2().size()!=0)) )
					{
						go_activation.setBackgroundResource(R.drawable.protected1);
						// The service flag and the stored state are changed together, so onResume
						// and setActivateData, which read the stored state, agree with the
						// service.
						lockservice.setAppIsRunning(false);
						dataHandler.set_App_Running_State(getApplicationContext(), false);
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Please select some apps to protect", Toast.LENGTH_SHORT).show();
					}
					
				}
				else
				{
					go_activation.setBackgroundResource(R.drawable.protected2);
					lockservice.setAppIsRunning(true);
					dataHandler.set_App_Running_State(getApplicationContext(), true);
				}
			}
		});
		hidder_layout.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches are ignored entirely while the overlay is shown, so the background
				// highlight never changes under it.
				if(option_layout.getVisibility()!=View.VISIBLE)
				{
					int act = event.getAction();
					switch(act)
					{
						case MotionEvent.ACTION_DOWN:
						{
							hidder_layout.setBackgroundResource(R.drawable.mm_medium_sel);
					
						}
						break;
						case MotionEvent.ACTION_UP:
						{   

							// Opens the image hider only when Utility reports more than 10 units
							// of free external memory. Otherwise a low-memory toast is shown and
							// the pressed background is left as is.
							if(Utility.getAvailableExternalMemorySize()>10)
							{
								 hidder_layout.setBackgroundResource(R.drawable.mm_medium_un);
								Intent intent = new Intent(getApplicationContext(),GalleryLoderActivity.class);
								// GalleryLoderActivity reads this extra to load images rather than
								// videos.
								intent.putExtra("mediaType", "IMAGE");
								startActivity(intent);
								
							}
							else
							{
								Toast.makeText(MainMenu.this, "Low Memory,please insert sd card", Toast.LENGTH_SHORT).show();	
							}
						}
						break;
						case MotionEvent.ACTION_OUTSIDE:
						{
							hidder_layout.setBackgroundResource(R.drawable.mm_medium_un);
						}
						break;
					}
				}
				return true;
			}
		});
		
		
		
		go_app_lock.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(option_layout.getVisibility()!=View.VISIBLE)
				{
					int act = event.getAction();
					switch(act)
					{
						case MotionEvent.ACTION_DOWN:
						{
							activate_layout.setBackgroundResource(R.drawable.mm_large_sel);
						}
						break;
						case MotionEvent.ACTION_UP:
						{
							activate_layout.setBackgroundResource(R.drawable.mm_large_un);
							Intent intent = new Intent(getApplicationContext(),AppLockActivity.class);
							startActivity(intent);

					// Same one-time tutorial as the activation icon. Both share the 2_shown flag,
					// so whichever runs first uses it up.
					try {
						if(!dataHandler.get_2_shown(getApplicationContext()))
								{
							dataHandler.set_2_shown(getApplicationContext(), true);
							Intent intent2 = new Intent(getApplicationContext(), showtutorail.class);
							intent2.putExtra("Id", 0);
							startActivity(intent2);
								}
					} catch (Exception e) {
					}
							
							
						}
						break;
						case MotionEvent.ACTION_OUTSIDE:
						{
							activate_layout.setBackgroundResource(R.drawable.mm_large_un);
						}
						break;
					}
				}
				return true;
			}
		});
		
		
		
		button_adv_option.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(option_layout.getVisibility()!=View.VISIBLE)
				{
					Intent intent =new Intent(getApplicationContext(), V2AdvancedOption.class);
					startActivity(intent);
				}
				
			}
		});
		
		button_lock_mode.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(option_layout.getVisibility()!=View.VISIBLE)
				{
					Intent intent =new Intent(getApplicationContext(), SingleDoor.class);
					startActivity(intent);

				}
			}
		});
		
		button_unlock_features.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(option_layout.getVisibility()!=View.VISIBLE)
				{
					Intent intent =new Intent(getApplicationContext(), V2_InApp.class);
					startActivity(intent);
				}
			}
		});
		
		
		
		// Version prompt. If the stored version is "1.0", showPrompt3 runs. If it is anything else
		// and differs from the installed versionName, pro users get showPrompt3 and others get
		// showPrompt2. The prompts store the current version only when their checkbox is ticked,
		// so the prompt returns on each launch until then. Example: stored "1.0", box left
		// unticked, prompt again next time.
		if (!dataHandler.get_app_version(getApplicationContext()).equals("1.0"))
		{
			if(dataHandler.get_app_version(getApplicationContext()).equals(getAppVerion()))
			{
				
			}
			else
			{
				if(dataHandler.get_is_pro_user(getApplicationContext()))
				{
					showPrompt3();
				}
				else
				{
					showPrompt2();
				}
				
			}
		}
		else
		{
			showPrompt3();
		}
		System.out.println("stopping at 6");
		// Call_I is considered only on the third counted launch; callI adds its own usage-count
		// and pro checks.
		if(SpleshScreen.count_value == 3)
		{
			callI();
		}
		// On the third launch with ad data already parsed, the ad is loaded and marked as shown
		// once. Otherwise, if the remote entry flag is "1", the controller is initialised. If
		// neither holds, the ad is marked as shown once so it is not attempted.
		if(FullAdsParser.isDataLoaded && SpleshScreen.count_value == 3)
		{
			System.out.println("Data loaded main menu");
			fulController.startFullAds("LOAD");
			FullAdsParser.isFullAdsShownOnce = true;
		}
		else if(AppConstants.fullAdsEnableEntry!=null && AppConstants.fullAdsEnableEntry.equalsIgnoreCase("1"))
		{
			fulController.startFullAds("INIT");
		}
		else
		{
			FullAdsParser.isFullAdsShownOnce = true;
		}
		setInstallationTime();
		System.out.println("stopping at 7");
		// Bound here rather than with the other views. setProUser, first reached in onResume,
		// needs it, and onResume always runs after onCreate.
		pro_user =(Button)findViewById(R.id.pro_user);
		// Each stored expiry flag shows its message once and is then cleared.
		showExpirePrompts();
		
		// Must run after dbHandler2 and check_it are set above.
		reStoreData();
	}
	
	/**
	 * Flips the stored activate state. If it was active, the labels switch to the inactive red
	 * text and the gallery entries are removed from the protected list; otherwise the active green
	 * text is set and the entries are added. The stored state is written before the list is
	 * changed.
	 */
	public void handleActivate()
	{
		if(dataHandler.getActivateState(this))
		{
			mm_1_activate_text_1.setText("    Activate");
			mm_1_activate_text_2.setText("Gallery Lock is not active");
			mm_1_activate_text_2.setTextColor(Color.RED);
			mm_radio_activate.setBackgroundResource(R.drawable.mm_radio_deactivated);
			dataHandler.setActivateState(this, false);
			setGalleryDeative();
		}
		else
		{

			mm_1_activate_text_1.setText("Deactivate");
			mm_1_activate_text_2.setText("Your gallery is protected");
			mm_1_activate_text_2.setTextColor(Color.GREEN);
			mm_radio_activate.setBackgroundResource(R.drawable.mm_radio_activated);
			dataHandler.setActivateState(this, true);
			setGalleryActive();
		}
	}
	
	/**
	 * A stored running state of true shows protected2, false shows protected1, matching the icons
	 * the activation toggle sets.
	 */
	public void setActivateData()
	{
		if(dataHandler.get_App_Running_State(getApplicationContext()) == true)
		{
			go_activation.setBackgroundResource(R.drawable.protected2);
			
		}
		else
		{
			go_activation.setBackgroundResource(R.drawable.protected1);
		}
	}
	
	@Override
	protected void onPause() {
		// Hiding the overlay here means the menu is never shown again with its clicks blocked.
		option_layout.setVisibility(View.INVISIBLE);
		 // Requests a media scan of the external storage root path, with no MIME types and no
		 // completion callback.
		 MediaScannerConnection.scanFile(this, new String[]{Environment.getExternalStorageDirectory().getPath()}, null, null);
		 System.out.println("Kill test on pause");
		 super.onPause();
	}
	
	
	/**
	 * Applies the stored stealth setting to the launcher component handled by stealthActive and
	 * stealthDeactive.
	 */
	public void check_stealthMode()
	{
		if(dataHandler.getIsStealthMode(getApplicationContext()))
		{
			stealthActive();
		}
		else
		{
			stealthDeactive();
		}
	}
	
	public void stealthDeactive()
	{
		// DEFAULT returns the component to its manifest state. DONT_KILL_APP keeps the running
		// process alive while the setting changes.
		ComponentName componentToDisable = new ComponentName("mig.app.gallery", "android.engine.MainActivity");
		getPackageManager().setComponentEnabledSetting(componentToDisable,PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,      
				PackageManager.DONT_KILL_APP);
	}
	
	public void stealthActive()
	{
		// DISABLED hides this component of the named package, for example its launcher entry. The
		// change persists until stealthDeactive restores the default.
		ComponentName componentToDisable = new ComponentName("mig.app.gallery", "android.engine.MainActivity");
		getPackageManager().setComponentEnabledSetting(componentToDisable,PackageManager.COMPONENT_ENABLED_STATE_DISABLED,  
				PackageManager.DONT_KILL_APP);
	}
	public void startAppService()
	{
		// startService is harmless to repeat; a running service just receives another start
		// command.
		Intent intent = new Intent(MainMenu.this,Lockservice.class);
		startService(intent);
	}
	
	public void stopAppService()
	{
		Intent intent = new Intent(MainMenu.this,Lockservice.class);
		stopService(intent);
	}
	
	
	/**
	 * Scans every installed package and sets the flag if either of the two older package names is
	 * present. Packages with a null versionName are skipped unless getSysPackages is true. A match
	 * shows the uninstall note once per call.
	 */
	public void checkLiteAppExists(boolean getSysPackages)
	{
		String liteAppPackageName = "mig.app.gallery_pro";
		String fullAppPackageName = "mig.app.gallery";
		boolean doesLiteAppExists = false;
	    List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);
	    for(int i=0;i<packs.size();i++) {
	        PackageInfo p = packs.get(i);
	        if ((!getSysPackages) && (p.versionName == null)) {
	            continue ;
	        }
	        String packName = p.packageName ;
	        if(packName.equals(liteAppPackageName) || packName.equals(fullAppPackageName))
	        {
	        	doesLiteAppExists = true;
	        }
	    }
	    if(doesLiteAppExists)
	    {
	    	showPrompt2("Please Un-Install this version of Contacts & Gallery Lock.All your data and settings have been imported into Gallery & Apps Lock+Hide.");	   
	    }
	}
	
	
	/**
	 * Removes the same 17 gallery, file manager and viewer entries that setGalleryActive adds.
	 * Each contains check guards a remove(Object), which drops only the first match. The edited
	 * list is then passed to Lockservice and saved under the key onCreate reads back.
	 */
	public void setGalleryDeative()
	{
		if(app_list_data!=null)
		{
			if(app_list_data.contains("com.android.gallery3d.app.Gallery"))
			{
				app_list_data.remove("com.android.gallery3d.app.Gallery");
			}
			if(app_list_data.contains("com.htc.album.AlbumTabSwitchActivity"))
			{
				app_list_data.remove("com.htc.album.AlbumTabSwitchActivity");
			}
			if(app_list_data.contains("com.sec.android.gallery3d.app.DialogPicker"))
			{
				app_list_data.remove("com.sec.android.gallery3d.app.DialogPicker");
			}
			if(app_list_data.contains("com.htc.album.AlbumMain.ActivityMainDropList"))
			{
				app_list_data.remove("com.htc.album.AlbumMain.ActivityMainDropList");
			}
			if(app_list_data.contains("com.htc.album.MainActivity"))
			{
				app_list_data.remove("com.htc.album.MainActivity");
			}
			if(app_list_data.contains("com.sonyericsson.video.browser.MainBrowserActivity"))
			{
				app_list_data.remove("com.sonyericsson.video.browser.MainBrowserActivity");
			}
			if(app_list_data.contains("com.sonyericsson.album.grid.GridActivity"))
			{
				app_list_data.remove("com.sonyericsson.album.grid.GridActivity");
			}
			if(app_list_data.contains("com.rhmsoft.fm.FileManage"))
			{
				app_list_data.remove("com.rhmsoft.fm.FileManage");
			}
			if(app_list_data.contains("com.sec.android.app.videoplayer.activity.MainTab"))
			{
				app_list_data.remove("com.sec.android.app.videoplayer.activity.MainTab");
			}
			if(app_list_data.contains("org.openintents.filemanager"))
			{
				app_list_data.remove("org.openintents.filemanager");
			}
			if(app_list_data.contains("com.estrongs.android.pop.view.FileExplorerAc"))
			{
				app_list_data.remove("com.estrongs.android.pop.view.FileExplorerAc");
			}
			if(app_list_data.contains("com.sonyericsson.gallery.Gallery"))
			{
				app_list_data.remove("com.sonyericsson.gallery.Gallery");
			}
			if(app_list_data.contains("com.arcsoft.quickview.QuickViewActivity"))
			{
				app_list_data.remove("com.arcsoft.quickview.QuickViewActivity");
			}
			if(app_list_data.contains("com.sec.android.app.camera.ReviewImage"))
			{
				app_list_data.remove("com.sec.android.app.camera.ReviewImage");
			}
			if(app_list_data.contains("com.sec.android.app.myfiles.MainActivity"))
			{
				app_list_data.remove("com.sec.android.app.myfiles.MainActivity");
			}
			if(app_list_data.contains("com.cooliris.media.Gallery"))
			{
				app_list_data.remove("com.cooliris.media.Gallery");
			}
			if(app_list_data.contains("com.sec.android.gallery3d.app.Gallery"))
			{
				app_list_data.remove("com.sec.android.gallery3d.app.Gallery");
			}
			
			// The service receives the same list object before it is saved, so the running lock
			// and the stored copy match.
			Lockservice.updatedArrayListGallery(app_list_data);
			
			StoreList.SerailizedArrayList(app_list_data, this, "GlobalAppListGallery");
		}
	}
	
	
	/**
	 * Adds each entry only if it is missing, so calling this twice leaves no duplicates. For
	 * example, an existing DialogPicker entry is kept once and only the absent names are appended
	 * before the list is passed on and saved.
	 */
	public void setGalleryActive()
	{
		if(app_list_data!=null)
		{
			if(!app_list_data.contains("com.sec.android.gallery3d.app.DialogPicker"))
			{
				app_list_data.add("com.sec.android.gallery3d.app.DialogPicker");
			}
			if(!app_list_data.contains("com.android.gallery3d.app.Gallery"))
			{
				app_list_data.add("com.android.gallery3d.app.Gallery");
			}
			if(!app_list_data.contains("com.htc.album.AlbumTabSwitchActivity"))
			{
				app_list_data.add("com.htc.album.AlbumTabSwitchActivity");
			}
			if(!app_list_data.contains("com.htc.album.MainActivity"))
			{
				app_list_data.add("com.htc.album.MainActivity");
			}
			if(!app_list_data.contains("com.htc.album.AlbumMain.ActivityMainDropList"))
			{
				app_list_data.add("com.htc.album.AlbumMain.ActivityMainDropList");
			}
			if(!app_list_data.contains("com.sonyericsson.video.browser.MainBrowserActivity"))
			{
				app_list_data.add("com.sonyericsson.video.browser.MainBrowserActivity");
			}
			if(!app_list_data.contains("com.sonyericsson.album.grid.GridActivity"))
			{
				app_list_data.add("com.sonyericsson.album.grid.GridActivity");
			}
			if(!app_list_data.contains("com.rhmsoft.fm.FileManage"))
			{
				app_list_data.add("com.rhmsoft.fm.FileManage");
			}
			if(!app_list_data.contains("com.sec.android.app.videoplayer.activity.MainTab"))
			{
				app_list_data.add("com.sec.android.app.videoplayer.activity.MainTab");
			}
			if(!app_list_data.contains("org.openintents.filemanager"))
			{
				app_list_data.add("org.openintents.filemanager");
			}
			if(!app_list_data.contains("com.estrongs.android.pop.view.FileExplorerAc"))
			{
				app_list_data.add("com.estrongs.android.pop.view.FileExplorerAc");
			}
			if(!app_list_data.contains("com.sonyericsson.gallery.Gallery"))
			{
				app_list_data.add("com.sonyericsson.gallery.Gallery");
			}
			if(!app_list_data.contains("com.arcsoft.quickview.QuickViewActivity"))
			{
				app_list_data.add("com.arcsoft.quickview.QuickViewActivity");
			}
			if(!app_list_data.contains("com.sec.android.app.camera.ReviewImage"))
			{
				app_list_data.add("com.sec.android.app.camera.ReviewImage");
			}
			if(!app_list_data.contains("com.sec.android.app.myfiles.MainActivity"))
			{
				app_list_data.add("com.sec.android.app.myfiles.MainActivity");
			}
			if(!app_list_data.contains("com.cooliris.media.Gallery"))
			{
				app_list_data.add("com.cooliris.media.Gallery");
			}
			if(!app_list_data.contains("com.sec.android.gallery3d.app.Gallery"))
			{
				app_list_data.add("com.sec.android.gallery3d.app.Gallery");
			}
			Lockservice.updatedArrayListGallery(app_list_data);
			
			StoreList.SerailizedArrayList(app_list_data, this, "GlobalAppListGallery");
		}
	}
	
	/**
	 * SMS counterpart of setGalleryActive. It adds the two messaging entries if missing, then
	 * passes the list to Lockservice and saves it under the same key.
	 */
	private void setSMSActive() {
		
		if(app_list_data!=null)
		{
			if(!app_list_data.contains("com.sonyericsson.conversations.ui.Conversat"))
			{
				app_list_data.add("com.sonyericsson.conversations.ui.Conversat");
			}
			if(!app_list_data.contains("com.android.mms"))
			{
				app_list_data.add("com.android.mms");
			}
			
			
			Lockservice.updatedArrayListGallery(app_list_data);
			
			StoreList.SerailizedArrayList(app_list_data, this, "GlobalAppListGallery");
		}

		
	}
	/**
	 * Removes the two messaging entries, if present, and passes the list on and saves it as the
	 * other toggles do.
	 */
	private void setSMSDeactive() {
		if(app_list_data!=null)
		{
			if(app_list_data.contains("com.sonyericsson.conversations.ui.Conversat"))
			{
				app_list_data.remove("com.sonyericsson.conversations.ui.Conversat");
			}
			if(app_list_data.contains("com.android.mms"))
			{
				app_list_data.remove("com.android.mms");
			}
			
			
			Lockservice.updatedArrayListGallery(app_list_data);
			
			StoreList.SerailizedArrayList(app_list_data, this, "GlobalAppListGallery");
		}
		
	}
	
	
	/**
	 * Exit dialog with two paths. Both show an exit ad first and both end in clearApplicationData,
	 * which can end the process. For that reason, each path writes the running state before that
	 * call.
	 */
	public void showExitDialog(final Context context) 
	{
		View v = LayoutInflater.from(context).inflate(
				R.layout.v2_exit_dialog, null);
		
		Builder exitDialogBuilder = new AlertDialog.Builder(context);
		exitDialogBuilder.setView(v);
		
		final AlertDialog exitDialog = exitDialogBuilder.create();
		exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		exitDialog.show();
		
		Button activate_and_hide = (Button) v
				.findViewById(R.id.activate_hide);
		activate_and_hide.setOnClickListener(new OnClickListener() 
		{
			@Override 
			public void onClick(View arg0)
			{
				new FulladsController(context).showFullAdsExit();
				// finish only schedules the close. The state writes after it still run, because
				// the process ends only inside clearApplicationData.
				MainMenu.this.finish();
				lockservice.setAppIsRunning(false);
				dataHandler.set_App_Running_State(getApplicationContext(), false);
				clearApplicationData();
		}
		});
		Button deactivate_and_exit = (Button) v
				.findViewById(R.id.deactivate_exit);
		deactivate_and_exit.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				new FulladsController(context).showFullAdsExit();
				// When the "show again" flag is set, the checkbox prompt takes over and the exit
				// happens from its OK button.
				if(dataHandler.get_show_again(getApplicationContext()))
				{
					showPrompt();
				}
				else
				{
					lockservice.setAppIsRunning(true);
					dataHandler.set_App_Running_State(getApplicationContext(), true);
					finish();
					// This path also stops the lock service before exiting.
					stopAppService();
					clearApplicationData();
				}
			}
		});
	}
	
	

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back never reaches super.onKeyDown. It opens the exit dialog, or does nothing while the
		// overlay is open, in place of the default handling.
		if (keyCode== KeyEvent.KEYCODE_BACK)
		{
			if(option_layout.getVisibility()!=View.VISIBLE)
			{
				showExitDialog(this);
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Order matters. The running state is synced into the service, checkPasswordPage reads
	 * ask_password, and only then is ask_password set true for the next resume.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		
		setActivateData();
		 System.out.println("Kill test on resume "+ask_password);
		// Rebuilds the service flag from storage on each resume, so a change made on another
		// screen takes effect here.
		lockservice.setAppIsRunning(dataHandler.get_App_Running_State(getApplicationContext()));
		checkPasswordPage();
		
		ask_password = true;
		
		AddManager.activityState = "Resumed";
		// Flags set by the update dialog. exitApp closes the menu. installUpdate closes it and
		// starts installing the downloaded file.
		if(UpdateDialog.exitApp)
		{
			finish();
		}
		else if(UpdateDialog.installUpdate)
		{
			finish();
			UpdateDialog.installUpdatedFile(this);
		}
		// A purchase reported elsewhere is acted on once here: the flag is cleared and the ads are
		// removed.
		if(AppConstants.appPurchased)
		{
			AppConstants.appPurchased = false;
			addManager.removeAdds();
		}
		setProUser();
		addManager.init(1);
		Lockservice.password_enable = true;
		setBreakInBG();
	}
	
	
	/**
	 * Opens V2_Password_Page only when ask_password is true and the service says a password is
	 * due. Example: coming back from background with the flag set true by the last resume brings
	 * up the page.
	 */
	public void checkPasswordPage()
	{
		if(ask_password)
		{
			if(lockservice.show_password_dialog(getApplicationContext()))
			{
				Intent tent = new Intent(getApplicationContext(),V2_Password_Page.class);
      			startActivity(tent);
				
			}
		}
	}
	
	
	
	public void showShareOption()
	{
		String mailBody = "";
		mailBody = mailBody + "Hey,\n";
		mailBody = mailBody + "Checkout this cool app for Android phones!! It is quite useful and so easy to use! You can download it from this link - ";
		Config config = new Config(getApplicationContext());
		// The config code decides the link. For "A610" the text from EngineIO's billing-mode
		// getter is appended; for any other code, a Play Store link to this package id is
		// appended.
		if(config.getDUC().equalsIgnoreCase("A610"))
		{
			EngineIO engineIO = new EngineIO(getApplicationContext());
			mailBody = mailBody + engineIO.getBillingMode();
		}
		else
		{
			mailBody = mailBody + "https://play.google.com/store/apps/details?id=";
			mailBody = mailBody + "mig.app.contact";
			mailBody = mailBody + "&feature=search_result";
		}
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, mailBody);
		// The chooser lets the user pick any app that accepts plain text.
		startActivity(Intent.createChooser(sharingIntent, "Share using"));
	}
	
	
	
	
	/**
	 * Sends a repeating broadcast to TimeAlarm starting now, every 1000*40 = 40,000 ms (40 s).
	 * RTC_WAKEUP wakes the device for each one.
	 */
	public void setRepeatingAlarm() {
		Intent intent = new Intent(MainMenu.this, TimeAlarm.class);
		  
		  Calendar cal = Calendar.getInstance();

		  // Request code 6 with FLAG_UPDATE_CURRENT reuses any existing pending intent with that
		  // code instead of creating a second one, so repeated calls replace the alarm rather than
		  // adding another.
		  PendingIntent pendingIntent = PendingIntent.getBroadcast(
		    MainMenu.this, 6, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		  am.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), (1000*40), pendingIntent );

		   
		  System.out.println("Calling Alaram...");
		 }
	
	@Override
	protected void onRestart() 
	{
         System.out.println("Kill test on restart");
		super.onRestart();
	}
	
	
	@Override
	protected void onDestroy()
	{
		AppConstants.bottom_add = null;
		System.out.println("Kill test on dest");
		// The lock service is started again so it stays alive after the menu is destroyed.
		startAppService();
		mainMenuStarted = false;
		engineIO.close();
		// Ads are paused before the activity is torn down.
		addManager.pauseAdds();
		try {
			if(setting_has_change)
			{
				System.out.println("calling on destroy 123");
				setting_has_change=false;
			}
		} catch (Exception e) {
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		return super.onCreateOptionsMenu(menu);
	}
	
	
	/**
	 * Items are matched by their visible title text, so renaming a menu title breaks the match
	 * silently. Each match clears ask_password before opening its screen.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		if(item.getTitle().toString().equals("Feedback"))
		{
			Intent intent = new Intent(getApplicationContext(), FeedBackForm.class);
			startActivity(intent);
			ask_password = false;
		}
		else if(item.getTitle().toString().equals("Help"))
		{
			Intent intent = new Intent(getApplicationContext(), Help.class);
			startActivity(intent);
			ask_password = false;
		}
		else if(item.getTitle().toString().equals("Advanced Options"))
		{
			Intent intent = new Intent(getApplicationContext(), V2AdvancedOption.class);
			startActivity(intent);
			ask_password = false;
		}
		else if(item.getTitle().toString().equals("Unlock Features"))
		{
			Intent intent = new Intent(getApplicationContext(), V2_InApp.class);
			startActivity(intent);
			ask_password = false;
		}
		return true;
	}
	
	
	//--------------------------------------------------Engine Related----------------------------------------------------// 
	
	public void doEngineWork()
	{
		// Shows the upgrade app list only when EngineIO reports that the buy option is enabled.
		if (engineIO.getBuyAppEnableStatus()) 
		{
			engineIO.showUpgradedAppList(this);
		}
	}

	/**
	 * Plain note dialog with a single OK that dismisses it. showExpirePrompts uses it, so up to
	 * three of these can be stacked.
	 */
	public void showPrompt(String msg) 
	{
		AlertDialog prompt = new AlertDialog.Builder(this).create();
		prompt.setTitle("Note:");
		prompt.setMessage(msg);
		prompt.setButton("OK", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dia, int arg1) 
			{
				dia.dismiss();
			}
		});
		prompt.show();
	}
	
	
	
	
//	---------------------------------------------------MAIN Menu Application Working----------------------------//
	private void showPrompt()
	{

		// Exit confirmation with a "don't show again" box. Ticking it clears show_again, so the
		// next exit through deactivate_and_exit goes straight to the direct path. OK then stores
		// the running state as true, finishes and calls clearApplicationData.
		View v = LayoutInflater.from(this).inflate(R.layout.exitmainnew, null);
		Builder exitDialogBuilder = new AlertDialog.Builder(this);
		exitDialogBuilder.setTitle("Note:");
		exitDialogBuilder.setIcon(R.drawable.icon);
		ck = (CheckBox) v.findViewById(R.id.checkBox1);
		exitDialogBuilder.setView(v);
		final AlertDialog exitDialog = exitDialogBuilder.create();
		exitDialog.show();
		Button ok = (Button) v.findViewById(R.id.btn_ok);
		ok.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
					
				if (ck.isChecked()) 
				{
					dataHandler.set_show_again(getApplicationContext(), false);
				}
				lockservice.setAppIsRunning(true);
				dataHandler.set_App_Running_State(getApplicationContext(), true);
				finish();
				clearApplicationData();
			}
		});
		Button cancel = (Button) v.findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				// Cancel only closes the dialog; the menu stays open.
				exitDialog.cancel();
			}
		});
	}
	
	/**
	 * Resets the ad slots to "default" and empties the shared Src and Link lists if they exist. On
	 * API levels above HONEYCOMB_MR1 (12), it then ends the process with System.exit(0), so
	 * nothing after the call runs there. On 12 and below the process keeps running.
	 */
	public void clearApplicationData() 
	{
		AppConstants.upper_add = "default";
		AppConstants.lower_add = "default";
		if(AppConstants.Src!=null)
		{
			AppConstants.Src.clear();
		}
		if(AppConstants.Link!=null)
		{
			AppConstants.Link.clear();
		}
		if(androidApi > Build.VERSION_CODES.HONEYCOMB_MR1)
		{
			System.exit(0);
		}
    }
	/**
	 * Deletes depth-first. Children are removed before their directory because File.delete fails
	 * on a non-empty directory. The first child that fails stops the walk and returns false,
	 * leaving the rest in place.
	 */
	public static boolean deleteDir(File dir)
	{
        if (dir != null && dir.isDirectory())
        {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
		return dir.delete();
    }
	
	public void setInstallationTime()
	{
	}
	/**
	 * Same single-OK note dialog as showPrompt(String).
	 */
	public void showPrompt5(String msg) 
	{
		
		AlertDialog prompt = new AlertDialog.Builder(this).create();
		prompt.setTitle("Note:");
		prompt.setMessage(msg);
		prompt.setButton("OK", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dia, int arg1) 
			{
				dia.dismiss();
			}
		});
		prompt.show();
	}
	
	/**
	 * Version notice for non-pro users. The stored version changes only if the checkbox is ticked
	 * before OK, which is what stops the check in onCreate from showing the notice again. Any
	 * exception while building the dialog is swallowed and no notice appears.
	 */
	private void showPrompt2() 
	{
		try {
			View v = LayoutInflater.from(this).inflate(R.layout.exitmainnew2,null);
			Builder exitDialogBuilder = new AlertDialog.Builder(this);
			exitDialogBuilder.setTitle("Note:");
			exitDialogBuilder.setIcon(R.drawable.icon);
			ck = (CheckBox) v.findViewById(R.id.checkBox1);
			exitDialogBuilder.setView(v);
			final AlertDialog exitDialog = exitDialogBuilder.create();
			exitDialog.show();
			Button ok = (Button) v.findViewById(R.id.btn_ok);
			ok.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View arg0) 
				{
					// The dialog closes first. The checkbox is still readable afterwards because
					// ck keeps a reference to the inflated view.
					exitDialog.cancel();
					if (ck.isChecked()) 
					{
						dataHandler.set_prompt_shown(getApplicationContext(), true);
						dataHandler.set_app_version(getApplicationContext(), getAppVerion());
					}
				}
			});
		} catch (Exception e) {
		 }
		}
	
	/**
	 * Same flow as showPrompt2 but with the exitmainnew3 layout. onCreate shows it for pro users
	 * and for a stored version of "1.0".
	 */
	private void showPrompt3() 
	{
		try {
			View v = LayoutInflater.from(this).inflate(R.layout.exitmainnew3,null);
			Builder exitDialogBuilder = new AlertDialog.Builder(this);
			exitDialogBuilder.setTitle("Note:");
			exitDialogBuilder.setIcon(R.drawable.icon);
			ck = (CheckBox) v.findViewById(R.id.checkBox1);
			exitDialogBuilder.setView(v);
			final AlertDialog exitDialog = exitDialogBuilder.create();
			exitDialog.show();
			Button ok = (Button) v.findViewById(R.id.btn_ok);
			ok.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View arg0) 
				{
					exitDialog.cancel();
					if (ck.isChecked()) 
					{
						dataHandler.set_prompt_shown(getApplicationContext(), true);
						dataHandler.set_app_version(getApplicationContext(), getAppVerion());
					}
				}
			});
		} catch (Exception e) {
		 }
		}

	/**
	 * Cancelable note dialog. checkLiteAppExists uses it for the uninstall notice.
	 */
	public void showPrompt2(String msg) 
	{
		AlertDialog prompt = new AlertDialog.Builder(this).create();
		prompt.setCancelable(true);
		prompt.setTitle("Note:");
		prompt.setMessage(msg);
		prompt.setButton("OK", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dia, int arg1) 
			{
				dia.dismiss();
			}
		});
		prompt.show();
	}
	private void doWork() 
	{
		// The non-cancelable dialog blocks the screen until the worker thread posts message 0 to
		// handler.
		process = ProgressDialog.show(this, "Processing...", "Please wait.");
		process.setCancelable(false);
		new Thread()
		{
			public void run() 
			{
				// The query uses fixed DUC and PID parameters.
				String link = "http://api.sampledev.example/V4/masterdetail/featuredetail.php?DUC="
						+ "A410" + "&PID=" + "2161";
				String xml = new NetHandler(getApplicationContext()).getDataFrmUrl(link);
				if (xml != null) 
				{
					// A null response skips parsing, but the dialog is still dismissed below.
					new INAPP_Parser().parse(xml);
				}
				
				handler.sendEmptyMessage(0);
			}
		}.start();
	}
	
	/**
	 * Launches Call_I for non-pro users when show_I is set and the usage count is a multiple of 3.
	 * Example: count 6 launches it; 7 does not. ask_password is cleared so returning does not ask
	 * for the password.
	 */
	public void callI() 
	{
		{
			if(dataHandler.get_show_I(getApplicationContext()))
			{
				EngineIO engineIO = new EngineIO(getApplicationContext());
				int count = engineIO.getAppUsageCount();
				if(count%3 == 0)
				{
					if(!dataHandler.get_is_pro_user(getApplicationContext()))
					{
						Intent intent = new Intent(getApplicationContext(),Call_I.class);
						startActivity(intent);
						ask_password = false;
					}
					
				}
			}
		}
	}
	
	/**
	 * Assigned in onCreate from the display height in pixels; 0 until then.
	 */
	int height = 0;
	/**
	 * Pro users get ads disabled and a visible badge. For others the badge is hidden: GONE below
	 * 400 px of height frees its space, and INVISIBLE otherwise keeps the layout. Example: 320
	 * gives GONE, 800 gives INVISIBLE.
	 */
	public void setProUser()
	{
		if(dataHandler.get_is_pro_user(getApplicationContext()))
		{
			AddManager.disableAds(getApplicationContext());
			pro_user.setVisibility(View.VISIBLE);
		}
		else
		{
			if(height<400)
			{
				pro_user.setVisibility(View.GONE);
			}
			else
			{
				pro_user.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Each of the three checks is independent, so several expiry notes can open at once. Each flag
	 * is cleared right after its dialog is shown, so it appears only once.
	 */
	public void showExpirePrompts()
	{
		if(dataHandler.get_show_settings_expire(this))
		{
			showPrompt(setting_expire);
			dataHandler.set_show_settings_expire(this, false);
		}
		if(dataHandler.get_show_stealth_expire(this))
		{
			showPrompt(stealth_expire);
			dataHandler.set_show_stealth_expire(this, false);
		}
		if(dataHandler.get_show_dd_expire(this))
		{
			showPrompt(dd_expire);
			dataHandler.set_show_dd_expire(this, false);
		}
	}
	
	/**
	 * Returns the versionName of this app's own package. onCreate and the prompts compare it with,
	 * and store it as, the recorded version.
	 */
	public String getAppVerion()
	{
		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return pInfo.versionName;
	}
	
	
	/**
	 * One-time migration, run only when check_it is false and an SD card is present. The flag is
	 * set true before the work starts, so a later launch never repeats it even if the move is
	 * interrupted. The move runs only if image or video rows saved in "normal" mode exist.
	 */
	public void reStoreData()
	{
		if(!check_it)
		{
			if(DBHandler2.isSdCardPresent())
			{
					dataHandler.setIsLogined2(getApplicationContext(), true);
					List<Row> normalHidden = dbHandler2.fetchAllImageRows("normal");
 			 		List<Row> normalHidden2 = dbHandler2.fetchAllVideoRows("normal");
 			 		
					if(normalHidden!=null || normalHidden2!=null)
					{
						if(normalHidden.size()>0 || normalHidden2.size()>0)
						{
							doWork2();
						}
					}
				}
			}
	}
	/**
	 * Shows a blocking progress dialog, then moves the image files and then the video files on a
	 * worker thread. The SD card is checked again there because it may have been removed
	 * meanwhile. handler2 dismisses the dialog afterwards.
	 */
	private void doWork2() 
	{
		
		if(dbHandler2!=null)
		{
			process = ProgressDialog.show(this, "Processing...", "Please don't close or send the app to background. We are fixing some important issues. It may take a few seconds.");
			process.setCancelable(false);
			new Thread()
			{
				public void run() 
				{
						if(DBHandler2.isSdCardPresent())
						{
							Utility.moveImageFile(dbHandler2);
							Utility.moveVideoFile(dbHandler2);
						}
				
						handler2.sendEmptyMessage(0);
				}
			}.start();
		}
	}
	
	
	/**
	 * The break-in button uses xml_bi2 while the stored break-in flag is on, otherwise xml_bi; it
	 * is refreshed on every resume.
	 */
	public void setBreakInBG()
	{
		if(dataHandler.get_is_Break_in(getApplicationContext()))
		{
			break_in_button.setBackgroundResource(R.drawable.xml_bi2);
		}
		else
		{
			break_in_button.setBackgroundResource(R.drawable.xml_bi);
		}
	}
	
	/**
	 * Static so any context can show it. The dialog reports its choice as a string compared
	 * without case. "DownLoad Now" clears ask_password, opens the store page and dismisses, "Not
	 * Now" just dismisses, and any other result leaves the dialog open.
	 */
	public static void showRestrictionDialog(String msg,final Context context)
	{
		final CustomView restrictionDialog = new CustomView(context,R.style.ThemeWithCorners,CustomView.RESTRICTION_DIALOG,msg);
		restrictionDialog.show();
		
		restrictionDialog.setDialogResult(new OnMyDialogResult()
		{
			public void finish(String result)
			{
				if (result.equalsIgnoreCase("DownLoad Now"))
				{
					MainMenu.ask_password = false;
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=mig.app.gallery"));
					context.startActivity(intent);
					restrictionDialog.dismiss();
				}
				else if (result.equalsIgnoreCase("Not Now"))
				{
					restrictionDialog.dismiss();
				}
			}
		});
		
		
	}
	
	
	/**
	 * Static single-OK note dialog built on the given context rather than this activity.
	 */
	public static void showUPdatePrompt(Context context,String msg) 
	{
		
		AlertDialog prompt = new AlertDialog.Builder(context).create();
		prompt.setTitle("Note:");
		prompt.setMessage(msg);
		prompt.setButton("OK", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dia, int arg1) 
			{
				dia.dismiss();
			}
		});
		prompt.show();
	}
	
	
}
