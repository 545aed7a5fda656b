/*
 * Holds the language settings for both sides of a two-party translation, "my" and "your". Each
 * side has an int selection, display text, a Language value from the Google translate library, a
 * code string and a voice-input flag. It also holds transLangGubun and etc1 to etc3, whose names
 * match the lang_gubun and etc columns of the TALKLIST table. The class is a plain mutable holder
 * with no validation. Its fields are package-private, so code in the same package can read and set
 * them without the accessors.
 */
package com.valvatix.pentatouch;

import com.google.api.translate.Language;

public class LangBean {
	/**
	 * The int selections are stored as given, with no range check, and default to 0.
	 */
	int myLang;
	int yourLang;
	String myLangTxt;
	String yourLangTxt;
	/**
	 * Both Language fields stay null until they are set, so callers must set them before use.
	 */
	Language myTransLang;
	Language yourTransLang;
	String myTransCode;
	String yourTransCode;
	String transLangGubun;
	String etc1;
	String etc2;
	String etc3;
	/**
	 * Both voice-input flags default to false until a setter changes them.
	 */
	boolean m_voiceInputVal;
	boolean y_voiceInputVal;
	public boolean isM_voiceInputVal() {
		return m_voiceInputVal;
	}
	public void setM_voiceInputVal(boolean m_voiceInputVal) {
		this.m_voiceInputVal = m_voiceInputVal;
	}
	public boolean isY_voiceInputVal() {
		return y_voiceInputVal;
	}
	public void setY_voiceInputVal(boolean y_voiceInputVal) {
		this.y_voiceInputVal = y_voiceInputVal;
	}
	public String getEtc1() {
		return etc1;
	}
	public void setEtc1(String etc1) {
		this.etc1 = etc1;
	}
	public String getEtc2() {
		return etc2;
	}
	public void setEtc2(String etc2) {
		this.etc2 = etc2;
	}
	public String getEtc3() {
		return etc3;
	}
	public void setEtc3(String etc3) {
		this.etc3 = etc3;
	}
	public String getMyTransCode() {
		return myTransCode;
	}
	public void setMyTransCode(String myTransCode) {
		this.myTransCode = myTransCode;
	}
	public String getYourTransCode() {
		return yourTransCode;
	}
	public void setYourTransCode(String yourTransCode) {
		this.yourTransCode = yourTransCode;
	}
	public String getTransLangGubun() {
		return transLangGubun;
	}
	public void setTransLangGubun(String transLangGubun) {
		this.transLangGubun = transLangGubun;
	}
	public Language getMyTransLang() {
		return myTransLang;
	}
	public void setMyTransLang(Language myTransLang) {
		this.myTransLang = myTransLang;
	}
	public Language getYourTransLang() {
		return yourTransLang;
	}
	public void setYourTransLang(Language yourTransLang) {
		this.yourTransLang = yourTransLang;
	}
	public String getMyLangTxt() {
		return myLangTxt;
	}
	public void setMyLangTxt(String myLangTxt) {
		this.myLangTxt = myLangTxt;
	}
	public String getYourLangTxt() {
		return yourLangTxt;
	}
	public void setYourLangTxt(String yourLangTxt) {
		this.yourLangTxt = yourLangTxt;
	}
	public int getMyLang() {
		return myLang;
	}
	public void setMyLang(int myLang) {
		this.myLang = myLang;
	}
	public int getYourLang() {
		return yourLang;
	}
	public void setYourLang(int yourLang) {
		this.yourLang = yourLang;
	}

	
}
