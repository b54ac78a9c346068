package com.oblavex.sdk;

public final class R {
    public static final class anim {
        public static final int fadein=0x7f040000;
        public static final int fadeout=0x7f040001;
        public static final int scale_strech=0x7f040002;
        public static final int spin_ani=0x7f040003;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int colorAccent=0x7f060002;
        public static final int colorPrimary=0x7f060000;
        public static final int colorPrimaryDark=0x7f060001;
        public static final int gameSubject=0x7f060003;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
    }
    public static final class drawable {
        public static final int close=0x7f020000;
        public static final int h_banner_bg=0x7f020001;
        public static final int heightdown=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int left=0x7f020004;
        public static final int mybutton=0x7f020005;
        public static final int next=0x7f020006;
        public static final int prev=0x7f020007;
        public static final int right=0x7f020008;
        public static final int w_banner_bg=0x7f020009;
        public static final int widthdown=0x7f02000a;
        public static final int oblavex=0x7f02000b;
        public static final int oblavex_icon=0x7f02000c;
        public static final int oblavex_w=0x7f02000d;
    }
    public static final class id {
        public static final int banner_layout=0x7f0a0001;
        public static final int bg_common=0x7f0a0004;
        public static final int bg_game=0x7f0a0002;
        public static final int bg_layout=0x7f0a0010;
        public static final int btn_down=0x7f0a000a;
        public static final int common_bg=0x7f0a0005;
        public static final int game_icon=0x7f0a0008;
        public static final int game_image_view=0x7f0a0003;
        public static final int game_lic=0x7f0a000b;
        public static final int game_title=0x7f0a0007;
        public static final int ibtn_close=0x7f0a000d;
        public static final int ibtn_next=0x7f0a000f;
        public static final int ibtn_prev=0x7f0a000e;
        public static final int layout_download=0x7f0a0009;
        public static final int layout_game_title=0x7f0a0006;
        public static final int nav_layout=0x7f0a000c;
        public static final int run=0x7f0a0000;
    }
    public static final class layout {
        public static final int activity_plugin=0x7f030000;
        public static final int cross_banner_l=0x7f030001;
        public static final int cross_banner_p=0x7f030002;
    }
    public static final class raw {
        public static final int reult_json=0x7f050000;
    }
    public static final class string {
        public static final int action_settings=0x7f080003;
        public static final int app_name=0x7f080000;
        public static final int app_ver=0x7f080002;
        public static final int btn_run=0x7f080004;
        public static final int download=0x7f080005;
        public static final int hello_world=0x7f080001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
        public static final int MyDialog=0x7f090002;
        public static final int MyDialogAnimation=0x7f090003;
        public static final int MyPopup=0x7f090004;
        public static final int MyPopupAnimation=0x7f090005;
    }
}
