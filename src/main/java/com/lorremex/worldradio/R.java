package com.lorremex.worldradio;

public final class R {
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010003;
        public static final int primaryTextColor=0x7f010001;
        public static final int refreshInterval=0x7f010004;
        public static final int secondaryTextColor=0x7f010002;
    }
    public static final class color {
        public static final int LightGoldenrod3=0x7f040005;
        public static final int burgandy=0x7f040004;
        public static final int goldenrod=0x7f040008;
        public static final int light_blue=0x7f040006;
        public static final int pastel_green=0x7f040007;
        public static final int solid_blue=0x7f040001;
        public static final int solid_green=0x7f040002;
        public static final int solid_red=0x7f040000;
        public static final int solid_yellow=0x7f040003;
    }
    public static final class drawable {
        public static final int addfavo=0x7f020000;
        public static final int addtofavorites=0x7f020001;
        public static final int background=0x7f020002;
        public static final int background_fill=0x7f020029;
        public static final int ball=0x7f020003;
        public static final int bar=0x7f020004;
        public static final int blue=0x7f020023;
        public static final int cell_2=0x7f020005;
        public static final int delete=0x7f020006;
        public static final int fav=0x7f020007;
        public static final int favorites=0x7f020008;
        public static final int favorites_sel=0x7f020009;
        public static final int fill=0x7f02000a;
        public static final int green=0x7f020024;
        public static final int icon=0x7f02000b;
        public static final int nowplay=0x7f02000c;
        public static final int nowplay_sel=0x7f02000d;
        public static final int nowplaytab=0x7f02000e;
        public static final int play=0x7f02000f;
        public static final int playstop=0x7f020010;
        public static final int progress=0x7f020011;
        public static final int progress_bar_states=0x7f020012;
        public static final int progress_fill=0x7f02002a;
        public static final int radio=0x7f020013;
        public static final int radio_sel=0x7f020014;
        public static final int radiotab=0x7f020015;
        public static final int red=0x7f020022;
        public static final int red_fill=0x7f02002d;
        public static final int screen_background_black=0x7f020026;
        public static final int splash=0x7f020016;
        public static final int station=0x7f020017;
        public static final int station_sel=0x7f020018;
        public static final int stationtab=0x7f020019;
        public static final int stop=0x7f02001a;
        public static final int thumb=0x7f02001b;
        public static final int thumb_fill=0x7f02002b;
        public static final int translucent_background=0x7f020027;
        public static final int transparent_background=0x7f020028;
        public static final int volumebar=0x7f02001c;
        public static final int volumecontrol=0x7f02001d;
        public static final int yellow=0x7f020025;
        public static final int yellow_fill=0x7f02002c;
    }
    public static final class id {
        public static final int ad=0x7f070010;
        public static final int addFavorites=0x7f070012;
        public static final int adnext=0x7f070009;
        public static final int adsivdopia=0x7f07000f;
        public static final int adview=0x7f07000a;
        public static final int btnarea=0x7f070011;
        public static final int category=0x7f070005;
        public static final int country=0x7f070004;
        public static final int delete=0x7f070006;
        public static final int favoriteslist=0x7f070002;
        public static final int genrelist=0x7f070007;
        public static final int mainlayout=0x7f070008;
        public static final int name=0x7f070003;
        public static final int ok=0x7f070001;
        public static final int lorremex=0x7f070015;
        public static final int play=0x7f070013;
        public static final int playLayout=0x7f07000b;
        public static final int progress=0x7f070016;
        public static final int stationNow=0x7f07000c;
        public static final int stationslist=0x7f070017;
        public static final int statusNow=0x7f07000d;
        public static final int stopme=0x7f07000e;
        public static final int text=0x7f070000;
        public static final int volumebar=0x7f070014;
    }
    public static final class layout {
        public static final int dialog=0x7f030000;
        public static final int favorites=0x7f030001;
        public static final int favoritesitem=0x7f030002;
        public static final int genreitem=0x7f030003;
        public static final int genres=0x7f030004;
        public static final int main=0x7f030005;
        public static final int nowplaying=0x7f030006;
        public static final int splash=0x7f030007;
        public static final int stations=0x7f030008;
        public static final int stationsitem=0x7f030009;
    }
    public static final class string {
        public static final int admobid=0x7f050002;
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
        public static final int server_url=0x7f050004;
        public static final int topadmobid=0x7f050003;
    }
    public static final class style {
        public static final int Theme_Light_NoFrame=0x7f060000;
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
    }
}
