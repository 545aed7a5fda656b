package com.valvatix.pentatouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdView;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a device would (job 1). */
@RunWith(RobolectricTestRunner.class)
public class PentaTouchTalkMainTest {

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
		storePhrase("M", "first", "[en] first");
		storePhrase("Y", "second", "[ko] second");
		PentaTouchTalkMain main = Robolectric.buildActivity(PentaTouchTalkMain.class).setup().get();

		Button mine = main.findViewById(R.id.my_lang_btn);
		Button yours = main.findViewById(R.id.y_lang_btn);
		assertEquals("Korean", mine.getText().toString());
		assertEquals("English", yours.getText().toString());
		assertNotNull(mine.getCompoundDrawables()[0]);
		assertNotNull(yours.getCompoundDrawables()[0]);

		ListView list = main.findViewById(R.id.ListView);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("second", ((HashMap) list.getAdapter().getItem(0)).get("talk_ori"));
		TextView newest = (TextView) list.getAdapter().getView(0, null, list);
		TextView older = (TextView) list.getAdapter().getView(1, null, list);
		assertTrue(newest.getText().toString().startsWith("second\n"));
		assertEquals(main.getResources().getDrawable(R.drawable.y_msg).getConstantState(),
				newest.getBackground().getConstantState());
		assertEquals(main.getResources().getDrawable(R.drawable.m_msg).getConstantState(),
				older.getBackground().getConstantState());

		LinearLayout ad = main.findViewById(R.id.ad);
		assertEquals(1, ad.getChildCount());
		assertTrue(ad.getChildAt(0) instanceof AdView);
	}
}
