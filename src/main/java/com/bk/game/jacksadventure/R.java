package com.bk.game.jacksadventure;

public final class R {
    public static final class drawable {
        public static final int btn_transparent=0x7f020000;
        public static final int btn_transparenth=0x7f020001;
        public static final int gameover=0x7f020002;
        public static final int homescreen=0x7f020003;
        public static final int icon=0x7f020004;
        public static final int levelcomplete=0x7f020005;
        public static final int pause=0x7f020006;
        public static final int quit=0x7f020007;
        public static final int selector_more=0x7f020008;
        public static final int selector_play=0x7f020009;
        public static final int selector_rules=0x7f02000a;
        public static final int selector_score=0x7f02000b;
        public static final int topscore=0x7f02000c;
    }
    public static final class layout {
        public static final int game_layout=0x7f040000;
        public static final int main=0x7f040001;
    }
    public static final class id {
        public static final int SurfaceViewId=0x7f030000;
        public static final int button_more=0x7f030001;
        public static final int button_rules=0x7f030002;
        public static final int button_score=0x7f030003;
        public static final int button_start=0x7f030004;
        public static final int myAds=0x7f030005;
    }
    public static final class string {
        public static final int already_rated=0x7f060000;
        public static final int app_id=0x7f060001;
        public static final int app_name=0x7f060002;
        public static final int dev=0x7f060003;
        public static final int energy_level=0x7f060004;
        public static final int game_instruction=0x7f060005;
        public static final int game_over=0x7f060006;
        public static final int go_back_to_main_menu=0x7f060007;
        public static final int hello=0x7f060008;
        public static final int later=0x7f060009;
        public static final int more=0x7f06000a;
        public static final int no=0x7f06000b;
        public static final int ok=0x7f06000c;
        public static final int paused=0x7f06000d;
        public static final int rate=0x7f06000e;
        public static final int rate_us=0x7f06000f;
        public static final int rate_us_message=0x7f060010;
        public static final int rules=0x7f060011;
        public static final int score=0x7f060012;
        public static final int start=0x7f060013;
        public static final int yes=0x7f060014;
        public static final int you_have_scored=0x7f060015;
    }
    public static final class color {
        public static final int black=0x7f010000;
        public static final int white=0x7f010001;
    }
    public static final class raw {
        public static final int button_click=0x7f050000;
        public static final int jungle=0x7f050001;
    }
}
