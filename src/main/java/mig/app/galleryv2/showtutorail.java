/*
 * Shows tutorial images in a ViewFlipper, starting at a page picked from the "Id" intent extra.
 * Horizontal swipes move between pages with sliding animations, and dot indicators mark the
 * current position. init decodes eight drawables at reduced size, puts seven of them into the
 * image views, and hides the indicator and button bars. ShowTutorial then shows the buttons and
 * jumps to the chosen page. The prevStartUp and nextStartUp flags block a second swipe in one
 * direction until the current slide ends. A checkbox flips the stored "tutorial" preference, skip
 * finishes, and onDestroy recycles the bitmaps.
 */
package mig.app.galleryv2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import mig.app.contact.R;

public class showtutorail extends Activity {
 
	/**
	 * True when a backward swipe may start. It is cleared when one starts and restored when its
	 * out-animation ends.
	 */
	private boolean prevStartUp = true;
	private boolean nextStartUp = true;
	private ViewFlipper tut_flip;
	/**
	 * CurrentImage counts from 1 and moves by one per swipe, whatever page ShowTutorial chose.
	 * total bounds forward swipes.
	 */
	private int CurrentImage = 1, total = 4;
	private ImageView crcl1_img, crcl2_img, crcl3_img, crcl4_img,crcl5_img;
	private int _y1, _x1, _y2, _x2;
	private CheckBox dont_show_chk;
	private Button skip_btn;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	Bitmap[] bitmaps;
	private int current_prompt_id = 0;
	private RelativeLayout lay_button;
	private LinearLayout lay_indicator;
	
