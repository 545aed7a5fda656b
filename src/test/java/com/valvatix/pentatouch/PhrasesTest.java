/*
 * Robolectric tests that drive the phrase flow end to end: typed or spoken text is translated,
 * stored, listed, turned into audio and then acted on from the row menu and the options menu. A
 * class-wide JVM proxy setting sends the app's plain-HTTP requests to one local TranslateServer.
 * That server answers a translation as "[TO] text" and speech with espeak-ng's WAV output, which
 * lets the tests assert exact stored values and a real audio file. The helpers click a button,
 * confirm the dialog and idle the main looper, so each test reads the finished list through the
 * adapter's HashMap rows.
 */
package com.valvatix.pentatouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.text.ClipboardManager;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import standin.TranslateServer;

/** Translates, stores and acts on phrases through the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PhrasesTest {

	/** The app's own addresses reach the stand-in server through the JVM's proxy setting. */
	@BeforeClass
	public static void pointTheAppAtTheStandInServer() throws Exception {
		// HttpURLConnection honours http.proxyHost and http.proxyPort for plain http URLs, so
		// every request the app makes arrives at the local server whatever host it names.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(new TranslateServer().getPort()));
	}

	/**
	 * Runs the click handlers and other work posted to the main looper, which the assertions after
	 * a click depend on.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Opens the side's text dialog and fills its textlang field, but leaves it unconfirmed so that
	 * the caller can choose between the positive and negative buttons.
	 */
	private static AlertDialog typeText(PentaTouchTalkMain main, int textButton, String text) {
		main.findViewById(textButton).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.textlang)).setText(text);
		return dialog;
	}

	/**
	 * Confirms with the positive button and idles, so the new row is expected in the list by the
	 * time this returns.
	 */
	private static void translateTyped(PentaTouchTalkMain main, int textButton, String text) {
		typeText(main, textButton, text).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/**
	 * Position 0 is the newest row, given the newest-first order.
	 */
	private static HashMap shownRow(PentaTouchTalkMain main, int position) {
		return (HashMap) ((ListView) main.findViewById(R.id.ListView)).getAdapter().getItem(position);
	}

	private static int shownCount(PentaTouchTalkMain main) {
		return ((ListView) main.findViewById(R.id.ListView)).getAdapter().getCount();
	}

	/**
	 * A row's audio lives in main.fullPath under the file name stored in etc1.
	 */
	private static File audioOf(PentaTouchTalkMain main, HashMap row) {
		return new File(main.fullPath, (String) row.get("etc1"));
	}

	private static void assertRow(HashMap row, String gubun, String ori, String oriLang, String trans, String transLang) {
		assertEquals(gubun, row.get("lang_gubun"));
		assertEquals(ori, row.get("talk_ori"));
		assertEquals(oriLang, row.get("talk_ori_lang"));
		assertEquals(trans, row.get("talk_trans"));
		assertEquals(transLang, row.get("talk_trans_lang"));
	}

	/**
	 * RIFF is the WAV container's leading tag, and the size floor rules out an empty or short
	 * error body being saved as the file.
	 */
	private static void assertWav(File audio) throws Exception {
		byte[] bytes = Files.readAllBytes(audio.toPath());
		assertTrue(bytes.length > 1000);
		assertEquals("RIFF", new String(bytes, 0, 4, "US-ASCII"));
	}

	@Test
	public void typedTextIsTranslatedStoredListedAndSpokenBothWays() throws Exception {
		PentaTouchTalkMain main = Robolectric.buildActivity(PentaTouchTalkMain.class).setup().get();
		AlertDialog dialog = typeText(main, R.id.my_text_btn, "안녕 세상");
		// The dialog's title names the side's language, which is Korean for the M side by default.
		assertEquals("Korean", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertRow(shownRow(main, 0), "M", "안녕 세상", "ko", "[en] 안녕 세상", "en");
		assertWav(audioOf(main, shownRow(main, 0)));

		// The Y side reverses the pair to en to ko and stores gubun "Y"; being newer, its row
		// moves to position 0.
		translateTyped(main, R.id.y_text_btn, "good morning");
		assertEquals(2, shownCount(main));
		assertRow(shownRow(main, 0), "Y", "good morning", "en", "[ko] good morning", "ko");
		assertWav(audioOf(main, shownRow(main, 0)));
	}

	@Test
	public void emptyInputOnlyToastsAndCancelStoresNothing() {
		PentaTouchTalkMain main = Robolectric.buildActivity(PentaTouchTalkMain.class).setup().get();
		// An empty entry only raises a toast, and the cancelled "hello" dialog also stores
		// nothing, so the list stays at 0.
		translateTyped(main, R.id.my_text_btn, "");
		assertEquals("Please enter the text to translate.", ShadowToast.getTextOfLatestToast());
		typeText(main, R.id.y_text_btn, "hello").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(0, shownCount(main));
	}

	@Test
	public void croatianTranslatesIntoCroatian() {
		PentaTouchTalkMain main = Robolectric.buildActivity(PentaTouchTalkMain.class).setup().get();
		// Index 20 selects the language whose code is hr for your side; my side stays ko.
		main.setImgBtnView(20, "Y");
		translateTyped(main, R.id.my_text_btn, "dobar dan");
		assertRow(shownRow(main, 0), "M", "dobar dan", "ko", "[hr] dobar dan", "hr");
		// Now both sides are hr, so the Y text goes from hr to hr and is still marked "[hr]".
		main.setImgBtnView(20, "M");
		translateTyped(main, R.id.y_text_btn, "laku noc");
		assertRow(shownRow(main, 0), "Y", "laku noc", "hr", "[hr] laku noc", "hr");
	}

	@Test
	public void spokenTextIsTranslatedAndStoredInTheSidesLanguage() {
		// Registering a ResolveInfo for ACTION_RECOGNIZE_SPEECH makes the package manager report a
		// recognizer, so the voice button starts that intent instead of alerting. The package and
		// class names are arbitrary.
		ResolveInfo recognizer = new ResolveInfo();
		recognizer.activityInfo = new ActivityInfo();
		recognizer.activityInfo.packageName = "recognizer";
		recognizer.activityInfo.name = "recognizer.Listen";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
		PentaTouchTalkMain main = Robolectric.buildActivity(PentaTouchTalkMain.class).setup().get();
		main.findViewById(R.id.y_voice_btn).performClick();
		Intent listen = shadowOf(main).getNextStartedActivityForResult().intent;
		// Your side defaults to English, so the intent asks for en and the prompt names English.
		assertEquals("en", listen.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
		assertEquals("Speak in English~!!!", listen.getStringExtra(RecognizerIntent.EXTRA_PROMPT));
		// receiveResult hands the list to the activity's result handling; only the first candidate
		// is stored, and "other" is ignored.
		shadowOf(main).receiveResult(listen, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
				RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList("where is the station", "other"))));
		assertRow(shownRow(main, 0), "Y", "where is the station", "en", "[ko] where is the station", "ko");
	}

	@Test
	public void voiceButtonsAlertWithoutRecognizerOrForUnsupportedLanguages() {
		PentaTouchTalkMain main = Robolectric.buildActivity(PentaTouchTalkMain.class).setup().get();
		// No recognizer is registered in this test, so the voice button shows the install alert.
		main.findViewById(R.id.my_voice_btn).performClick();
		assertEquals("Install the Google Voice Search Market.",
				shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
		// Even without a recognizer, index 11 on my side brings up the unsupported-language alert,
		// so the language check comes before the recognizer check.
		main.setImgBtnView(11, "M");
		main.findViewById(R.id.my_voice_btn).performClick();
		assertEquals("Speech recognition is an unsupported language.",
				shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
	}

	/** Long-presses the row at position and picks the context menu's item at index. */
	private static void pickFromRowMenu(PentaTouchTalkMain main, int position, int index) {
		ListView list = main.findViewById(R.id.ListView);
		// getChildAt counts visible children, which matches the position only while the list is
		// unscrolled. The long press is expected to show the row menu as the latest AlertDialog.
		list.getChildAt(position).performLongClick();
		AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		shadowOf(menu).clickOnItem(index);
		idle();
	}

	private static PentaTouchTalkMain startWithTwoPhrases() {
		PentaTouchTalkMain main = Robolectric.buildActivity(PentaTouchTalkMain.class).setup().get();
		translateTyped(main, R.id.my_text_btn, "하나");
		translateTyped(main, R.id.y_text_btn, "two");
		return main;
	}

	@Test
	public void rowMenuSendsSmsCopiesAndDeletes() {
		PentaTouchTalkMain main = startWithTwoPhrases();
		// Row 0 is the Y phrase "two", and menu item 1 sends its translation as the SMS body.
		pickFromRowMenu(main, 0, 1);
		Intent sms = shadowOf(main).getNextStartedActivity();
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("[ko] two", sms.getStringExtra("sms_body"));

		// Row 1 is the M phrase "하나", and item 2 copies its translation and toasts.
		pickFromRowMenu(main, 1, 2);
		assertEquals("[en] 하나", ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		assertEquals("Copied to the clipboard.", ShadowToast.getTextOfLatestToast());

		// The file is located before the row is deleted, since the row's etc1 is gone afterwards.
		File audio = audioOf(main, shownRow(main, 0));
		pickFromRowMenu(main, 0, 3);
		assertEquals(1, shownCount(main));
		assertEquals("하나", shownRow(main, 0).get("talk_ori"));
		// Item 3 drops the row from the list and also removes its audio file.
		assertFalse(audio.exists());
	}

	@Test
	public void deleteAllRemovesEveryRowAndAudioFile() {
		PentaTouchTalkMain main = startWithTwoPhrases();
		// RoboMenu stands in for the options menu, and onMenuItemSelected with
		// FEATURE_OPTIONS_PANEL routes the item as a tap would.
		Menu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		assertEquals("Delete all", menu.getItem(0).getTitle().toString());
		main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(0));
		assertEquals(0, shownCount(main));
		// listFiles returning an empty array shows that the directory still exists but that every
		// phrase's file was removed.
		assertEquals(0, new File(main.fullPath).listFiles().length);
	}

	@Test
	public void rowsPlayTheirAudioDownloadingItWhenMissingAndACallStopsIt() throws Exception {
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Collects each player's shadow in creation order, so index 0 is the item-click player and
		// index 1 the menu replay player.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		PentaTouchTalkMain main = Robolectric.buildActivity(PentaTouchTalkMain.class).setup().get();
		translateTyped(main, R.id.my_text_btn, "감사합니다");
		File audio = audioOf(main, shownRow(main, 0));
		// ShadowMediaPlayer needs MediaInfo for a data source before it can be prepared; here that
		// means 1000 ms long with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new MediaInfo(1000, 0));
		ListView list = main.findViewById(R.id.ListView);

		// A plain item click plays the row's file through a new MediaPlayer.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		assertEquals(DataSource.toDataSource(audio.getPath()), players.get(0).getDataSource());

		assertTrue(audio.delete());
		// With the file deleted, menu item 0 ends the earlier player, downloads the speech again
		// to the same path and starts a second player.
		pickFromRowMenu(main, 0, 0);
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
		assertWav(audio);

		shadowOf((TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_RINGING, "0101234567");
		assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
	}
}
