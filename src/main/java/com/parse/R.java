package com.parse;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 2130969159;
        public static final int fontProviderAuthority = 2130969161;
        public static final int fontProviderCerts = 2130969162;
        public static final int fontProviderFetchStrategy = 2130969163;
        public static final int fontProviderFetchTimeout = 2130969164;
        public static final int fontProviderPackage = 2130969165;
        public static final int fontProviderQuery = 2130969166;
        public static final int fontStyle = 2130969168;
        public static final int fontWeight = 2130969170;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100553;
        public static final int notification_icon_bg_color = 2131100554;
        public static final int ripple_material_light = 2131100571;
        public static final int secondary_text_default_material_light = 2131100580;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131166048;
        public static final int compat_button_inset_vertical_material = 2131166049;
        public static final int compat_button_padding_horizontal_material = 2131166050;
        public static final int compat_button_padding_vertical_material = 2131166051;
        public static final int compat_control_corner_material = 2131166052;
        public static final int notification_action_icon_size = 2131166841;
        public static final int notification_action_text_size = 2131166842;
        public static final int notification_big_circle_margin = 2131166843;
        public static final int notification_content_margin_start = 2131166844;
        public static final int notification_large_icon_height = 2131166845;
        public static final int notification_large_icon_width = 2131166846;
        public static final int notification_main_column_padding_top = 2131166847;
        public static final int notification_media_narrow_margin = 2131166848;
        public static final int notification_right_icon_size = 2131166849;
        public static final int notification_right_side_padding_top = 2131166850;
        public static final int notification_small_icon_background_padding = 2131166851;
        public static final int notification_small_icon_size_as_large = 2131166852;
        public static final int notification_subtext_size = 2131166853;
        public static final int notification_top_pad = 2131166854;
        public static final int notification_top_pad_large_text = 2131166855;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231520;
        public static final int notification_bg = 2131231522;
        public static final int notification_bg_low = 2131231523;
        public static final int notification_bg_low_normal = 2131231524;
        public static final int notification_bg_low_pressed = 2131231525;
        public static final int notification_bg_normal = 2131231526;
        public static final int notification_bg_normal_pressed = 2131231527;
        public static final int notification_icon_background = 2131231528;
        public static final int notification_template_icon_bg = 2131231530;
        public static final int notification_template_icon_low_bg = 2131231531;
        public static final int notification_tile_bg = 2131231532;
        public static final int notify_panel_notification_icon_bg = 2131231533;

        private drawable() {
        }
    }

    public static final class id_2 {
        public static final int action_container = 2131361861;
        public static final int action_divider = 2131361863;
        public static final int action_image = 2131361867;
        public static final int action_text = 2131361882;
        public static final int actions = 2131361883;
        public static final int async = 2131361941;
        public static final int blocking = 2131361971;
        public static final int chronometer = 2131362062;
        public static final int forever = 2131362373;
        public static final int icon = 2131362444;
        public static final int icon_group = 2131362447;
        public static final int info = 2131362471;
        public static final int italic = 2131362521;
        public static final int line1 = 2131362588;
        public static final int line3 = 2131362589;
        public static final int normal = 2131362722;
        public static final int notification_background = 2131362728;
        public static final int notification_main_column = 2131362730;
        public static final int notification_main_column_container = 2131362731;
        public static final int right_icon = 2131362857;
        public static final int right_side = 2131362858;
        public static final int tag_transition_group = 2131363035;
        public static final int text = 2131363043;
        public static final int text2 = 2131363044;
        public static final int time = 2131363079;
        public static final int title = 2131363082;

        private id_2() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427407;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131558685;
        public static final int notification_action_tombstone = 2131558686;
        public static final int notification_template_custom_big = 2131558693;
        public static final int notification_template_icon_group = 2131558694;
        public static final int notification_template_part_chronometer = 2131558698;
        public static final int notification_template_part_time = 2131558699;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131952965;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2132017710;
        public static final int TextAppearance_Compat_Notification_Info = 2132017711;
        public static final int TextAppearance_Compat_Notification_Line2 = 2132017713;
        public static final int TextAppearance_Compat_Notification_Time = 2132017716;
        public static final int TextAppearance_Compat_Notification_Title = 2132017718;
        public static final int Widget_Compat_NotificationActionContainer = 2132018090;
        public static final int Widget_Compat_NotificationActionText = 2132018091;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130969161,2130969162,2130969163,2130969164,2130969165,2130969166,2130969167};
        public static final int[] FontFamilyFont = {16844082,16844083,16844095,16844143,16844144,2130969159,2130969168,2130969169,2130969170,2130970009};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamily_fontProviderSystemFontFamily = 6;

        private styleable() {
        }
    }

}
