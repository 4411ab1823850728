/*
 * A full-screen dialog whose body is one of several layouts, chosen by the id passed to the
 * constructor and inflated into a view stub in onCreate. Button presses in the restriction and
 * media layouts are reported as a text result through OnMyDialogResult, which the caller registers
 * with setDialogResult. The long-click prompt instead stores its opt-out itself and then closes.
 */
package mig.Utility;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import mig.app.contact.R;
import mig.app.galleryv2.DataHandler;

public class CustomView extends Dialog {

	public static final int RESTRICTION_DIALOG = 1;
	public static final int MEDIA_DIALOG = 3;
	public static final int LONGCLICK_PROMPT = 4;

	private Context context;
	private ViewStub viewStub;
	private String msg ="";
	
	/**
	 * Selects the layout; an id matching no case leaves the stub uninflated and the dialog empty.
	 */
	private int viewId;

	OnMyDialogResult mDialogResult;

	// constructor.
	public CustomView(Context context, int theme, int id, String msg) {
		super(context, theme);
		this.viewId = id;
		this.context = context;
		this.msg = msg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.custom_menu);
		viewStub = (ViewStub) findViewById(R.id.view_stub_prompt);
		setCustomView();
	}

	
	/**
	 * Must run after setContentView, since the stub and the inflated views are looked up from the
	 * dialog's content.
	 */
	private void setCustomView() {
		switch (viewId) {
		case RESTRICTION_DIALOG:
			viewStub.setLayoutResource(R.layout.restriction);
			viewStub.inflate();
			TextView textView = (TextView) findViewById(R.id.feature_dialog_text);
			Button buyPaid = (Button) findViewById(R.id.info_buy);
			Button freeFile = (Button) findViewById(R.id.info_ok);
			textView.setText(msg);
			buyPaid.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// With no callback set, the press does nothing and the dialog stays open; this
					// layout never dismisses itself.
					if (mDialogResult != null) {
						mDialogResult.finish("DownLoad Now");
					}
				}
			});
			freeFile.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) { 
					if (mDialogResult != null) {
						mDialogResult.finish("Not Now");
					}
				}
			});
			break;

		case MEDIA_DIALOG:
			viewStub.setLayoutResource(R.layout.media_dialog);
			viewStub.inflate();
			final Button ok = (Button) findViewById(R.id.button_continue);
			// This local shadows the msg field, hence this.msg on the next line.
			TextView msg = (TextView) findViewById(R.id.restore_help_text);
			msg.setText(this.msg);
			ok.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (mDialogResult != null) {
						// The result is the button's own label text.
						mDialogResult.finish(ok.getText() + "");
					}
					
				}
			});
			
			break;
		case LONGCLICK_PROMPT:
			viewStub.setLayoutResource(R.layout.longclick_prompt);
			viewStub.inflate();
			final CheckBox checkBox = (CheckBox) findViewById(R.id.do_not_show);
			final Button ok1 = (Button) findViewById(R.id.ok_button);
			ok1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Only a checked box is stored; unchecked leaves the saved preference as it
					// was.
					if(checkBox.isChecked()){
						DataHandler.setLongClickPrompt(context, true);
					}
					dismiss();
					
				}
			});
			break;	
		default:
			break;
		}
	}

	public void setDialogResult(OnMyDialogResult dialogResult) {
		mDialogResult = dialogResult;
	}

	public interface OnMyDialogResult {
		void finish(String result);
	}
}
