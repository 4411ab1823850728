/*
 * Runs the two ways back into the locked app. One way checks a typed hint answer against the
 * stored one. The other checks a typed email against the stored address, then has a worker thread
 * post the hint answer as a form to a remote mail endpoint. DataHandler supplies the stored
 * values. The worker reports back through the handler, which runs on the UI thread, with 0 for a
 * non-null response and 1 otherwise. MainMenu.ask_password is cleared in onCreate and on back, and
 * set in onResume, so the lock service's password page is checked only on later resumes.
 */
package mig.app.galleryv2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.engine.Config;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import mig.app.contact.R;

import org.apache.http.NameValuePair;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class V2_ForgotPassword extends Activity{
	public static int check = 1;
	DataHandler dataHandler;
	EditText hint_answer,email_id;
	TextView hint_question;
	Button button_ok,email_ok;
	/**
	 * Read once in onCreate, so the answer check compares against the value stored when the screen
	 * opened.
	 */
	String answer_data;
	 ProgressDialog process;
	 String link="https://mailer.example/pwdmail.php";
	 /**
	  * Written by the worker thread in doWork, not on the UI thread.
	  */
	 String sending_pwd="";
	 Lockservice lockservice;
	 Random random;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.v2_forgot_access);
		random=new Random();
		lockservice=new Lockservice();
		// onResume runs checkPasswordPage before it sets this flag to true. Clearing it here means
		// the first resume after creation never redirects to the password page.
		MainMenu.ask_password=false;
		dataHandler=new DataHandler(getApplicationContext());
		hint_question=(TextView)findViewById(R.id.v2_fa_hintqn);
		hint_answer=(EditText)findViewById(R.id.v2_fa_hint_ans);
		button_ok=(Button)findViewById(R.id.v2_fa_hint_ok);
		email_id=(EditText)findViewById(R.id.v2_fa_email);
		email_ok=(Button)findViewById(R.id.v2_fa_email_ok);
		hint_question.setText(dataHandler.getHintQuestion(getApplicationContext())+"");
		answer_data=dataHandler.getHintAnswer(getApplicationContext());
		button_ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The comparison ignores case, so "Paris" matches a stored "paris". A null stored
				// answer never matches.
				if(hint_answer.getText().toString().equalsIgnoreCase(answer_data))
				{
					showPrompt3("Hint answer entered is correct. You can change your password through Lock Mode option.", false);
				}
				else
				{

					showPrompt4("Incorrect answer.Please try again.",false);
					// Clears the wrong attempt so the user can type a fresh answer.
					hint_answer.setText("");
				}
				
				
			}
		});
		
		email_ok.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Unlike the hint answer, the email must match exactly, including letter case.
				if (email_id.getText().toString().equals(dataHandler.getMailId(getApplicationContext())))
				{
					doWork();
				}
				else
				{
					showPrompt4("Please enter correct mail ID.", false);
				}
			}
		});


	}
	/**
	 * The OK button closes this screen and opens MainMenu, with launch settings chosen by
	 * V2_Password_Page.passwrod_stage. Stage 0 starts it as a new launcher-category task. Stage 1
	 * does a plain start. Any other stage uses CLEAR_TOP, so an existing MainMenu instance is
	 * brought forward and the activities above it are removed.
	 */
	public void showPrompt3(String msg,boolean make_finish)
	{
		AlertDialog prompt=new AlertDialog.Builder(V2_ForgotPassword.this).create();
		prompt.setTitle("Note:");
		prompt.setMessage(msg);
		prompt.setButton("OK", new DialogInterface.OnClickListener() {  
			public void onClick(DialogInterface dia, int which) {
				dia.dismiss();
				if(V2_Password_Page.passwrod_stage==0){
					V2_ForgotPassword.this.finish();
					Intent appIntent = new Intent(getApplicationContext(),MainMenu.class);
					// Android requires NEW_TASK when an activity is started from the application
					// context rather than from an activity.
					appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					getApplicationContext().startActivity(appIntent);
				}else if(V2_Password_Page.passwrod_stage==1){
					V2_ForgotPassword.this.finish();
					Intent intent = new Intent(getApplicationContext(),MainMenu.class);
					startActivity(intent);
				}else{
					V2_ForgotPassword.this.finish();
					Intent intent = new Intent(getApplicationContext(),MainMenu.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}
		});  
		prompt.show();                                
	}
	
	public void showPrompt4(String msg,boolean make_finish)
	{
		AlertDialog prompt=new AlertDialog.Builder(V2_ForgotPassword.this).create();
		prompt.setTitle("Note:");
		prompt.setMessage(msg);
		prompt.setButton("OK", new DialogInterface.OnClickListener() {  
			public void onClick(DialogInterface dia, int which) {
				dia.dismiss();
			}
		});                                
		prompt.show();                                
	}
	/**
	 * Sends pwd, appname and email as a URL-encoded form POST, with 60-second connect and read
	 * timeouts. It returns the response body as a string. BasicResponseHandler throws on any
	 * status of 300 or higher, and every exception is caught here, so null stands for any kind of
	 * failure. Because it does network I/O, it must not run on the main thread.
	 */
	public String postFeedBackData(String link, String pwd,String appname,String email) {
		String result=null;
		try {
			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is established.
			int timeoutConnection = 60000;
			HttpConnectionParams.setConnectionTimeout(httpParameters,timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT) 
			int timeoutSocket = 60000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			DefaultHttpClient hc = new DefaultHttpClient(httpParameters);
			ResponseHandler<String> res = new BasicResponseHandler();
			HttpPost postMethod = new HttpPost(link);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("pwd", pwd));
			nameValuePairs.add(new BasicNameValuePair("appname", appname));
			nameValuePairs.add(new BasicNameValuePair("email", email));
			postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			result= hc.execute(postMethod, res);
			hc.getConnectionManager().shutdown();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	

	protected void onResume() {
		checkPasswordPage();
		MainMenu.ask_password=true;
		super.onResume();
	}
	     
	/**
	 * Starts V2_Password_Page only when the ask flag is set and the lock service says a password
	 * dialog is due.
	 */
	public void checkPasswordPage()
	{
		if(MainMenu.ask_password)
		{
			if(lockservice.show_password_dialog(getApplicationContext())){
				Intent tent=new Intent(getApplicationContext(),V2_Password_Page.class);
				startActivity(tent);
			}
		}
		  	         	
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Clears the ask flag before finishing so the screen returned to does not immediately ask
		// for the password.
		if( keyCode == KeyEvent.KEYCODE_BACK) {
			MainMenu.ask_password=false;
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	 private void doWork() {
	    	// The dialog cannot be cancelled, so the user cannot leave this screen while the post
	    	// runs. The handler dismisses it.
	    	process = ProgressDialog.show(this, "Processing...", "Please wait.");
	    	process.setCancelable(false);
	    	new Thread() {
	    		public void run() {
	    			// Reads the hint answer fresh from DataHandler. This is the value mailed to
	    			// the user.
	    			sending_pwd=dataHandler.getHintAnswer(getApplicationContext());
	    			Config config=new Config(V2_ForgotPassword.this);
	    			String sent=postFeedBackData(link, sending_pwd, config.getAppName()+"", email_id.getText().toString());
	    			System.out.println("sending data 1 = "+link);
	    			System.out.println("sending data  3 = "+"Gallery Lock");
	    			System.out.println("sending data  4 = "+email_id.getText().toString());
	    			
	    			// Success and failure travel only as the message code. Any non-null body, even
	    			// an empty one, counts as success.
	    			handler.sendEmptyMessage(sent!=null ? 0 : 1);
	    		}
	    	}.start();
	    }	 
	

	    
	    /**
	     * Created as a field during construction on the main thread, so handleMessage runs there.
	     * Dialogs and toasts need that thread.
	     */
	    Handler handler = new Handler() {		
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
	    			if (process != null) {
	    				process.dismiss();
	    				V2_ForgotPassword.this.finish();
						// Uses the application context because the activity is already finishing.
						Toast.makeText(getApplicationContext(), " We have mailed you the hint answer. You can use that answer through forgot access screen to enter into the application.", Toast.LENGTH_LONG).show();
					}
					break;
				case 1:
					process.dismiss();
					showPrompt4("The mail could not be sent. Please check your network and try again.", false);
					break;
				default:
					break;
				}
			}		
		};
		
		/**
		 * Reports true only when an active network exists and is connected or connecting. Any
		 * exception yields false.
		 */
		public boolean isOnline() {
			boolean status = false;
			try {
				ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo netInfo = cm.getActiveNetworkInfo();
				if (netInfo != null && netInfo.isConnectedOrConnecting()) {
					status = true;
				} 
			} catch (Exception e) {
			}
			return status;
		}

}
