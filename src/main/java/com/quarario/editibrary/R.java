package com.quarario.editibrary;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {
        }

        public static final int keyNormalBgColor = 2130968842;
        public static final int keyPressedBgColor = 2130968843;
        public static final int keyTextColor = 2130968844;
        public static final int keyTextSize = 2130968845;
        public static final int keyborderColor = 2130968846;
        public static final int keyborderSize = 2130968847;
        public static final int softBoardBgColor = 2130968993;
    }

    public static final class color {
        private color() {
        }

        public static final int app_style = 2131099675;
        public static final int black = 2131099685;
        public static final int colorAccent = 2131099702;
        public static final int colorPrimary = 2131099719;
        public static final int colorPrimaryDark = 2131099720;
        public static final int color_1a98ff = 2131099753;
        public static final int color_3c3c3c = 2131099754;
        public static final int color_999999 = 2131099755;
        public static final int color_d8dbdf = 2131099757;
        public static final int keyboard_blackground = 2131099821;
        public static final int product_list_bac = 2131099858;
        public static final int txt_orange = 2131099888;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int activity_horizontal_margin = 2131165258;
        public static final int activity_vertical_margin = 2131165259;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int ic_keyboard = 2131230889;
        public static final int ic_xia = 2131230907;
        public static final int linearlayout_bg = 2131230915;
    }

    public static final class id {
        private id() {
        }

        public static final int sofkeyBoard_Type = 2131296918;
        public static final int softBoard_Az = 2131296919;
        public static final int softBoard_Number = 2131296920;
        public static final int softBoard_Punct = 2131296921;
        public static final int softkeyBoard_Az = 2131296922;
        public static final int softkeyBoard_Number = 2131296923;
        public static final int softkeyBoard_Punct = 2131296924;
        public static final int softkeyBoard_colse = 2131296925;
    }

    public static final class layout {
        private layout() {
        }

        public static final int layout_keyboard = 2131427482;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int ic_delet = 2131558466;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131689511;
        public static final int char123 = 2131689536;
        public static final int char_123 = 2131689537;
        public static final int char_124 = 2131689538;
        public static final int char_125 = 2131689539;
        public static final int char_126 = 2131689540;
        public static final int char_33 = 2131689541;
        public static final int char_34 = 2131689542;
        public static final int char_35 = 2131689543;
        public static final int char_36 = 2131689544;
        public static final int char_37 = 2131689545;
        public static final int char_38 = 2131689546;
        public static final int char_39 = 2131689547;
        public static final int char_40 = 2131689548;
        public static final int char_41 = 2131689549;
        public static final int char_42 = 2131689550;
        public static final int char_43 = 2131689551;
        public static final int char_44 = 2131689552;
        public static final int char_45 = 2131689553;
        public static final int char_46 = 2131689554;
        public static final int char_47 = 2131689555;
        public static final int char_58 = 2131689556;
        public static final int char_59 = 2131689557;
        public static final int char_60 = 2131689558;
        public static final int char_61 = 2131689559;
        public static final int char_62 = 2131689560;
        public static final int char_63 = 2131689561;
        public static final int char_64 = 2131689562;
        public static final int char_91 = 2131689563;
        public static final int char_92 = 2131689564;
        public static final int char_93 = 2131689565;
        public static final int char_94 = 2131689566;
        public static final int char_95 = 2131689567;
        public static final int char_96 = 2131689568;
        public static final int char_abc = 2131689569;
        public static final int char_bigPoint = 2131689570;
        public static final int char_pound = 2131689571;
        public static final int char_renmingbi = 2131689572;
        public static final int strsign1 = 2131689747;
        public static final int strsign2 = 2131689748;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int SoftKeyView_keyNormalBgColor = 0;
        public static final int SoftKeyView_keyPressedBgColor = 1;
        public static final int SoftKeyView_keyTextColor = 2;
        public static final int SoftKeyView_keyTextSize = 3;
        public static final int SoftKeyView_keyborderColor = 4;
        public static final int SoftKeyView_keyborderSize = 5;
        public static final int SoftKeyView_softBoardBgColor = 6;

        public final static int[] SoftKeyView =
                new int[]{R.attr.keyNormalBgColor,
                        R.attr.keyPressedBgColor,
                        R.attr.keyTextColor,
                        R.attr.keyTextSize,
                        R.attr.keyborderColor,
                        R.attr.keyborderSize,
                        R.attr.softBoardBgColor,
                };
    }

    public static final class xml {
        private xml() {
        }

        public static final int symbols = 2131886081;
        public static final int symbols_abc = 2131886082;
        public static final int symbols_finish = 2131886083;
        public static final int symbols_next = 2131886084;
        public static final int symbols_num_abc = 2131886085;
        public static final int symbols_point = 2131886086;
        public static final int symbols_symbol = 2131886087;
        public static final int symbols_x = 2131886088;
    }
}