	ImageView image1,image2,image3,image4,image6,image7,image8;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,	WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.showtuto);
		
		
		// These lookups must come before init, because SetBItmap inside init assigns bitmaps to
		// these views.
		image1=(ImageView)findViewById(R.id.img_tut1);
		image2=(ImageView)findViewById(R.id.img_tut2);
		image3=(ImageView)findViewById(R.id.img_tut3);
		image4=(ImageView)findViewById(R.id.img_tut4);
		image6=(ImageView)findViewById(R.id.image_tut6);
		image7=(ImageView)findViewById(R.id.image_tut_7);
		image8=(ImageView)findViewById(R.id.image_tut8);
		
		init();
		MainMenu.ask_password = false;
		// The intent must carry extras, or getExtras returns null. A missing "Id" key gives 0,
		// which ShowTutorial treats as the first page.
		current_prompt_id = getIntent().getExtras().getInt("Id");
		System.out.println("<<<<<<<< current_prompt_id"+current_prompt_id);

		ShowTutorial(current_prompt_id);

		tut_flip.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("<<<<<<Touch");
				int action = event.getAction();

				if (action == MotionEvent.ACTION_DOWN) {
					_x1 = (int) event.getX();
					_y1 = (int) event.getY();
					System.out.println("<<<<Action down at " + _x1 + " " + _y1);
				} else if (action == MotionEvent.ACTION_UP) {
					_x2 = (int) event.getX();
					_y2 = (int) event.getY();
					System.out.println("<<<<Action Up at " + _x2 + " " + _y2
							+ "X1 " + _x1);

					// Only the down and up x positions count. Finger down at 100 and up at 300
					// moves back a page, down at 300 and up at 100 moves forward, and equal x does
					// nothing.
					if (_x1 < _x2) {
						System.out.println("<<<<Hiii pre"
								+ tut_flip.getDisplayedChild());
						// Going backwards
						if (tut_flip.getDisplayedChild() == 0)
							;
						else {
							System.out.println("<<<<< Try Display prevStartUp"
									+ prevStartUp);

							Animation inAnimation = inFromLeftAnimation();
							Animation outAnimation = outToRightAnimation();

							// Starting this backward slide re-enables forward swipes. Only its end
							// re-enables backward swipes, so rapid backward swipes are dropped
							// rather than queued.
							outAnimation.setAnimationListener(new AnimationListener() {
								public void onAnimationStart(	Animation animation) {
									nextStartUp = true;
								}

								public void onAnimationRepeat(Animation animation) {
									nextStartUp = true;
								}

								public void onAnimationEnd(Animation animation) {
									prevStartUp = true;
								}
							});

							if (prevStartUp) {
								System.out.println("<<<<< Display");
								CurrentImage--;
								prevStartUp = false;

								tut_flip.setInAnimation(inAnimation);
								tut_flip.setOutAnimation(outAnimation);
								tut_flip.showPrevious();
								changeNoti(CurrentImage);
							}

						}

					} else if (_x1 > _x2) {
						System.out.println("<<<<Hiii next"
								+ tut_flip.getDisplayedChild());
						// With total 4, forward swipes stop once the displayed child index is 3.
						if (tut_flip.getDisplayedChild() == total - 1)
							;
						else {
							System.out.println("<<<<< Try Display nextStartUp"
									+ nextStartUp);

							Animation animationFromRigth = inFromRightAnimation();
							Animation OutToLeft = outToLeftAnimation();
							OutToLeft
									.setAnimationListener(new AnimationListener() {

										public void onAnimationStart(
												Animation animation) {
											prevStartUp = true;

										}

										public void onAnimationRepeat(
												Animation animation) {
											prevStartUp = true;

										}

										public void onAnimationEnd(
												Animation animation) {

											System.out
													.println("animation completed");
											nextStartUp = true;
										}
									});

							System.out.println("123 next startup is "
									+ nextStartUp);
							if (nextStartUp) {
								CurrentImage++;
								nextStartUp = false;

								tut_flip.setInAnimation(animationFromRigth);
								tut_flip.setOutAnimation(OutToLeft);
								tut_flip.showNext();
								changeNoti(CurrentImage);
							}

						}
					}

				}
				// Returning true consumes ACTION_DOWN. Without that, Android would not deliver the
				// matching ACTION_UP to this listener.
				return true;
			}
		});
		

		
		dont_show_chk.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Toggles from the stored value rather than isChecked. With nothing stored the
				// default is true, so the first tap writes false and shows check1. commit writes
				// synchronously.
				if (preferences.getBoolean("tutorial", true)) {
					dont_show_chk.setButtonDrawable(R.drawable.check1);
					editor.putBoolean("tutorial", false);
					editor.commit();

				} else {

					dont_show_chk.setButtonDrawable(R.drawable.check2);

					editor.putBoolean("tutorial", true);
					editor.commit();

				}
				
			}
		});
		
		skip_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}

	/**
	 * First resets every dot to scroll2, then highlights the one for pos with scroll1. A pos
	 * outside 1 to 5 leaves no dot highlighted.
	 */
	private void changeNoti(int pos) {
		crcl1_img.setBackgroundResource(R.drawable.scroll2);
		crcl2_img.setBackgroundResource(R.drawable.scroll2);
		crcl3_img.setBackgroundResource(R.drawable.scroll2);
		crcl4_img.setBackgroundResource(R.drawable.scroll2);
		// The fifth indicator is never looked up from the layout
		if (crcl5_img != null)
			crcl5_img.setBackgroundResource(R.drawable.scroll2);

		switch (pos) {
		case 1: {
			crcl1_img.setBackgroundResource(R.drawable.scroll1);
		}
			break;
		case 2: {
			crcl2_img.setBackgroundResource(R.drawable.scroll1);
		}
			break;
		case 3: {
			crcl3_img.setBackgroundResource(R.drawable.scroll1);
		}
			break;
		case 4: {
			crcl4_img.setBackgroundResource(R.drawable.scroll1);
		}
			break;
		
			
	case 5: {
			if (crcl5_img != null)
				crcl5_img.setBackgroundResource(R.drawable.scroll1);
			}
			break;

		default:
			break;
		}
	}

	private void init() {
			preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			editor = preferences.edit();
			// Eight slots, one for each decoded tutorial drawable. onDestroy walks the whole
			// array.
			bitmaps = new Bitmap[8];
			CreateBItmap(current_prompt_id);
			SetBItmap();
		
		tut_flip = (ViewFlipper) findViewById(R.id.flip_tut);
		crcl1_img = (ImageView) findViewById(R.id.img_crcl1);
		crcl2_img = (ImageView) findViewById(R.id.img_crcl2);
		crcl3_img = (ImageView) findViewById(R.id.img_crcl3);
		crcl4_img = (ImageView) findViewById(R.id.img_crcl4);
		dont_show_chk = (CheckBox) findViewById(R.id.chk_dont_show);
		skip_btn = (Button) findViewById(R.id.btn_skip);
		lay_indicator = (LinearLayout) findViewById(R.id.lay_indicator);
		lay_button = (RelativeLayout) findViewById(R.id.lay_button);
		lay_indicator.setVisibility(View.GONE);
		lay_button.setVisibility(View.GONE);
		// Disables the flipper right after the indicator and button bars are hidden; ShowTutorial
		// is what shows the buttons again.
		tut_flip.setEnabled(false);
	}

	public void CreateBItmap(int pos) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// inSampleSize 2 halves each dimension, so an 800x1280 image decodes to 400x640, a quarter
		// of the pixels.
		opts.inSampleSize = 2;
		bitmaps[0] = BitmapFactory.decodeResource(getResources(),R.drawable.tut1,opts);
		bitmaps[1] = BitmapFactory.decodeResource(getResources(),R.drawable.tut2, opts);
		bitmaps[2] = BitmapFactory.decodeResource(getResources(),R.drawable.tut3, opts);
		bitmaps[3] = BitmapFactory.decodeResource(getResources(),R.drawable.tut4, opts);
		bitmaps[4] = BitmapFactory.decodeResource(getResources(),R.drawable.tut5, opts);
		bitmaps[5] = BitmapFactory.decodeResource(getResources(),R.drawable.tut6, opts);
		bitmaps[6] = BitmapFactory.decodeResource(getResources(),R.drawable.tut7, opts);
		bitmaps[7] = BitmapFactory.decodeResource(getResources(),R.drawable.tut8, opts);
	}

	public void SetBItmap() {
		
		image1.setImageBitmap(bitmaps[0]);
		image2.setImageBitmap(bitmaps[1]);
		image3.setImageBitmap(bitmaps[2]);
		image4.setImageBitmap(bitmaps[3]);
		image6.setImageBitmap(bitmaps[4]);
		image7.setImageBitmap(bitmaps[5]);
		image8.setImageBitmap(bitmaps[7]);
		
		

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		try{
			// Recycles only bitmaps that exist and are not yet recycled. Any exception during
			// cleanup is swallowed.
			for (int i = 0; i < bitmaps.length; i++) {
				if(bitmaps[i]!=null&&!bitmaps[i].isRecycled())
					bitmaps[i].recycle();
			}
		}catch(Exception e){
			
		}
		
	}

	private Animation inFromRightAnimation() {

		// Relative to the parent, +1.0 starts the page one full parent width to the right and
		// slides it to its own place over 500 ms, speeding up as it goes.
		Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromRight.setDuration(500);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
	}

	private Animation outToLeftAnimation() {
		// Slides the leaving page from its place to one parent width left. It pairs with
		// inFromRightAnimation for forward swipes.
		Animation outtoLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, 
				Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoLeft.setDuration(500);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		return outtoLeft;
	}

	private Animation inFromLeftAnimation() {
		// Brings the page in from one parent width left. It pairs with outToRightAnimation for
		// backward swipes.
		Animation inFromLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromLeft.setDuration(500);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		return inFromLeft;
	}

	private Animation outToRightAnimation() {
		Animation outtoRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoRight.setDuration(500);
		outtoRight.setInterpolator(new AccelerateInterpolator());
		return outtoRight;
	}

	/**
	 * Ids 0 and 1 both show child 0. Each id n from 2 to 7 shows child n-1. Any other id leaves
	 * the button bar hidden and the flipper on its default child.
	 */
	private void ShowTutorial(int id) {
		System.out.println("<<<<<<<< Show Tutorial" +id);
		switch (id) {
		case 0:
			lay_button.setVisibility(View.VISIBLE);
			tut_flip.setDisplayedChild(0);
			break;
		case 1:
			lay_button.setVisibility(View.VISIBLE);
			tut_flip.setDisplayedChild(0);
			break;
		case 2:
			lay_button.setVisibility(View.VISIBLE);
			tut_flip.setDisplayedChild(1);
			break;
		case 3:
			lay_button.setVisibility(View.VISIBLE);
			tut_flip.setDisplayedChild(2);
			break;
		case 4:
			lay_button.setVisibility(View.VISIBLE);
			tut_flip.setDisplayedChild(3);
			break;
		case 5:
			lay_button.setVisibility(View.VISIBLE);
			tut_flip.setDisplayedChild(4);
			break;
		case 6:
			lay_button.setVisibility(View.VISIBLE);
			tut_flip.setDisplayedChild(5);
			break;
		case 7:
			lay_button.setVisibility(View.VISIBLE);
			tut_flip.setDisplayedChild(6);
			break;
		

		default:
			break;
		}
	}

	/**
	 * Returns true when the preference has never been written.
	 */
	private boolean isShown(){
		return preferences.getBoolean("tutorial", true);
	}
}
