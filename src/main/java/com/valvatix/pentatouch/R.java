package com.valvatix.pentatouch;

public final class R {
    public static final class array {
        public static final int items_lang=0x7f040000;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int primaryTextColor=0x7f010001;
        public static final int secondaryTextColor=0x7f010002;
        public static final int keywords=0x7f010003;
        public static final int refreshInterval=0x7f010004;
    }
    public static final class drawable {
        public static final int ara=0x7f020000;
        public static final int bg=0x7f020001;
        public static final int btn_text=0x7f020002;
        public static final int btn_voice=0x7f020003;
        public static final int ch=0x7f020004;
        public static final int cro=0x7f020005;
        public static final int cze=0x7f020006;
        public static final int dan=0x7f020007;
        public static final int del=0x7f020008;
        public static final int dut=0x7f020009;
        public static final int en=0x7f02000a;
        public static final int fin=0x7f02000b;
        public static final int fr=0x7f02000c;
        public static final int ger=0x7f02000d;
        public static final int gre=0x7f02000e;
        public static final int hun=0x7f02000f;
        public static final int ico_result=0x7f020010;
        public static final int icon=0x7f020011;
        public static final int ind=0x7f020012;
        public static final int info=0x7f020013;
        public static final int intro=0x7f020014;
        public static final int ita=0x7f020015;
        public static final int jap=0x7f020016;
        public static final int kor=0x7f020017;
        public static final int m_bg=0x7f020018;
        public static final int m_msg=0x7f020019;
        public static final int mic=0x7f02001a;
        public static final int rom=0x7f02001b;
        public static final int rus=0x7f02001c;
        public static final int scroll_box=0x7f02001d;
        public static final int spa=0x7f02001e;
        public static final int speak=0x7f02001f;
        public static final int swe=0x7f020020;
        public static final int tur=0x7f020021;
        public static final int vie=0x7f020022;
        public static final int voice=0x7f020023;
        public static final int y_bg=0x7f020024;
        public static final int y_msg=0x7f020025;
    }
    public static final class id {
        public static final int ListView=0x7f060007;
        public static final int ad=0x7f06000b;
        public static final int image=0x7f060000;
        public static final int lang_image=0x7f060001;
        public static final int lang_item=0x7f060002;
        public static final int my_lang_btn=0x7f060004;
        public static final int my_text_btn=0x7f060006;
        public static final int my_voice_btn=0x7f060005;
        public static final int talk=0x7f06000c;
        public static final int textlang=0x7f060003;
        public static final int y_lang_btn=0x7f060008;
        public static final int y_text_btn=0x7f06000a;
        public static final int y_voice_btn=0x7f060009;
    }
    public static final class layout {
        public static final int intro=0x7f030000;
        public static final int lang_list=0x7f030001;
        public static final int langtext_dialog=0x7f030002;
        public static final int main=0x7f030003;
        public static final int row=0x7f030004;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int choose_popup=0x7f050001;
    }
    public static final class styleable {
        public static final int[] com_admob_android_ads_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int com_admob_android_ads_AdView_backgroundColor = 0;
        public static final int com_admob_android_ads_AdView_keywords = 3;
        public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
    };
}
