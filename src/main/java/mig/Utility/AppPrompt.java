/*
 * Holds the user-facing message texts as static strings, grouped by feature. The groups cover
 * input validation, lock credentials, and hiding, unhiding, recovering and encrypting photos,
 * videos and audio. Others are notices about limits, help and upgrades. The class has no methods
 * and no instance state; callers read the fields directly.
 */
package mig.Utility;

public class AppPrompt {

	/**
	 * Validation messages for empty or out-of-range input. This class checks none of the limits
	 * they state, such as 0-30 question characters or 4-6 PIN characters.
	 */
	public static final String TITLE_NAME = "Please enter valid title.";
	public static final String NO_DATA = "No data found.";
	public static final String NO_DATA_SELECT = "Please select some data.";
	public static final String MEDIA_SCANING_RUNNING = "Media scanning is running.";
	public static final String PASSWORD_FAIL = "Password is incorrect, please try again.";
	/**
	 * Prefixes used before showing a saved credential. The secondary variants carry the same text
	 * as the primary ones, so only the field name tells them apart.
	 */
	public static final String YOUR_PATTERN = "Your Pattern is";
	public static final String YOUR_PASSWORD = "Your Password is";
	public static final String YOUR_GOOGLE_VOICE = "Your Google Voice Password  is";
	public static final String YOUR_SECONDERY_PATTERN = "Your Pattern is";
	public static final String YOUR_SECONDERY_PASSWORD = "Your Password is";
	public static final String QUESTION_FAIL = "Please enter question.";
	public static final String TITLE_VALIDATE = "Please enter title.";
	public static final String QUESTION_VALIDATE = "Hint question must be between 0-30 characters.";
	public static final String ANSWER_FAIL = "Please enter answer.";
	public static final String ANSWER_VALIDATE = "Hint answer must be between 0-10 characters.";
	public static final String YOUR_ANSWER_FAIL = "Answer is Incorrect try again.";
	public static final String YOUR_EMAIL_FAIL = "Please enter correct mail ID.";
	public static final String EMAIL_FAIL = "Enter valid email ID.";
	/**
	 * PIN_FAIL2 covers a mismatch between the two PIN entries, and PIN_FAIL a wrong length.
	 */
	public static final String PIN_FAIL2 = "Pins do not match, please re-enter the PIN.";
	public static final String PIN_FAIL = "Password must be between 4-6 characters.";
	public static final String RE_ENTER_PIN = "Please Re-enter PIN.";
	public static final String PIN_ENTER = "Please enter PIN.";
	public static final String PATTERN_FAIL = "Pattern doesn't match.";
	public static final String PATTERN_VALIDATE = "Minimum 4 dots required to set pattern.";
	public static final String NOTE_VALIDATE = "Please enter some data.";
	public static final String TRY_AGAIN = "Please try again.";

	/**
	 * Session and account prompts.
	 */
	public static final String LOGIN_FAIL = "Please create PIN and Pattern profile to continue.";
	public static final String SESSION_FAIL = "User has unlinked.";
	/**
	 * Success messages come in pairs: SINGLE_ for one item and MULTIPLE_ for several, with the
	 * same wording in singular and plural.
	 */
	public static final String SINGLE_IMAGE_HIDE = "Photo hidden successfully.";
	public static final String MULTIPLE_IMAGE_HIDE = "Photos hidden successfully.";
	public static final String SINGLE_IMAGE_UNHIDE = "Photo unhidden successfully.";
	public static final String MULTIPLE_IMAGE_UNHIDE = "Photos unhidden successfully.";
	public static final String SINGLE_VIDEO_HIDE = "Video hidden successfully.";
	public static final String MULTIPLE_VIDEO_HIDE = "Videos hidden successfully.";
	public static final String SINGLE_VIDEO_UNHIDE = "Video unhidden successfully.";
	public static final String MULTIPLE_VIDEO_UNHIDE = "Videos unhidden successfully.";
	/**
	 * Recovery messages follow the same single and multiple pairing.
	 */
	public static final String SINGLE_IMAGE_RECOVERY = "Photo recovered successfully.";
	public static final String MULTIPLE_IMAGE_RECOVERY = "Photos recovered successfully.";
	public static final String SINGLE_VIDEO_RECOVERY = "Video recovered successfully.";
	public static final String MULTIPLE_VIDEO_RECOVERY = "Videos recovered successfully.";

	/**
	 * Audio counterparts of the photo and video messages above.
	 */
	public static final String SINGLE_AUDIO_HIDE = "Audio hidden successfully.";
	public static final String MULTIPLE_AUDIO_HIDE = "Audios hidden successfully.";
	public static final String SINGLE_AUDIO_UNHIDE = "Audio unhidden successfully.";
	public static final String MULTIPLE_AUDIO_UNHIDE = "Audios unhidden successfully.";
	public static final String SINGLE_AUDIO_RECOVERY = "Audio recovered successfully.";
	public static final String MULTIPLE_AUDIO_RECOVERY = "Audios recovered successfully.";
	
