/*
 * Runs a two-way translation chat screen. The user picks a "my" and a "your" language, whose list
 * positions are kept in SharedPreferences. Text comes in by speech recognition or by a text
 * dialog, is translated with the Translate library, and is saved as a TALKLIST row through
 * DBAdapter. A spoken-audio file of the translation is then downloaded to external storage, and
 * the history is shown by TalkListAdapter. langBean holds the language pair and the direction flag
 * ("M" or "Y"), which each input button sets before its flow starts. talkList is the in-memory
 * copy of the table that backs the list. Tapping a row, or picking from its context menu, goes
 * through selectData. selectData re-reads the row by id and hands off to playback, SMS, delete or
 * copy.
 */
package com.valvatix.pentatouch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.api.translate.Language;
import com.google.api.translate.Translate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class PentaTouchTalkMain extends Activity {
    
	/**
	 * Request code passed to startActivityForResult; onActivityResult only handles results that
	 * carry this value.
	 */
	private static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;
	private ListView listView;
	private ScrollView scrollView;
	/**
	 * Built over talkList itself, so clearing the adapter also empties talkList.
	 */
	TalkListAdapter talkListAdapter;
	/**
	 * Speech-bubble backgrounds, loaded once in onCreate and shared by every row; getView picks
	 * one by the row's lang_gubun.
	 */
	private static Drawable my_bg;
	private static Drawable your_bg;
	/**
	 * Flag icons for the two language buttons, replaced on each selection; textTrans reuses them
	 * as the dialog icon for the current direction.
	 */
	Drawable i_leftImage;
	Drawable y_leftImage;
    private TextToSpeech tts;
    Button i_lang=null;
    Button y_lang=null;
    SharedPreferences lang_pref;
    /**
     * Static player shared by playback and the phone listener; it is stopped and released before
     * each new playback and when a call starts ringing.
     */
    private static MediaPlayer mp;
    private PhoneStateListener phoneListener;
    
    /**
     * Current language pair plus the direction of the pending input: "M" translates my language to
     * yours, anything else translates yours to mine.
     */
    LangBean langBean = new LangBean();
    
    /**
     * One HashMap per TALKLIST row, keyed by column name, in "id desc" order (newest first). List
     * positions match ListView positions, which selectData and deleteData use as indexes.
     */
    ArrayList talkList = new ArrayList();
    
    DBAdapter dbAdapter = new DBAdapter(this);
    /**
     * Shared cursor field; reFresh and selectData assign it and close it in their finally blocks.
     */
    Cursor cursor=null; 

    /**
     * Directory for the downloaded audio files; each file name is stored in the row's etc1 column.
     */
    String fullPath=Environment.getExternalStorageDirectory().getAbsolutePath()+"/touchTalk";
    
	/**
	 * Sets up the screen in a fixed order: restores and applies both languages, sizes the list,
	 * loads history before the adapter is attached, adds the ad banner, wires every button, probes
	 * for speech recognition and registers the call-state listener.
	 */
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        /////////////////////////// 언어 설정 시작
        i_lang = (Button) findViewById(R.id.my_lang_btn);
        y_lang = (Button) findViewById(R.id.y_lang_btn);
        lang_pref = getSharedPreferences("lang_setting",MODE_PRIVATE);
        // Writes each stored position back with its default (0 for mine, 1 for yours), so both
        // keys exist after the first run. With setImgBtnView's table, a first run starts as Korean
        // (0) to English (1).
        if(lang_pref != null)
        {
            SharedPreferences.Editor editor = lang_pref.edit();
            editor.putInt("mySetPosition", lang_pref.getInt("mySetPosition", 0));
            editor.putInt("yourSetPosition", lang_pref.getInt("yourSetPosition", 1));
            editor.commit();
            langBean.setMyLang(lang_pref.getInt("mySetPosition", 0));
            langBean.setYourLang(lang_pref.getInt("yourSetPosition", 1));
        }
        else // preference를 가져오지 못한 경우
        {
            SharedPreferences.Editor editor = lang_pref.edit();
            editor.putInt("mySetPosition", langBean.getMyLang());
            editor.putInt("yourSetPosition", langBean.getYourLang());
            editor.commit();
        }
        // Applies the restored positions to the buttons and langBean; this also fills the
        // translation codes that the input flows need.
        setImgBtnView(langBean.getMyLang(),"M");
        setImgBtnView(langBean.getYourLang(),"Y");
        /////////////////////////// 언어 설정 끝
        
        /////////////////////////// 구글번역 번튼 설정 시작
        ImageButton m_voice_bt = (ImageButton) findViewById(R.id.my_voice_btn);
        ImageButton m_text_bt = (ImageButton) findViewById(R.id.my_text_btn);
        
        ImageButton y_voice_bt = (ImageButton) findViewById(R.id.y_voice_btn);
        ImageButton y_text_bt = (ImageButton) findViewById(R.id.y_text_btn);
        /////////////////////////// 구글번역 번튼 설정 끝
        
        /////////////////////////// 리스트 뷰 설정 시작
        listView=(ListView)findViewById(R.id.ListView);
        // Screen size in pixels, used only to choose a fixed list height below.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mWidth =dm.widthPixels;
        int mHeight = dm.heightPixels;
        
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        
        // Only five exact resolutions get a height: for example 480x800 gives 450 px and 320x480
        // gives 250 px. Any other size keeps the height from the layout file.
        if(mWidth == 480 && mHeight == 800){
        	params.height = 450;
        }else if(mWidth == 600 && mHeight  == 1024){
        	params.height = 670;
        }else if(mWidth == 480 && mHeight == 854){
        	params.height = 460;
        }else if(mWidth == 240 && mHeight == 320){
        	params.height = 150;
        }else if(mWidth == 320 && mHeight == 480){
        	params.height = 250;
        }

        listView.setBackgroundDrawable (getResources().getDrawable(R.drawable.scroll_box) );
        listView.setLayoutParams(params);
        listView.setVisibility(View.VISIBLE);
              
        // Loaded before reFresh and the adapter so getView can use them on the first layout.
        my_bg = getResources().getDrawable(R.drawable.m_msg);
        your_bg = getResources().getDrawable(R.drawable.y_msg);

        // Fills talkList from the database before the adapter is created, so the first draw
        // already shows the stored history.
        reFresh();  
        
        talkListAdapter = new TalkListAdapter(this, R.layout.row, talkList);
        listView.setAdapter(talkListAdapter);
        listView.setFocusable(true);
        listView.setSelected(true);
        // Position 0 is the newest entry because reFresh reads rows in "id desc" order.
        listView.setSelection(0);
        
        //롱클릭
    	listView.setOnItemLongClickListener(new OnItemLongClickListener() {
 			@Override
 			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
 					int position, long id) {
 				// Registers the list for a context menu on the first long press. Returning false
 				// leaves the event unconsumed, so the list goes on to open that menu.
 				PentaTouchTalkMain.this.registerForContextMenu(listView);
 				return false;
 			}
 	    });       

    	
    	// get ADKEY value
		String keyVal =getKeyVal();
		// Logs which of the two banner keys was drawn.
		Log.e("TEST", "keyVal : "+keyVal);
    	//-------------- ADMOB
	    try{
			// Banner setup is wrapped so any ad failure is only logged and the rest of the screen
			// still works.
			AdView adView = new AdView(this, AdSize.BANNER, keyVal); 
	        LinearLayout adContainer = (LinearLayout)findViewById(R.id.ad);
	        adContainer.addView(adView);
	        adView.loadAd(new AdRequest());
	    } catch (Exception e1) {
	          Log.d("TEST", "ADMOB | ERROR : " + e1.toString());
	    }

        // A plain tap plays the row's translation audio (type 1); the position indexes talkList.
        listView.setOnItemClickListener(new OnItemClickListener() {
    	    public void onItemClick(AdapterView parent, View v, int position, long id) {
    	    	selectData(position,1);
    	    }
    	});        

    	//아이콘(국가선택) 클릭
        i_lang.setOnClickListener(new Button.OnClickListener() {  
            // Opens the language picker for the "my" side; any exception is swallowed so a bad tap
            // cannot crash the screen.
            public void onClick(View v) {  
        	   try{
        		   dialogSelectOption("M");
        	   }catch(Exception e) {}
            }  
        });

        // Same picker for the "your" side; setImgBtnView treats any section other than "M" as this
        // side.
        y_lang.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	try{
            		dialogSelectOption("Y");
            	}catch(Exception e) {}
            }
        }); 
        /////////////////////////// 리스트 뷰  끝

    	Translate.setHttpReferrer("http://www.app.example");
    	
    	// Checks once, at creation, whether any activity handles speech recognition. The list is
    	// captured as final by both voice buttons, so a recognizer installed later is seen only
    	// after the activity is recreated.
    	PackageManager pm = getPackageManager();
    	final List<ResolveInfo> activities = pm.queryIntentActivities(
    	    new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
    	
        //내국어 구글 음성입력 클릭
        m_voice_bt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	try{
	                // Needs two things: setImgBtnView must have marked the language as
	                // voice-capable (positions 0–10), and a recognizer must exist. The direction
	                // is set before launching so onActivityResult translates the right way.
	                if(langBean.isM_voiceInputVal()){
	                	if (activities != null && activities.size() != 0) {
	                		langBean.setTransLangGubun("M");
	                		startVoiceRecognitionActivity("Speak in "+langBean.getMyLangTxt()+"~!!!");
	                	}else {
	                		alertMessage("Install the Google Voice Search Market.");
	                	}
	                }else {
	                	alertMessage("Speech recognition is an unsupported language.");
	                }
            	}catch(Exception e) {}
            }
        });
        
        //타국어 구글 음성입력 클릭
        y_voice_bt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	try{
                    // Mirror of the "my" voice button for the other side, with direction "Y" and
                    // the other language's voice flag and label.
                    if(langBean.isY_voiceInputVal()){
                    	if (activities != null && activities.size() != 0) {
                    		langBean.setTransLangGubun("Y");
                    		startVoiceRecognitionActivity("Speak in "+langBean.getYourLangTxt()+"~!!!");
                    	}else {
                    		alertMessage("Install the Google Voice Search Market.");
                    	}
                    }else {
                    	alertMessage("Speech recognition is an unsupported language.");
                    }
            	}catch(Exception e) {}
            }
        });
        
        //내국어 Text입력 클릭
        m_text_bt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	try{
            		// The direction must be set before textTrans runs, because textTrans reads it
            		// for the dialog title and icon and again when Translate is pressed.
            		langBean.setTransLangGubun("M");
        				textTrans().show();
            	}catch(Exception e) {}
            }
        });

        //타국어 Text입력 클릭
        y_text_bt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	try{
            		// Same text flow with the direction reversed, so the typed text is in the
            		// "your" language.
            		langBean.setTransLangGubun("Y");
            		textTrans().show();
            	}catch(Exception e) {}
            }
        });
        
        //전화가 걸려올 경우 TTS 실행 중지
	    TelephonyManager mTelMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);

	    // When a call starts ringing, any playing audio is stopped and the player released. The
	    // listener is kept in a field so onDestroy can unregister it.
	    mTelMgr.listen(phoneListener = new PhoneStateListener(){
	    public void onCallStateChanged(int state, String incomingNumber) {
           switch(state) {
           case TelephonyManager.CALL_STATE_RINGING:
               if (mp != null) {
                   mp.stop();
                   mp.release();
                   mp = null;
               }
               break;
           default: break;
           }
       };
	    },PhoneStateListener.LISTEN_CALL_STATE );
        
    } // End onCreate
	
	/**
	 * nextInt(2) returns 0 or 1, so each call picks one of the two banner keys with equal chance.
	 */
	public String getKeyVal(){
		Random oRandom = new Random();		 
		int keyVal=oRandom.nextInt(2);

		String key[]={"YOUR_ADMOB_PUBLISHER_ID_1", "YOUR_ADMOB_PUBLISHER_ID_2"};
		Log.e("TEST", "숫자 keyVal : "+keyVal);
		return key[keyVal];
	}
	
    /* Creates the menu items */
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 100 is the only option here and is matched in onMenuItemSelected.
        super.onCreateOptionsMenu(menu);
        menu.add(0, 100, 0, "Delete all").setIcon(R.drawable.del);
        return true;
    }

    /* Handles item selections */
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            //일괄 삭제
        	case 100:
        		// Id 100 clears the whole history; any other id goes to the default handling.
        		deleteAll();
        		return true;
        }
        return super.onMenuItemSelected(featureId, item);
    }
    
    //일괄삭제
    public void deleteAll(){
        // Deletes every row (null where clause), reloads the now-empty list, then deletes every
        // file in the audio directory. If the directory is missing, listFiles returns null and the
        // resulting exception is caught and logged.
        try {
            dbAdapter.open();         
            boolean chkStatus = dbAdapter.deleteData("TALKLIST", null);
            if(chkStatus){
            	// Cleared before reFresh because reFresh appends to talkList rather than replacing
            	// it; skipping this would show rows twice.
            	talkListAdapter.clear();
            	reFresh();
            	talkListAdapter.notifyDataSetChanged();
            }
            
            // File removal runs whether or not the row delete reported success.
            File del_file = new File(fullPath);
            File[] fileList = del_file.listFiles();

            if(fileList.length>0){
            	for(int i=0;i<fileList.length;i++){
	            	//삭제
	            	fileList[i].delete();
            	} 
            }     
        } catch (Exception e) {
            Log.e("TEST", "ERROR : " + e.toString());
        }finally{
            if(cursor != null){
            	cursor.close();   
            }
            if(dbAdapter != null){
            	dbAdapter.close();
            }
        }    	
    }	
    
    /**
     * Shows a one-button notice; the voice buttons use it to report an unsupported language or a
     * missing recognizer.
     */
    public void alertMessage(String message){
	    new AlertDialog.Builder(this) 
	    .setTitle("Notifications") 
	    .setMessage(message)
	    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	            dialog.dismiss();
	        }
	    })
	    .show();
    }
    
	/** m, y = 보고 있는 리스트의 m 아니면 y리스트를 선택하는 것인지를 구분.*/
	protected void dialogSelectOption(final String section) {
		
		// The 22 entries must stay in the same order as the case numbers in setImgBtnView, because
		// the tapped index is passed straight through. For example, tapping "Czech" (index 8)
		// selects case 8, code "cs".
		IconDialogListAdapter adapter = new IconDialogListAdapter(PentaTouchTalkMain.this);
		Resources res = getResources();
		adapter.addItem(new IconDialog(res.getDrawable(R.drawable.kor), "Korean"));
		adapter.addItem(new IconDialog(res.getDrawable(R.drawable.en), "English"));
		adapter.addItem(new IconDialog(res.getDrawable(R.drawable.ch), "Chinese"));
		adapter.addItem(new IconDialog(res.getDrawable(R.drawable.jap), "Japanese"));
		adapter.addItem(new IconDialog(res.getDrawable(R.drawable.fr), "French"));
		adapter.addItem(new IconDialog(res.getDrawable(R.drawable.ger), "German"));
		adapter.addItem(new IconDialog(res.getDrawable(R.drawable.ita), "Italian"));
		adapter.addItem(new IconDialog(res.getDrawable(R.drawable.spa), "Spanish"));
		adapter.addItem(new IconDialog(res.getDrawable(R.drawable.cze), "Czech"));
		adapter.addItem(new IconDialog(res.getDrawable(R.drawable.rus), "Russian"));
		adapter.addItem(new IconDialog(res.getDrawable(R.drawable.tur), "Turkish"));
		adapter.addItem(new IconDialog(res.getDrawable(R.drawable.gre), "Greek"));
		adapter.addItem(new IconDialog(res.getDrawable(R.drawable.rom), "Romanian"));
		adapter.addItem(new IconDialog(res.getDrawable(R.drawable.ind), "Indonesian"));
		adapter.addItem(new IconDialog(res.getDrawable(R.drawable.fin), "Finnish"));
		adapter.addItem(new IconDialog(res.getDrawable(R.drawable.dut), "Dutch"));
		adapter.addItem(new IconDialog(res.getDrawable(R.drawable.vie), "Vietnamese"));
		adapter.addItem(new IconDialog(res.getDrawable(R.drawable.hun), "Hungarian"));
		adapter.addItem(new IconDialog(res.getDrawable(R.drawable.dan), "Danish"));
		adapter.addItem(new IconDialog(res.getDrawable(R.drawable.swe), "Swedish"));
		adapter.addItem(new IconDialog(res.getDrawable(R.drawable.cro), "Croatian"));
		adapter.addItem(new IconDialog(res.getDrawable(R.drawable.ara), "Arabic"));
		// The chosen index and side go to setImgBtnView, which updates the button, langBean and
		// the stored preference in one step.
		new AlertDialog.Builder(this).setTitle(R.string.choose_popup).setAdapter(adapter, new DialogInterface.OnClickListener() {

			public void onClick (DialogInterface dialog, int which) {
				
				String[] items = getResources().getStringArray(R.array.items_lang);  

				//언어 이미지 및 각 버튼 셋팅
				setImgBtnView(which,section);
			}
		}).show();
	}
	
    /**
     * Maps a list position 0–21 to a label, recognizer code, Translate Language, voice flag and
     * flag icon for one side. A position outside that range matches no case: only the stored
     * position changes, and the button is redrawn with its previous icon and label. Both positions
     * are saved on every call.
     */
    public void setImgBtnView(int which, String section){
    	
    	SharedPreferences.Editor editor = lang_pref.edit();

    	// "M" updates the user's own language; any other section value updates the other party's
    	// language.
    	if("M".equals(section)){
			langBean.setMyLang(which);
			switch (which){//기본 언어 선택시
				// Each case uses the same pattern; the code string is what the recognizer and the
				// audio download receive, so Chinese uses "zh-TW" to match CHINESE_TRADITIONAL.
				case 0: i_leftImage = getResources().getDrawable(R.drawable.kor);
						langBean.setMyLangTxt("Korean");
						langBean.setMyTransCode("ko");
						langBean.setMyTransLang(Language.KOREAN);
						langBean.setM_voiceInputVal(true);
						// setCompoundDrawables draws nothing unless the drawable has bounds, so
						// each case sets them to the intrinsic size.
						i_leftImage.setBounds(0, 0, i_leftImage.getIntrinsicWidth(), i_leftImage.getIntrinsicHeight());
						break;
				case 1: i_leftImage = getResources().getDrawable(R.drawable.en);
						langBean.setMyLangTxt("English");
						langBean.setMyTransCode("en");
						langBean.setMyTransLang(Language.ENGLISH);
						langBean.setM_voiceInputVal(true);
						i_leftImage.setBounds(0, 0, i_leftImage.getIntrinsicWidth(), i_leftImage.getIntrinsicHeight());
						break;
				case 2: i_leftImage = getResources().getDrawable(R.drawable.ch);
						langBean.setMyLangTxt("Chinese");
						langBean.setMyTransCode("zh-TW");
						langBean.setMyTransLang(Language.CHINESE_TRADITIONAL);
						langBean.setM_voiceInputVal(true);
						i_leftImage.setBounds(0, 0, i_leftImage.getIntrinsicWidth(), i_leftImage.getIntrinsicHeight());
						break;
				case 3: i_leftImage = getResources().getDrawable(R.drawable.jap);
						langBean.setMyLangTxt("Japanese");
						langBean.setMyTransCode("ja");
						langBean.setMyTransLang(Language.JAPANESE);
						langBean.setM_voiceInputVal(true);
						i_leftImage.setBounds(0, 0, i_leftImage.getIntrinsicWidth(), i_leftImage.getIntrinsicHeight());
						break;
				case 4: i_leftImage = getResources().getDrawable(R.drawable.fr);
						langBean.setMyLangTxt("French");
						langBean.setMyTransCode("fr");
						langBean.setMyTransLang(Language.FRENCH);
						langBean.setM_voiceInputVal(true);
						i_leftImage.setBounds(0, 0, i_leftImage.getIntrinsicWidth(), i_leftImage.getIntrinsicHeight());
						break;
				case 5: i_leftImage = getResources().getDrawable(R.drawable.ger);
						langBean.setMyLangTxt("German");
						langBean.setMyTransCode("de");
						langBean.setMyTransLang(Language.GERMAN);
						langBean.setM_voiceInputVal(true);
						i_leftImage.setBounds(0, 0, i_leftImage.getIntrinsicWidth(), i_leftImage.getIntrinsicHeight());
					    break;
				 case 6: i_leftImage = getResources().getDrawable(R.drawable.ita);
						langBean.setMyLangTxt("Italian");
						langBean.setMyTransCode("it");
						langBean.setMyTransLang(Language.ITALIAN);
						langBean.setM_voiceInputVal(true);
						i_leftImage.setBounds(0, 0, i_leftImage.getIntrinsicWidth(), i_leftImage.getIntrinsicHeight());
					    break;
				 case 7: i_leftImage = getResources().getDrawable(R.drawable.spa);
						langBean.setMyLangTxt("Spanish");
						langBean.setMyTransCode("es");
						langBean.setMyTransLang(Language.SPANISH);
						langBean.setM_voiceInputVal(true);
						i_leftImage.setBounds(0, 0, i_leftImage.getIntrinsicWidth(), i_leftImage.getIntrinsicHeight());
						break;
				 case 8: i_leftImage = getResources().getDrawable(R.drawable.cze);
						langBean.setMyLangTxt("Czech");
						langBean.setMyTransCode("cs");
						langBean.setMyTransLang(Language.CZECH);
						langBean.setM_voiceInputVal(true);
						i_leftImage.setBounds(0, 0, i_leftImage.getIntrinsicWidth(), i_leftImage.getIntrinsicHeight());
					    break;
				 case 9: i_leftImage = getResources().getDrawable(R.drawable.rus);
						langBean.setMyLangTxt("Russian");
						langBean.setMyTransCode("ru");
						langBean.setMyTransLang(Language.RUSSIAN);
						langBean.setM_voiceInputVal(true);
						i_leftImage.setBounds(0, 0, i_leftImage.getIntrinsicWidth(), i_leftImage.getIntrinsicHeight());
						break;
				 case 10: i_leftImage = getResources().getDrawable(R.drawable.tur);
						langBean.setMyLangTxt("Turkish");
						langBean.setMyTransCode("tr");
						langBean.setMyTransLang(Language.TURKISH);
						langBean.setM_voiceInputVal(true);
						i_leftImage.setBounds(0, 0, i_leftImage.getIntrinsicWidth(), i_leftImage.getIntrinsicHeight());
					    break;
				 case 11: i_leftImage = getResources().getDrawable(R.drawable.gre);
						langBean.setMyLangTxt("Greek");
						langBean.setMyTransCode("el");
						langBean.setMyTransLang(Language.GREEK);
						// From position 11 upward the voice flag is false, so the voice button
						// shows the unsupported-language alert instead of starting recognition.
						langBean.setM_voiceInputVal(false);
						i_leftImage.setBounds(0, 0, i_leftImage.getIntrinsicWidth(), i_leftImage.getIntrinsicHeight());
					    break;
				 case 12: i_leftImage = getResources().getDrawable(R.drawable.rom);
						langBean.setMyLangTxt("Romanian");
						langBean.setMyTransCode("ro");
						langBean.setMyTransLang(Language.ROMANIAN);
						langBean.setM_voiceInputVal(false);
						i_leftImage.setBounds(0, 0, i_leftImage.getIntrinsicWidth(), i_leftImage.getIntrinsicHeight());
						break;
				 case 13: i_leftImage = getResources().getDrawable(R.drawable.ind);
						langBean.setMyLangTxt("Indonesian");
						langBean.setMyTransCode("id");
						langBean.setMyTransLang(Language.INDONESIAN);
						langBean.setM_voiceInputVal(false);
						i_leftImage.setBounds(0, 0, i_leftImage.getIntrinsicWidth(), i_leftImage.getIntrinsicHeight());
					    break;
				 case 14: i_leftImage = getResources().getDrawable(R.drawable.fin);
						langBean.setMyLangTxt("Finnish");
						langBean.setMyTransCode("fi");
						langBean.setMyTransLang(Language.FINNISH);
						langBean.setM_voiceInputVal(false);
						i_leftImage.setBounds(0, 0, i_leftImage.getIntrinsicWidth(), i_leftImage.getIntrinsicHeight());
					    break;
				 case 15: i_leftImage = getResources().getDrawable(R.drawable.dut);
						langBean.setMyLangTxt("Dutch");
						langBean.setMyTransCode("nl");
						langBean.setMyTransLang(Language.DUTCH);
						langBean.setM_voiceInputVal(false);
						i_leftImage.setBounds(0, 0, i_leftImage.getIntrinsicWidth(), i_leftImage.getIntrinsicHeight());
						break;
				 case 16: i_leftImage = getResources().getDrawable(R.drawable.vie);
						langBean.setMyLangTxt("Vietnamese");
						langBean.setMyTransCode("vi");
						langBean.setMyTransLang(Language.VIETNAMESE);
						langBean.setM_voiceInputVal(false);
						i_leftImage.setBounds(0, 0, i_leftImage.getIntrinsicWidth(), i_leftImage.getIntrinsicHeight());
					    break;
				 case 17: i_leftImage = getResources().getDrawable(R.drawable.hun);
						langBean.setMyLangTxt("Hungarian");
						langBean.setMyTransCode("hu");
						langBean.setMyTransLang(Language.HUNGARIAN);
						langBean.setM_voiceInputVal(false);
						i_leftImage.setBounds(0, 0, i_leftImage.getIntrinsicWidth(), i_leftImage.getIntrinsicHeight());
					    break;
				 case 18: i_leftImage = getResources().getDrawable(R.drawable.dan);
						langBean.setMyLangTxt("Danish");
						langBean.setMyTransCode("da");
						langBean.setMyTransLang(Language.DANISH);
						langBean.setM_voiceInputVal(false);
						i_leftImage.setBounds(0, 0, i_leftImage.getIntrinsicWidth(), i_leftImage.getIntrinsicHeight());
					    break;
				 case 19: i_leftImage = getResources().getDrawable(R.drawable.swe);
						langBean.setMyLangTxt("Swedish");
						langBean.setMyTransCode("sv");
						langBean.setMyTransLang(Language.SWEDISH);
						langBean.setM_voiceInputVal(false);
						i_leftImage.setBounds(0, 0, i_leftImage.getIntrinsicWidth(), i_leftImage.getIntrinsicHeight());
					    break;
				 case 20: i_leftImage = getResources().getDrawable(R.drawable.cro);
						langBean.setMyLangTxt("Croatian");
						langBean.setMyTransCode("hr");
						langBean.setMyTransLang(Language.CROATIAN);
						langBean.setM_voiceInputVal(false);
						i_leftImage.setBounds(0, 0, i_leftImage.getIntrinsicWidth(), i_leftImage.getIntrinsicHeight());
					    break;
				 case 21: i_leftImage = getResources().getDrawable(R.drawable.ara);
						langBean.setMyLangTxt("Arabic");
						langBean.setMyTransCode("ar");
						langBean.setMyTransLang(Language.ARABIC);
						langBean.setM_voiceInputVal(false);
						i_leftImage.setBounds(0, 0, i_leftImage.getIntrinsicWidth(), i_leftImage.getIntrinsicHeight());
					    break;
			}
			
			/* Can be on either edge */
			i_lang.setCompoundDrawables(i_leftImage, null, null, null);
			i_lang.setText(langBean.getMyLangTxt());
		}else{
			// The "your" side repeats the same position-to-language table, so both tables must
			// change together.
			langBean.setYourLang(which);
			switch (which){//기본 언어 선택시
				case 0: y_leftImage = getResources().getDrawable(R.drawable.kor);
						langBean.setYourLangTxt("Korean");
						langBean.setYourTransCode("ko");
						langBean.setYourTransLang(Language.KOREAN);
						langBean.setY_voiceInputVal(true);
						y_leftImage.setBounds(0, 0, y_leftImage.getIntrinsicWidth(), y_leftImage.getIntrinsicHeight());
						break;
				case 1: y_leftImage = getResources().getDrawable(R.drawable.en);
						langBean.setYourLangTxt("English");
						langBean.setYourTransCode("en");
						langBean.setYourTransLang(Language.ENGLISH);
						langBean.setY_voiceInputVal(true);
						y_leftImage.setBounds(0, 0, y_leftImage.getIntrinsicWidth(), y_leftImage.getIntrinsicHeight());
						break;
				case 2: y_leftImage = getResources().getDrawable(R.drawable.ch);
						langBean.setYourLangTxt("Chinese");
						langBean.setYourTransCode("zh-TW");
						langBean.setYourTransLang(Language.CHINESE_TRADITIONAL);
						langBean.setY_voiceInputVal(true);
						y_leftImage.setBounds(0, 0, y_leftImage.getIntrinsicWidth(), y_leftImage.getIntrinsicHeight());
						break;
				case 3: y_leftImage = getResources().getDrawable(R.drawable.jap);
						langBean.setYourLangTxt("Japanese");
						langBean.setYourTransCode("ja");
						langBean.setYourTransLang(Language.JAPANESE);
						langBean.setY_voiceInputVal(true);
						y_leftImage.setBounds(0, 0, y_leftImage.getIntrinsicWidth(), y_leftImage.getIntrinsicHeight());
						break;
				case 4: y_leftImage = getResources().getDrawable(R.drawable.fr);
						langBean.setYourLangTxt("French");
						langBean.setYourTransCode("fr");
						langBean.setYourTransLang(Language.FRENCH);
						langBean.setY_voiceInputVal(true);
						y_leftImage.setBounds(0, 0, y_leftImage.getIntrinsicWidth(), y_leftImage.getIntrinsicHeight());
						break;
				case 5: y_leftImage = getResources().getDrawable(R.drawable.ger);
						langBean.setYourLangTxt("German");
						langBean.setYourTransCode("de");
						langBean.setYourTransLang(Language.GERMAN);
						langBean.setY_voiceInputVal(true);
						y_leftImage.setBounds(0, 0, y_leftImage.getIntrinsicWidth(), y_leftImage.getIntrinsicHeight());
					    break;
				 case 6: y_leftImage = getResources().getDrawable(R.drawable.ita);
						langBean.setYourLangTxt("Italian");
						langBean.setYourTransCode("it");
						langBean.setYourTransLang(Language.ITALIAN);
						langBean.setY_voiceInputVal(true);
						y_leftImage.setBounds(0, 0, y_leftImage.getIntrinsicWidth(), y_leftImage.getIntrinsicHeight());
					    break;
				 case 7: y_leftImage = getResources().getDrawable(R.drawable.spa);
						langBean.setYourLangTxt("Spanish");
						langBean.setYourTransCode("es");
						langBean.setYourTransLang(Language.SPANISH);
						langBean.setY_voiceInputVal(true);
						y_leftImage.setBounds(0, 0, y_leftImage.getIntrinsicWidth(), y_leftImage.getIntrinsicHeight());
						break;
				 case 8: y_leftImage = getResources().getDrawable(R.drawable.cze);
						langBean.setYourLangTxt("Czech");
						langBean.setYourTransCode("cs");
						langBean.setYourTransLang(Language.CZECH);
						langBean.setY_voiceInputVal(true);
						y_leftImage.setBounds(0, 0, y_leftImage.getIntrinsicWidth(), y_leftImage.getIntrinsicHeight());
					    break;
				 case 9: y_leftImage = getResources().getDrawable(R.drawable.rus);
						langBean.setYourLangTxt("Russian");
						langBean.setYourTransCode("ru");
						langBean.setYourTransLang(Language.RUSSIAN);
						langBean.setY_voiceInputVal(true);
						y_leftImage.setBounds(0, 0, y_leftImage.getIntrinsicWidth(), y_leftImage.getIntrinsicHeight());
						break;
				 case 10: y_leftImage = getResources().getDrawable(R.drawable.tur);
						langBean.setYourLangTxt("Turkish");
						langBean.setYourTransCode("tr");
						langBean.setYourTransLang(Language.TURKISH);
						langBean.setY_voiceInputVal(true);
						y_leftImage.setBounds(0, 0, y_leftImage.getIntrinsicWidth(), y_leftImage.getIntrinsicHeight());
					    break;
				 case 11: y_leftImage = getResources().getDrawable(R.drawable.gre);
						  langBean.setYourLangTxt("Greek");
						  langBean.setYourTransCode("el");
						  langBean.setYourTransLang(Language.GREEK);
						  langBean.setY_voiceInputVal(false);
						  y_leftImage.setBounds(0, 0, y_leftImage.getIntrinsicWidth(), y_leftImage.getIntrinsicHeight());
					      break;
				 case 12: y_leftImage = getResources().getDrawable(R.drawable.rom);
						  langBean.setYourLangTxt("Romanian");
						  langBean.setYourTransCode("ro");
						  langBean.setYourTransLang(Language.ROMANIAN);
						  langBean.setY_voiceInputVal(false);
						  y_leftImage.setBounds(0, 0, y_leftImage.getIntrinsicWidth(), y_leftImage.getIntrinsicHeight());
						  break;
				 case 13: y_leftImage = getResources().getDrawable(R.drawable.ind);
						  langBean.setYourLangTxt("Indonesian");
						  langBean.setYourTransCode("id");
						  langBean.setYourTransLang(Language.INDONESIAN);
						  langBean.setY_voiceInputVal(false);
						  y_leftImage.setBounds(0, 0, y_leftImage.getIntrinsicWidth(), y_leftImage.getIntrinsicHeight());
					      break;
				 case 14: y_leftImage = getResources().getDrawable(R.drawable.fin);
						  langBean.setYourLangTxt("Finnish");
						  langBean.setYourTransCode("fi");
						  langBean.setYourTransLang(Language.FINNISH);
						  langBean.setY_voiceInputVal(false);
						  y_leftImage.setBounds(0, 0, y_leftImage.getIntrinsicWidth(), y_leftImage.getIntrinsicHeight());
					      break;
				 case 15: y_leftImage = getResources().getDrawable(R.drawable.dut);
						  langBean.setYourLangTxt("Dutch");
						  langBean.setYourTransCode("nl");
						  langBean.setYourTransLang(Language.DUTCH);
						  langBean.setY_voiceInputVal(false);
						  y_leftImage.setBounds(0, 0, y_leftImage.getIntrinsicWidth(), y_leftImage.getIntrinsicHeight());
						  break;
				 case 16: y_leftImage = getResources().getDrawable(R.drawable.vie);
						  langBean.setYourLangTxt("Vietnamese");
						  langBean.setYourTransCode("vi");
						  langBean.setYourTransLang(Language.VIETNAMESE);
						  langBean.setY_voiceInputVal(false);
						  y_leftImage.setBounds(0, 0, y_leftImage.getIntrinsicWidth(), y_leftImage.getIntrinsicHeight());
					      break;
				 case 17: y_leftImage = getResources().getDrawable(R.drawable.hun);
						  langBean.setYourLangTxt("Hungarian");
						  langBean.setYourTransCode("hu");
						  langBean.setYourTransLang(Language.HUNGARIAN);
						  langBean.setY_voiceInputVal(false);
						  y_leftImage.setBounds(0, 0, y_leftImage.getIntrinsicWidth(), y_leftImage.getIntrinsicHeight());
					      break;
				 case 18: y_leftImage = getResources().getDrawable(R.drawable.dan);
						  langBean.setYourLangTxt("Danish");
						  langBean.setYourTransCode("da");
						  langBean.setYourTransLang(Language.DANISH);
						  langBean.setY_voiceInputVal(false);
						  y_leftImage.setBounds(0, 0, y_leftImage.getIntrinsicWidth(), y_leftImage.getIntrinsicHeight());
					      break;
				 case 19: y_leftImage = getResources().getDrawable(R.drawable.swe);
						  langBean.setYourLangTxt("Swedish");
						  langBean.setYourTransCode("sv");
						  langBean.setYourTransLang(Language.SWEDISH);
						  langBean.setY_voiceInputVal(false);
						  y_leftImage.setBounds(0, 0, y_leftImage.getIntrinsicWidth(), y_leftImage.getIntrinsicHeight());
					      break;
				 case 20: y_leftImage = getResources().getDrawable(R.drawable.cro);
				  		  langBean.setYourLangTxt("Croatian");
				  		  langBean.setYourTransCode("hr");
				  		  langBean.setYourTransLang(Language.CROATIAN);
				  		  langBean.setY_voiceInputVal(false);
				  		  y_leftImage.setBounds(0, 0, y_leftImage.getIntrinsicWidth(), y_leftImage.getIntrinsicHeight());
				  		  break;	
				 case 21: y_leftImage = getResources().getDrawable(R.drawable.ara);
						  langBean.setYourLangTxt("Arabic");
				  		  langBean.setYourTransCode("ar");
				  		  langBean.setYourTransLang(Language.ARABIC);
				  		  langBean.setY_voiceInputVal(false);
				  		  y_leftImage.setBounds(0, 0, y_leftImage.getIntrinsicWidth(), y_leftImage.getIntrinsicHeight());
				  		  break;
			}

			/* Can be on either edge */
			y_lang.setCompoundDrawables(y_leftImage, null, null, null);
			y_lang.setText(langBean.getYourLangTxt());
		}
		
		//기본 언어 셋팅
		editor.putInt("mySetPosition", langBean.getMyLang());
        editor.putInt("yourSetPosition", langBean.getYourLang());
        editor.commit();
    }
    
    
    /** Fire an intent to start the voice recognition activity. */
    private void startVoiceRecognitionActivity(String searchTitle) {
        // Free-form recognition in the language of the side that started input: my code for "M",
        // your code otherwise.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, searchTitle);
        if("M".equals(langBean.getTransLangGubun())){
        	intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, langBean.getMyTransCode());
        }else {
        	intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, langBean.getYourTransCode());
        }
        startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
    }
    
    /** Handle the results from the voice recognition activity. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       // Ignores other requests and cancelled or failed recognition. Only the first, best-ranked
       // result is used.
       if (requestCode == VOICE_RECOGNITION_REQUEST_CODE && resultCode == RESULT_OK) { 
            String myLang_input = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0); 
            try{
            	String translatedText;
            	// "M" translates from my language into yours; "Y" goes the other way. A
            	// translation failure shows a toast and nothing is stored.
            	if("M".equals(langBean.getTransLangGubun())){
            		translatedText = Translate.execute(myLang_input, langBean.getMyTransLang(), langBean.getYourTransLang());
            	}else{
            		translatedText = Translate.execute(myLang_input, langBean.getYourTransLang(), langBean.getMyTransLang());
            	}
            	
            	dataInsert(myLang_input,translatedText);
            }catch(Exception e){
            	Log.e("TEST", "ERROR : "+e.toString());
            	Toast.makeText( PentaTouchTalkMain.this, "The text could not be translated." , Toast.LENGTH_SHORT).show();
            }
       } 
    }

    /**
     * Stores one exchange and its audio. The row gets a timestamp, the direction, the original and
     * translated text with their language codes, and an audio file name. The list is then reloaded
     * and the audio is downloaded in the translated language.
     */
    public void dataInsert(String myLang_input,String translatedText){
        try {
            dbAdapter.open(); 
            Date today = new Date(); 
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
            ContentValues contentValues = new ContentValues();

            contentValues.put("reg_date", sdf.format(today.getTime()));
            contentValues.put("lang_gubun", langBean.getTransLangGubun());
            contentValues.put("talk_ori", myLang_input);
            contentValues.put("talk_trans", translatedText);
            
            // The "ko" starting value is always overwritten by one of the branches below.
            String trans_lang="ko";
            // For "M" the source language is mine and the target is yours; otherwise the two are
            // swapped. trans_lang is always the target, the language the audio is spoken in.
            if("M".equals(langBean.getTransLangGubun())){
            	contentValues.put("talk_ori_lang", langBean.getMyTransCode());
            	contentValues.put("talk_trans_lang", langBean.getYourTransCode());
            	trans_lang=langBean.getYourTransCode();
            }else {
            	contentValues.put("talk_ori_lang", langBean.getYourTransCode());
            	contentValues.put("talk_trans_lang", langBean.getMyTransCode());
            	trans_lang=langBean.getMyTransCode();
            }
            SimpleDateFormat file_sd = new SimpleDateFormat("yyyyMMddHHmmss"); 
            // The file name is the timestamp to the second plus ".data", for example a pattern
            // like yyyyMMddHHmmss.data. It is stored in etc1 so later playback and delete can find
            // the file.
            String fileName=file_sd.format(today.getTime())+".data";

            // file name
            contentValues.put("etc1",fileName);
            // reFresh opens and closes the adapter itself, so the insert is finished before the
            // reload runs. The outer finally then closes the adapter again.
            long result = dbAdapter.insertData("TALKLIST", contentValues);
            if(result > 0){
            	talkListAdapter.clear();

            	reFresh();
            	talkListAdapter.notifyDataSetChanged();
            }

        	//Google TTS 음성 파일 저장
    		getDownFile(fileName,trans_lang,translatedText);
    		
        } catch (Exception e) {
              Log.e("TEST", "ERROR : " + e.toString());
        } finally{
            if(dbAdapter != null){
                dbAdapter.close();
            }
        }  	
    }
    
	/**
	 * Fetches speech audio for the text in the given language and saves it as fileName under
	 * fullPath. Every failure is only logged, so callers cannot tell whether the file exists.
	 */
	public void getDownFile(String fileName, String trans_lang, String translatedText){
        URL url = null;
        InputStream is = null;
        HttpURLConnection conn = null;
        FileOutputStream out=null;

		try {
			String state = Environment.getExternalStorageState();
			
			// An unmounted card only produces a warning; the method still goes on, and the later
			// file write then fails into the catch block.
			if(!state.equals(Environment.MEDIA_MOUNTED)){
				Toast.makeText(getBaseContext(), "SD Card is not mounted", Toast.LENGTH_LONG).show();
				Log.d("TEST","TouchtalkMain - SD Card is not mounted");
			}
			
			File directory = new File(fullPath);
			
			// mkdirs runs only when the directory is missing; if it fails, this is logged and the
			// method still continues.
			if(!directory.exists() && !directory.mkdirs()){
				Log.d("TEST","TouchtalkMain - Path to file could not be created.");
			}

			// TTS 읽기 
			// http://translate.google.com/translate_tts?tl=(LANG_CODE)&q=(TEXT)
			// http://translate.google.com/translate_tts?tl=ko&q=Hello+World

			String get_url ="http://translate.google.com/translate_tts?tl="+trans_lang+"&q="+URLEncoder.encode(translatedText);
			// The target language goes in tl and the URL-encoded text in q.
			url = new URL(get_url);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("User-Agent","Mozilla/4.0 (compatible; MSIE 5.5; Windows NT 5.0; H010818)");
			conn.connect();

			// Sends the request and reads the status before the body stream is opened; the status
			// value itself is not checked.
			conn.getResponseCode();
			is = conn.getInputStream();
			int read=0;
			out = new FileOutputStream(new File(fullPath+"/"+fileName));
			// Copies the response one byte at a time, flushing after each byte, until read returns
			// -1 at end of stream.
			while((read = is.read()) != -1) {
				out.write(read);
				out.flush();
			}
			out.close();
			is.close();
		}catch(Exception e){
			Log.e("TEST", "ERROR : "+e.toString());	
		}finally{
			// Closes the streams again in case an exception skipped the closes above; closing an
			// already-closed stream does no harm.
			try{
				if(out != null)out.close();
				if(is != null)is.close();
			}catch(Exception e){}
			if(conn != null)conn.disconnect();
		}
	}
	
	
	/**
	 * Reads every TALKLIST row, newest first, and appends each one to talkList as a
	 * column-name-to-string map. It does not clear talkList, so callers clear the adapter first.
	 * It opens and closes dbAdapter itself and always closes the shared cursor.
	 */
	public void reFresh(){
		
        try {
            dbAdapter.open();
			String[] field = new String[] { "id","reg_date", "lang_gubun", "talk_ori", "talk_trans", "talk_ori_lang", "talk_trans_lang", "etc1", "etc2", "etc3"};

            cursor = dbAdapter.fetchAllList("TALKLIST", field, "id desc");
            // An empty table leaves moveToFirst false, so nothing is added and the list stays
            // empty.
            if(cursor != null && cursor.moveToFirst()){               	 
                do{
                    HashMap hm = new HashMap();
                  
                    for(int i = 0 ; i < cursor.getColumnCount(); i++){
                        hm.put(cursor.getColumnName(i),cursor.getString(i));
                    }
            		talkList.add(hm);
                }while(cursor.moveToNext());
            }             
            
        } catch (Exception e) {
            Log.e("TEST", "[reFresh] ERROR : " + e.toString());
        }finally{
            if(cursor != null){
            	cursor.close();   
            }
            if(dbAdapter != null){
            	dbAdapter.close();
            }
        }
	}
	
	/**
	 * Builds, but does not show, a non-cancelable input dialog. Its title and icon come from the
	 * side chosen by the current direction, and the Translate button runs the same
	 * translate-and-store path as voice input.
	 */
	public Dialog textTrans()
	{
		LayoutInflater inflater = LayoutInflater.from(this);
		final View langTextView = inflater.inflate(R.layout.langtext_dialog, null);

		String title = langBean.yourLangTxt;
		Drawable icon = y_leftImage;
		if("M".equals(langBean.getTransLangGubun())){
			title = langBean.myLangTxt;
			icon = i_leftImage;
		}
		 return new AlertDialog.Builder(this)
		 .setCancelable(false)
		 .setIcon(icon)
		 .setTitle(title)
		 .setMessage("Please enter the text to translate")
		 .setView(langTextView)
		 .setPositiveButton("Translate", new DialogInterface.OnClickListener() {

				 public void onClick(DialogInterface dialog, int whichButton) {
					
					// The callback's dialog is the AlertDialog holding the inflated view, so the
					// EditText can be found through it.
					Dialog source = (Dialog)dialog;
					EditText myLang_input =(EditText) source.findViewById(R.id.textlang);
					String myLangText =  myLang_input.getText().toString();
	
				 	try{
	    	    		// Empty input shows a toast and skips translation; any Translate or
	    	    		// storage exception also ends in a toast.
	    	    		if(myLang_input.length()>0){
			            	String translatedText; 
			            	// "M" treats the typed text as my language and translates it into
			            	// yours; otherwise the other way.
			            	if("M".equals(langBean.getTransLangGubun())){
			            		translatedText = Translate.execute(myLangText, langBean.getMyTransLang(), langBean.getYourTransLang());
			            	}else{	
			            		translatedText = Translate.execute(myLangText, langBean.getYourTransLang(), langBean.getMyTransLang());
			            	}

			            	dataInsert(myLangText,translatedText);
	    	    		}else {
	    					Toast.makeText( PentaTouchTalkMain.this, "Please enter the text to translate." , Toast.LENGTH_SHORT).show();
				 		}
	    			
	        		}catch(Exception e) {
	        			Toast.makeText( PentaTouchTalkMain.this, "The text could not be translated." , Toast.LENGTH_SHORT).show();
	        		}
				}
			})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		
					public void onClick(DialogInterface dialog, int whichButton) {
			
					/* User clicked Cancel */
			
				}
			
			}).create();

	}
	
	
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Item ids do not follow menu order: Copy (4) is listed before Delete (3).
        // onContextItemSelected switches on the ids.
        menu.setHeaderTitle("Option");
        menu.add(0, 1, 0, "Text to speech");
        menu.add(0, 2, 0, "Send SMS");
        menu.add(0, 4, 0, "Copy");
        menu.add(0, 3, 0, "Delete");
    }		
    
    
    /* A method to handle the context menu item selection */
    public boolean onContextItemSelected(MenuItem item) {
        /* Get the menu's info */
        AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();

        // With ArrayAdapter, a row's id equals its position, so info.id is passed on as a talkList
        // index; the id number picks the action type.
        switch(item.getItemId()) {
            case 1: //TTS
            	selectData(info.id,1);
                return true;
            case 2://SMS
            	selectData(info.id,2);
                return true;
            case 3: //데이터 삭제
            	selectData(info.id,3);
                return true;
            case 4: //복사
            	selectData(info.id,4);
                return true;
        }
        return super.onContextItemSelected(item);
    }      
    
    /**
     * The row's database id is read from talkList at position before reFresh changes that list.
     * The audio file is removed after the row, and only if it exists.
     */
    public void deleteData(long position, String fileName){

        try {
        	
            dbAdapter.open();      
         
            // The list position is turned into the row's database id, so this must run while
            // talkList still matches the list the user pressed.
            String where = "id = "+((HashMap)talkList.get((int)position)).get("id");
            // After a successful delete the list is cleared and reloaded so positions line up with
            // the table again.
            boolean chkStatus = dbAdapter.deleteData("TALKLIST", where);
            if(chkStatus){
            	talkListAdapter.clear();
            	reFresh();
            	talkListAdapter.notifyDataSetChanged();
            }
            File del_file = new File(fullPath+"/"+fileName);
            if(del_file.exists()){
            	del_file.delete();
            }         
            
        } catch (Exception e) {
            Log.e("TEST", "[deleteData] ERROR : " + e.toString());
        }finally{
            if(cursor != null){
            	cursor.close();   
            }
            if(dbAdapter != null){
            	dbAdapter.close();
            }
        }    	
    } 
    
    /**
     * Turns a list position into its database row and dispatches on type: 1 plays audio, 2 opens
     * SMS, 3 deletes, 4 copies. Each action uses the translated text, its language code and the
     * audio file name. If no row matches, hm stays null and the resulting exception is caught and
     * logged, so no action runs.
     */
    public void selectData(long position,int type){

        try {
            dbAdapter.open();      
         
            String where = "id = "+((HashMap)talkList.get((int)position)).get("id");
            
			String[] field = new String[] { "id","reg_date", "lang_gubun", "talk_ori", "talk_trans", "talk_ori_lang", "talk_trans_lang", "etc1", "etc2", "etc3"};

            // The where clause matches one id, so the loop keeps only that row's map.
            cursor = dbAdapter.fetchWhere("TALKLIST", field, where, "id desc");  
            
            String locale_lang=null;
            String locale_txt=null;
            String fileName=null;
            if(cursor != null){
            	HashMap hm=null;
            	if(cursor.moveToFirst()){
            		do{
            			hm = new HashMap();                  	 
	                    for(int i = 0 ; i < cursor.getColumnCount(); i++){
	                        hm.put(cursor.getColumnName(i),cursor.getString(i));
	                    }	
                    }while(cursor.moveToNext());
            	}

                // These three columns feed every action; the original text is not used here.
                locale_lang = hm.get("talk_trans_lang").toString();
                locale_txt = hm.get("talk_trans").toString();
                fileName   = hm.get("etc1").toString();
            }  
            if(type==1){
            	// Playback downloads the file first if it is missing.
            	ttsSpeak(locale_lang, locale_txt,fileName);
            }else if(type==2){//SMS
            	sendSMS(locale_txt);
            }else if(type==3){//delete
            	// deleteData opens and closes the adapter itself and reloads talkList; this
            	// method's finally then closes the adapter and the cursor again.
            	deleteData(position,fileName);
            }else if(type==4){//copy
            	copyTrans(locale_txt);
            }
        } catch (Exception e) {
            Log.e("TEST", "[selectData] ERROR : " + e.toString());
        }finally{
            if(cursor != null){
            	cursor.close();
            }
            if(dbAdapter != null){
            	dbAdapter.close();
            }
        }     	
    } 
    
    // 정품 다운로드 하도록 다이얼로그 띄우기
    @Override
    protected Dialog onCreateDialog(int id){

    	 // Builds the dialog whose Buy button opens a store listing for another package through a
    	 // market: URI; Cancel just dismisses it.
    	 return new AlertDialog.Builder(this)
    	 .setTitle("Pro Version Info") 
    	 .setMessage("TTS feature is not supported in the Lite version. \n To use the TTS feature, please buy the Pro version.\n\n * Pro version TTS supports following languages\n: Korean, Japanese, English, Chinese, German, French, Italian, Spanish")
    	 	
    	 .setPositiveButton("Buy", new DialogInterface.OnClickListener() {

    		 public void onClick(DialogInterface dialog, int whichButton) {
    		 //Pro 버전 패키지명을 market://details?id= 다음에 붙여준다.
    		 Intent marketLaunch = new Intent(Intent.ACTION_VIEW); 
    		 marketLaunch.setData(Uri.parse("market://details?id=com.valvatix.touchtalk"));
    		 startActivity(marketLaunch); 
    		 }
    		 }) 
    		 .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
    		 
    		 public void onClick(DialogInterface dialog, int whichButton) {

    		 /* User clicked Cancel */
    	 }
    	 
    	 }).create();
    }
    
    /**
     * Opens the messaging app with the text prefilled as the SMS body, without sending it. The
     * byte round trip decodes the default-encoded bytes as UTF-8.
     */
    public void sendSMS(String locale_txt){
        try{
        	Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            String smsMessage = new String(locale_txt.getBytes(), "UTF-8");
            sendIntent.putExtra("sms_body", smsMessage);
      	    sendIntent.setType("vnd.android-dir/mms-sms");
      	    startActivity(sendIntent);
		}catch( Exception e ) {
			Log.e("TEST", "[sendSMS] ERROR : "+e.toString());
		}
    }
    
    /**
     * Puts the translated text on the clipboard through the text-only ClipboardManager and
     * confirms with a toast.
     */
    public void copyTrans(String locale_txt){
        try{
    	    ClipboardManager clipboardManager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
    	    clipboardManager.setText(locale_txt);
    	    Toast.makeText( PentaTouchTalkMain.this, "Copied to the clipboard." , Toast.LENGTH_SHORT).show();
		}catch( Exception e ) {
			Log.e("TEST", "[copyTrans] ERROR : "+e.toString());
		}
    }
    
    /**
     * Plays the stored audio for one row. Any previous player is released first, and the file is
     * downloaded if missing. The player is prepared synchronously from the file path and then
     * started. If the download failed, setDataSource or prepare throws, and the error is only
     * logged.
     */
    public void ttsSpeak(String locale_lang,String locale_txt,String fileName){
        try{
        	if(mp != null){
				mp.stop();
				mp.release();
				mp = null;
        	}
		    mp = new MediaPlayer();
		    File fileExist =new File(fullPath+"/"+fileName);
	        if(!fileExist.exists()){ 
	        	getDownFile(fileName, locale_lang, locale_txt);
		    }
		    mp.setDataSource(fullPath+"/"+fileName);
		    mp.setLooping(false);
		    mp.prepare();
		    mp.start();
		} catch( Exception e ) {
			Log.e("TEST", "[ttsSpeak] ERROR : "+e.toString());
		}  	
    }
    

    /**
     * Unregisters the call listener with LISTEN_NONE and closes the database adapter.
     */
    public void onDestroy() {
    	super.onDestroy();
    	((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
    	//Close the SQLite Database if right here:
	    if (dbAdapter != null)
	    	dbAdapter.close();
    }	
    
    /**
     * Renders each talkList map into the single TextView of R.layout.row: original text, then the
     * translation behind an icon, then the timestamp.
     */
    private class TalkListAdapter extends ArrayAdapter<HashMap> {

        private ArrayList items;

        public TalkListAdapter(Context context, int textViewResourceId, ArrayList items) {
                super(context, textViewResourceId, items);
                this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;
                // Recycled row views are reused and only inflated when none is given.
                if (v == null) {
                    LayoutInflater lif = (LayoutInflater) getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
                    v = lif.inflate(R.layout.row, null);
                }

                if (items != null && items.size()>0) {
                    TextView talkText = (TextView) v.findViewById(R.id.talk);
                    HashMap hm = (HashMap)items.get(position);
                    
                    // Every listed key must be present in the map, or toString throws; reFresh
                    // always stores all selected columns.
                    String id = hm.get("id").toString();
                    String reg_date = hm.get("reg_date").toString();
                    String lang_gubun = hm.get("lang_gubun").toString();
                    String talk_ori = hm.get("talk_ori").toString();
                    String talk_trans = hm.get("talk_trans").toString();
                    String talk_ori_lang = hm.get("talk_ori_lang").toString();
                    String talk_trans_lang = hm.get("talk_trans_lang").toString();
                    
                    if (talkText != null) {
                    	SpannableStringBuilder ssb = new SpannableStringBuilder();
                    	
                    	// 오리지날 텍스트
                    	SpannableString ss_talk_ori = new SpannableString(talk_ori+"\n");
                    	// Yellow and 17 px cover only the original text, not the trailing newline.
                    	ss_talk_ori.setSpan(new ForegroundColorSpan(Color.YELLOW), 0, talk_ori.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    	ss_talk_ori.setSpan(new AbsoluteSizeSpan(17), 0, talk_ori.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    	ssb.append(ss_talk_ori);
                    	
    					Bitmap tranImage = BitmapFactory.decodeResource(getResources(),
    							R.drawable.ico_result);
                    	// The leading "$" is a placeholder that the ImageSpan below replaces with
                    	// the result icon at index 0.
                    	SpannableString ss_talk_trans = new SpannableString("$"+talk_trans+"\n"+"\n"+"\n");
                    	ss_talk_trans.setSpan(new ImageSpan(tranImage),0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    	// The range 0 to length+1 covers the icon character plus the translation,
                    	// not the three newlines. For "Hi", the string is "$Hi\n\n\n" and the
                    	// spans cover indices 0–3, "$Hi".
                    	ss_talk_trans.setSpan(new ForegroundColorSpan(Color.WHITE), 0, talk_trans.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    	ss_talk_trans.setSpan(new AbsoluteSizeSpan(23), 0, talk_trans.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    	// Bold uses INCLUSIVE_EXCLUSIVE, so text inserted at the span's start
                    	// would also be bold, unlike the exclusive spans above.
                    	ss_talk_trans.setSpan(new StyleSpan(Typeface.BOLD), 0, talk_trans.length()+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    	ssb.append(ss_talk_trans);
                    	
                    	// The timestamp is shown last, in black at 14 px, with no trailing
                    	// newline.
                    	SpannableString ss_reg_date = new SpannableString(reg_date);
                    	ss_reg_date.setSpan(new ForegroundColorSpan(Color.BLACK), 0, reg_date.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    	ss_reg_date.setSpan(new AbsoluteSizeSpan(14), 0, reg_date.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    	ssb.append(ss_reg_date);
                    	
                           
                    	talkText.setText(ssb);

                    	// Rows entered from my side get the "my" bubble; all other rows get the
                    	// "your" bubble.
                    	if("M".equals(lang_gubun)){
                    		talkText.setBackgroundDrawable(my_bg);
                    	}else {
                    		talkText.setBackgroundDrawable(your_bg);
                    	}
                    }
                }
                    return v;
            }
    }
}
