package com.elsatec.webview;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int startpic=0x7f020001;
    }
    public static final class id {
        public static final int action_settings=0x7f080013;
        public static final int autoCompleteTextView1=0x7f08000b;
        public static final int background=0x7f080000;
        public static final int button1=0x7f08000c;
        public static final int button2=0x7f080006;
        public static final int button3=0x7f080007;
        public static final int button4=0x7f080008;
        public static final int button5=0x7f080009;
        public static final int button6=0x7f08000a;
        public static final int container=0x7f08000e;
        public static final int fresh=0x7f08000f;
        public static final int fullscr=0x7f080010;
        public static final int landpor=0x7f080011;
        public static final int linerLayout1=0x7f080004;
        public static final int progressBar1=0x7f08000d;
        public static final int quit=0x7f080012;
        public static final int relativeLayout1=0x7f080005;
        public static final int video=0x7f080001;
        public static final int web=0x7f080002;
        public static final int webView1=0x7f080003;
        public static final int yyq=0x7f080014;
    }
    public static final class layout {
        public static final int activity_menu=0x7f030000;
        public static final int button_web=0x7f030001;
        public static final int fadein=0x7f030002;
        public static final int fadeout=0x7f030003;
        public static final int video_loading_progress=0x7f030004;
    }
    public static final class menu {
        public static final int fresh=0x7f070000;
        public static final int fullscr=0x7f070001;
        public static final int landpor=0x7f070002;
        public static final int quit=0x7f070003;
        public static final int start=0x7f070004;
        public static final int yyq=0x7f070005;
    }
    public static final class string {
        public static final int action_settings=0x7f050002;
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050001;
        public static final int title_activity_menu=0x7f050003;
        public static final int title_activity_start=0x7f050004;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
