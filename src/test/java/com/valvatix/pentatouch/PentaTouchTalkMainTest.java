/*
 * Robolectric tests that start PentaTouchTalkMain through setup(), which runs create, start and
 * resume as a device would. storePhrase writes TALKLIST rows through DBAdapter before the activity
 * is built, so the start-up list has data to show. The tests check the default language buttons,
 * the newest-first list with its side-coloured bubbles, and the ad row. They also pick languages
 * through the choice dialog, checking that a second activity sees the choices, and drive the Pro
 * dialog's two buttons.
 */
package com.valvatix.pentatouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdView;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the app as a device would, chooses languages and shows the Pro dialog. */
@RunWith(RobolectricTestRunner.class)
public class PentaTouchTalkMainTest {

	/**
	 * Opens DBAdapter on the test application, inserts one row and closes it again, so the
	 * activity's own open finds the row; gubun "M" or "Y" marks the speaking side, and etc1 gets
	 * ori plus ".data" as the row's file name.
	 */
	private static void storePhrase(String gubun, String ori, String trans) {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		db.open();
		ContentValues values = new ContentValues();
		values.put("reg_date", "2026-12-14 10:00:00");
		values.put("lang_gubun", gubun);
		values.put("talk_ori", ori);
		values.put("talk_trans", trans);
		values.put("talk_ori_lang", "ko");
		values.put("talk_trans_lang", "en");
		values.put("etc1", ori + ".data");
		db.insertData("TALKLIST", values);
		db.close();
	}

	@Test
	public void startShowsDefaultLanguagesStoredPhrasesNewestFirstAndTheAd() {
		// "second" is inserted last, so with newest-first ordering it is expected at position 0
		// and "first" at 1.
		storePhrase("M", "first", "[en] first");
		storePhrase("Y", "second", "[ko] second");
		PentaTouchTalkMain main = Robolectric.buildActivity(PentaTouchTalkMain.class).setup().get();

		Button mine = main.findViewById(R.id.my_lang_btn);
		Button yours = main.findViewById(R.id.y_lang_btn);
		// Nothing has been chosen in this test, so the buttons show the default pair, Korean for
		// mine and English for yours, each with a left-hand flag drawable.
		assertEquals("Korean", mine.getText().toString());
		assertEquals("English", yours.getText().toString());
		assertNotNull(mine.getCompoundDrawables()[0]);
		assertNotNull(yours.getCompoundDrawables()[0]);

		ListView list = main.findViewById(R.id.ListView);
		assertEquals(2, list.getAdapter().getCount());
		// Adapter items are HashMaps keyed by the TALKLIST column names.
		assertEquals("second", ((HashMap) list.getAdapter().getItem(0)).get("talk_ori"));
		TextView newest = (TextView) list.getAdapter().getView(0, null, list);
		TextView older = (TextView) list.getAdapter().getView(1, null, list);
		// A row's text begins with talk_ori followed by a newline.
		assertTrue(newest.getText().toString().startsWith("second\n"));
		// The bubble follows the side: the Y row "second" gets y_msg and the M row "first" gets
		// m_msg. Drawables are compared by ConstantState because getDrawable returns a fresh
		// instance on each call.
		assertEquals(main.getResources().getDrawable(R.drawable.y_msg).getConstantState(),
				newest.getBackground().getConstantState());
		assertEquals(main.getResources().getDrawable(R.drawable.m_msg).getConstantState(),
				older.getBackground().getConstantState());

		LinearLayout ad = main.findViewById(R.id.ad);
		// The ad container is expected to hold exactly one child, the AdView the activity adds.
		assertEquals(1, ad.getChildCount());
		assertTrue(ad.getChildAt(0) instanceof AdView);
	}

	/**
	 * Opens the language dialog from button and checks its title and its 22 rows. It then builds
	 * the row at 0 and hands it back as convertView for position, so the adapter's recycling path
	 * must return the same view refilled with name. Finally it clicks position.
	 */
	private static void chooseLanguage(PentaTouchTalkMain main, int button, int position, String name) {
		main.findViewById(button).performClick();
		AlertDialog list = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(main.getString(R.string.choose_popup), shadowOf(list).getTitle().toString());
		ListAdapter languages = list.getListView().getAdapter();
		assertEquals(22, languages.getCount());
		View row = languages.getView(0, null, list.getListView());
		assertSame(row, languages.getView(position, row, list.getListView()));
		assertEquals(name, ((TextView) row.findViewById(R.id.lang_item)).getText().toString());
		shadowOf(list).clickOnItem(position);
		// Runs the main looper's pending work so that the click handler has updated the buttons
		// before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void chosenLanguagesShowOnTheButtonsAndStayForTheNextStart() {
		PentaTouchTalkMain main = Robolectric.buildActivity(PentaTouchTalkMain.class).setup().get();
		chooseLanguage(main, R.id.my_lang_btn, 3, "Japanese");
		chooseLanguage(main, R.id.y_lang_btn, 4, "French");
		Button mine = main.findViewById(R.id.my_lang_btn);
		assertEquals("Japanese", mine.getText().toString());
		assertEquals(main.getResources().getDrawable(R.drawable.jap).getConstantState(),
				mine.getCompoundDrawables()[0].getConstantState());
		assertEquals("ja", main.langBean.getMyTransCode());
		assertEquals("fr", main.langBean.getYourTransCode());

		// A second activity built in the same test must read the stored choices, so the choice
		// outlives the first instance.
		PentaTouchTalkMain again = Robolectric.buildActivity(PentaTouchTalkMain.class).setup().get();
		assertEquals("Japanese", ((Button) again.findViewById(R.id.my_lang_btn)).getText().toString());
		assertEquals("French", ((Button) again.findViewById(R.id.y_lang_btn)).getText().toString());
	}

	@Test
	public void proDialogBuyOpensTheStorePageAndCancelOpensNothing() {
		PentaTouchTalkMain main = Robolectric.buildActivity(PentaTouchTalkMain.class).setup().get();
		// Dialog id 0 is the Pro Version Info dialog.
		main.showDialog(0);
		AlertDialog pro = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Pro Version Info", shadowOf(pro).getTitle().toString());
		pro.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The negative button only closes the dialog, so no activity start is recorded.
		assertNull(shadowOf(main).getNextStartedActivity());

		main.showDialog(0);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button starts an ACTION_VIEW intent on the market details URI of
		// com.valvatix.touchtalk.
		Intent buy = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, buy.getAction());
		assertEquals("market://details?id=com.valvatix.touchtalk", buy.getDataString());
	}
}
