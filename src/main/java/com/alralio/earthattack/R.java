package com.alralio.earthattack;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int boton_1=0x7f020000;
        public static final int boton_3=0x7f020001;
        public static final int boton_4=0x7f020002;
        public static final int earth=0x7f020003;
        public static final int enemy_0=0x7f020004;
        public static final int enemy_1=0x7f020005;
        public static final int enemy_2=0x7f020006;
        public static final int enemy_3=0x7f020007;
        public static final int enemy_b_0=0x7f020008;
        public static final int enemy_b_1=0x7f020009;
        public static final int enemy_b_2=0x7f02000a;
        public static final int enemy_b_3=0x7f02000b;
        public static final int enemy_b_4=0x7f02000c;
        public static final int explosion_0=0x7f02000d;
        public static final int explosion_1=0x7f02000e;
        public static final int explosion_10=0x7f02000f;
        public static final int explosion_11=0x7f020010;
        public static final int explosion_12=0x7f020011;
        public static final int explosion_13=0x7f020012;
        public static final int explosion_14=0x7f020013;
        public static final int explosion_2=0x7f020014;
        public static final int explosion_3=0x7f020015;
        public static final int explosion_4=0x7f020016;
        public static final int explosion_5=0x7f020017;
        public static final int explosion_6=0x7f020018;
        public static final int explosion_7=0x7f020019;
        public static final int explosion_8=0x7f02001a;
        public static final int explosion_9=0x7f02001b;
        public static final int fondo_animado=0x7f02001c;
        public static final int fondo_mascara=0x7f02001d;
        public static final int fondo_transparente=0x7f02001e;
        public static final int hiscore=0x7f02001f;
        public static final int icon=0x7f020020;
        public static final int menu=0x7f020021;
        public static final int menu_1_0=0x7f020022;
        public static final int menu_1_1=0x7f020023;
        public static final int menu_3_0=0x7f020024;
        public static final int menu_3_1=0x7f020025;
        public static final int menu_4_0=0x7f020026;
        public static final int menu_4_1=0x7f020027;
        public static final int moon=0x7f020028;
        public static final int numero_0=0x7f020029;
        public static final int numero_1=0x7f02002a;
        public static final int numero_2=0x7f02002b;
        public static final int numero_3=0x7f02002c;
        public static final int numero_4=0x7f02002d;
        public static final int numero_5=0x7f02002e;
        public static final int numero_6=0x7f02002f;
        public static final int numero_7=0x7f020030;
        public static final int numero_8=0x7f020031;
        public static final int numero_9=0x7f020032;
        public static final int score=0x7f020033;
        public static final int texto_game_over=0x7f020034;
        public static final int yellow_big_0=0x7f020035;
        public static final int yellow_big_1=0x7f020036;
        public static final int yellow_big_2=0x7f020037;
        public static final int yellow_big_3=0x7f020038;
        public static final int yellow_big_4=0x7f020039;
        public static final int yellow_big_5=0x7f02003a;
        public static final int yellow_big_6=0x7f02003b;
        public static final int yellow_big_7=0x7f02003c;
        public static final int yellow_big_8=0x7f02003d;
        public static final int yellow_big_9=0x7f02003e;
    }
    public static final class raw {
        public static final int explosion=0x7f040000;
        public static final int game_over=0x7f040001;
        public static final int lost_life=0x7f040002;
    }
    public static final class id {
        public static final int boton_1=0x7f060001;
        public static final int boton_4=0x7f060002;
        public static final int mainLayout=0x7f060000;
        public static final int progressBar1=0x7f060004;
        public static final int webView1=0x7f060003;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int webviews=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
    }
}