	/**
	 * Prompts for drawing and confirming a pattern, choosing a lock mode, and entering the primary
	 * and secondary passwords.
	 */
	public static final String DRAW_PATTERN = "Draw your lock pattern.";
	public static final String REDRAW_PATTERN = "Confirm your lock pattern.";
	public static final String NO_MODE_SELECT = "Please select one lock mode.";
	public static final String DD_TEXT_1 = "Enter your primary[Double Door] password.";
	public static final String DD_TEXT_2 = "Enter your secondary[Double Door] password.";
	/**
	 * Storage and transfer errors.
	 */
	public static final String FILE_NOT_FOUND = "File not found in sd card.";
	public static final String INSERT_SD_CARD = "Low Memory,please insert sd card";
	public static final String UOLOAD_PROBLEM = "Something went wrong while uploading.";
	public static final String DOWNLOAD_PROBLEM = "Something went wrong while downloading.";

	/**
	 * Per-batch limits on hiding and unhiding in encrypted form: 1 video, 5 photos, 5 audios. The
	 * numbers are fixed in the text, so a changed limit also needs the text edited.
	 */
	public static final String ENCRYPTION_VIDEO = "Cannot hide more than 1 Video at a time.";
	public static final String ENCRYPTION_IMAGE = "Cannot hide more than 5 Photos at a time.";
	public static final String ENCRYPTION_AUDIO = "Cannot hide more than 5 Audios at a time.";
	public static final String ENCRYPTION_VIDEO_UNHIDE = "Cannot unhide more than 1 Video at a time.";
	public static final String ENCRYPTION_IMAGE_UNHIDE = "Cannot unhide more than 5 Photos at a time.";
	public static final String ENCRYPTION_AUDIO_UNHIDE = "Cannot unhide more than 5 Audios at a time.";
	
	/**
	 * The same limits, worded for moving items into encrypted mode.
	 */
	public static final String SHIFT_RESTRICTION_IMAGE = "You cannot shift more than 5 Photos at a time to Encrypted mode.";
	public static final String SHIFT_RESTRICTION_VIDEO = "You cannot shift more than 1 Video at a time to Encrypted mode.";
	public static final String SHIFT_RESTRICTION_AUDIO = "You cannot shift more than 5 Audios at a time to Encrypted mode.";
	
	/**
	 * Success messages for such moves, again in single and multiple form.
	 */
	public static final String SINGLE_VIDEO_SHIFT = "Video successfully moved to Encrypted Mode.";
	public static final String MULTIPLE_VIDEO_SHIFT = "Videos successfully moved to Encrypted Mode.";
	public static final String SINGLE_IMAGE_SHIFT = "Photo successfully moved to Encrypted Mode.";
	public static final String MULTIPLE_IMAGE_SHIFT = "Photos successfully moved to Encrypted Mode.";
	public static final String SINGLE_AUDIO_SHIFT = "Audio successfully moved to Encrypted Mode.";
	public static final String MULTIPLE_AUDIO_SHIFT = "Audios successfully moved to Encrypted Mode.";
	/**
	 * Help texts shown alongside specific features.
	 */
	public static final String PRIVATE_CAMERA_HELP = "Note: Can be accessed from Smart Hider on Main Menu from the hidden Photos/Videos section.";
	public static final String BACKUP_HELP = "After creating a backup you can save it on any one or more of the given options.";
	public static final String SMART_STORE_HELP = "You can add a title,images like a snapshot of credit card, passport etc.You can also add general notes for the same.";
	public static final String RESTRICTION_MSG = "To use all these features and more,download the free version of Gallery & Apps Lock+Hide.";
	
	 
	/**
	 * Unlike the other fields, this one and the next are not final, so code can replace them at
	 * run time.
	 */
	public static String hidder_res_text = "In the Lite version you can hide maximum 100 photos ,5 videos in Hidden Mode & 1 Photo,1 Video in Encryption Mode.Unlock these features or Upgrade to Gallery Lock Pro & enjoy all the features.";
	
	/**
	 * Built from two literals joined into one string.
	 */
	public static String hidder_res_text2 = "Due to Long processing time 5 Photos & 1 Video can be " +
			"Encypted at one time. Note- Please make sure you have enough space on your device.";

	/**
	 * Selection limits: 15 photos, 1 video, 5 audios at a time. The photo limit here is larger
	 * than the 5 used for encrypting.
	 */
	public static final String SELECT_RESTRICTION_IMAGE = "You cannot select more than 15 Photos at a time.";
	public static final String SELECT_RESTRICTION_VIDEO = "You cannot select more than 1 Video at a time.";
	public static final String SELECT_RESTRICTION_AUDIO = "You cannot select more than 5 Audios at a time.";
	
	/**
	 * Notices shown after an upgrade; both ask the user to set up the new settings.
	 */
	public static final String SYATEM_MSG = "Your application has been updated to Contacts & Gallery Lock. Please set the "
		+ "initial settings such as pin/pattern etc. to protect your contacts & gallery.";
	
	public static final String SYATEM_MSG1 = "Welcome to Contacts & Gallery Lock! Your Contacts Lock app has been upgraded to " +
			"Contacts & Gallery Lock, old users are requested to install new settings to use the upgraded version.";
	
}
