package androidx.fragment;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int fragment_fast_out_extra_slow_in = 2130771996;

        private anim() {
        }
    }

    public static final class animator {
        public static int fragment_close_enter = 2130837507;
        public static int fragment_close_exit = 2130837508;
        public static int fragment_fade_enter = 2130837509;
        public static int fragment_fade_exit = 2130837510;
        public static int fragment_open_enter = 2130837511;
        public static int fragment_open_exit = 2130837512;

        private animator() {
        }
    }

    public static final class attr {
        public static int alpha = 2130903086;
        public static int font = 2130903552;
        public static int fontProviderAuthority = 2130903554;
        public static int fontProviderCerts = 2130903555;
        public static int fontProviderFetchStrategy = 2130903556;
        public static int fontProviderFetchTimeout = 2130903557;
        public static int fontProviderPackage = 2130903558;
        public static int fontProviderQuery = 2130903559;
        public static int fontStyle = 2130903561;
        public static int fontVariationSettings = 2130903562;
        public static int fontWeight = 2130903563;
        public static int ttcIndex = 2130904253;

        private attr() {
        }
    }

    public static final class color {
        public static int notification_action_color_filter = 2131034836;
        public static int notification_icon_bg_color = 2131034837;
        public static int ripple_material_light = 2131034847;
        public static int secondary_text_default_material_light = 2131034849;

        private color() {
        }
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131100935;
        public static int compat_button_inset_vertical_material = 2131100936;
        public static int compat_button_padding_horizontal_material = 2131100937;
        public static int compat_button_padding_vertical_material = 2131100938;
        public static int compat_control_corner_material = 2131100939;
        public static int compat_notification_large_icon_max_height = 2131100940;
        public static int compat_notification_large_icon_max_width = 2131100941;
        public static int notification_action_icon_size = 2131101626;
        public static int notification_action_text_size = 2131101627;
        public static int notification_big_circle_margin = 2131101628;
        public static int notification_content_margin_start = 2131101629;
        public static int notification_large_icon_height = 2131101630;
        public static int notification_large_icon_width = 2131101631;
        public static int notification_main_column_padding_top = 2131101632;
        public static int notification_media_narrow_margin = 2131101633;
        public static int notification_right_icon_size = 2131101634;
        public static int notification_right_side_padding_top = 2131101635;
        public static int notification_small_icon_background_padding = 2131101636;
        public static int notification_small_icon_size_as_large = 2131101637;
        public static int notification_subtext_size = 2131101638;
        public static int notification_top_pad = 2131101639;
        public static int notification_top_pad_large_text = 2131101640;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int notification_action_background = 2131165403;
        public static int notification_bg = 2131165404;
        public static int notification_bg_low = 2131165405;
        public static int notification_bg_low_normal = 2131165406;
        public static int notification_bg_low_pressed = 2131165407;
        public static int notification_bg_normal = 2131165408;
        public static int notification_bg_normal_pressed = 2131165409;
        public static int notification_icon_background = 2131165410;
        public static int notification_template_icon_bg = 2131165411;
        public static int notification_template_icon_low_bg = 2131165412;
        public static int notification_tile_bg = 2131165413;
        public static int notify_panel_notification_icon_bg = 2131165414;

        private drawable() {
        }
    }

    public static final class id {
        public static int accessibility_action_clickable_span = 2131230735;
        public static int accessibility_custom_action_0 = 2131230736;
        public static int accessibility_custom_action_1 = 2131230737;
        public static int accessibility_custom_action_10 = 2131230738;
        public static int accessibility_custom_action_11 = 2131230739;
        public static int accessibility_custom_action_12 = 2131230740;
        public static int accessibility_custom_action_13 = 2131230741;
        public static int accessibility_custom_action_14 = 2131230742;
        public static int accessibility_custom_action_15 = 2131230743;
        public static int accessibility_custom_action_16 = 2131230744;
        public static int accessibility_custom_action_17 = 2131230745;
        public static int accessibility_custom_action_18 = 2131230746;
        public static int accessibility_custom_action_19 = 2131230747;
        public static int accessibility_custom_action_2 = 2131230748;
        public static int accessibility_custom_action_20 = 2131230749;
        public static int accessibility_custom_action_21 = 2131230750;
        public static int accessibility_custom_action_22 = 2131230751;
        public static int accessibility_custom_action_23 = 2131230752;
        public static int accessibility_custom_action_24 = 2131230753;
        public static int accessibility_custom_action_25 = 2131230754;
        public static int accessibility_custom_action_26 = 2131230755;
        public static int accessibility_custom_action_27 = 2131230756;
        public static int accessibility_custom_action_28 = 2131230757;
        public static int accessibility_custom_action_29 = 2131230758;
        public static int accessibility_custom_action_3 = 2131230759;
        public static int accessibility_custom_action_30 = 2131230760;
        public static int accessibility_custom_action_31 = 2131230761;
        public static int accessibility_custom_action_4 = 2131230762;
        public static int accessibility_custom_action_5 = 2131230763;
        public static int accessibility_custom_action_6 = 2131230764;
        public static int accessibility_custom_action_7 = 2131230765;
        public static int accessibility_custom_action_8 = 2131230766;
        public static int accessibility_custom_action_9 = 2131230767;
        public static int action_container = 2131230778;
        public static int action_divider = 2131230780;
        public static int action_image = 2131230781;
        public static int action_text = 2131230787;
        public static int actions = 2131230788;
        public static int async = 2131230802;
        public static int blocking = 2131230812;
        public static int chronometer = 2131230875;
        public static int dialog_button = 2131230922;
        public static int forever = 2131230980;
        public static int fragment_container_view_tag = 2131230981;
        public static int icon = 2131230998;
        public static int icon_group = 2131230999;
        public static int info = 2131231009;
        public static int italic = 2131231012;
        public static int line1 = 2131231022;
        public static int line3 = 2131231023;
        public static int normal = 2131231101;
        public static int notification_background = 2131231103;
        public static int notification_main_column = 2131231104;
        public static int notification_main_column_container = 2131231105;
        public static int right_icon = 2131231157;
        public static int right_side = 2131231158;
        public static int special_effects_controller_view_tag = 2131231200;
        public static int tag_accessibility_actions = 2131231224;
        public static int tag_accessibility_clickable_spans = 2131231225;
        public static int tag_accessibility_heading = 2131231226;
        public static int tag_accessibility_pane_title = 2131231227;
        public static int tag_screen_reader_focusable = 2131231231;
        public static int tag_transition_group = 2131231233;
        public static int tag_unhandled_key_event_manager = 2131231234;
        public static int tag_unhandled_key_listeners = 2131231235;
        public static int text = 2131231237;
        public static int text2 = 2131231238;
        public static int time = 2131231255;
        public static int title = 2131231256;
        public static int view_tree_lifecycle_owner = 2131231289;
        public static int view_tree_saved_state_registry_owner = 2131231291;
        public static int view_tree_view_model_store_owner = 2131231292;
        public static int visible_removing_fragment_view_tag = 2131231294;

        private id() {
        }
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 2131296323;

        private integer() {
        }
    }

    public static final class layout {
        public static int custom_dialog = 2131427366;
        public static int notification_action = 2131427434;
        public static int notification_action_tombstone = 2131427435;
        public static int notification_template_custom_big = 2131427436;
        public static int notification_template_icon_group = 2131427437;
        public static int notification_template_part_chronometer = 2131427438;
        public static int notification_template_part_time = 2131427439;

        private layout() {
        }
    }

    public static final class string {
        public static int status_bar_notification_info_overflow = 2131689631;

        private string() {
        }
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2131755461;
        public static int TextAppearance_Compat_Notification_Info = 2131755462;
        public static int TextAppearance_Compat_Notification_Line2 = 2131755463;
        public static int TextAppearance_Compat_Notification_Time = 2131755464;
        public static int TextAppearance_Compat_Notification_Title = 2131755465;
        public static int Widget_Compat_NotificationActionContainer = 2131755823;
        public static int Widget_Compat_NotificationActionText = 2131755824;

        private style() {
        }
    }

    public static final class styleable {
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_lStar = 4;
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFetchStrategy = 2;
        public static int FontFamily_fontProviderFetchTimeout = 3;
        public static int FontFamily_fontProviderPackage = 4;
        public static int FontFamily_fontProviderQuery = 5;
        public static int FontFamily_fontProviderSystemFontFamily = 6;
        public static int FragmentContainerView_android_name = 0;
        public static int FragmentContainerView_android_tag = 1;
        public static int Fragment_android_id = 1;
        public static int Fragment_android_name = 0;
        public static int Fragment_android_tag = 2;
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
        public static int[] ColorStateListItem;
        public static int[] FontFamily;
        public static int[] FontFamilyFont;
        public static int[] Fragment;
        public static int[] FragmentContainerView;
        public static int[] GradientColor;
        public static int[] GradientColorItem;

        private styleable() {
        }

        static {
            int[] iArr = new int[5];
            iArr[0] = 16843173;
            iArr[1] = 16843551;
            iArr[2] = 16844359;
            iArr[3] = 2130903086;
            iArr[4] = 2130903656;
            ColorStateListItem = iArr;
            int[] iArr2 = new int[7];
            iArr2[0] = 2130903554;
            iArr2[1] = 2130903555;
            iArr2[2] = 2130903556;
            iArr2[3] = 2130903557;
            iArr2[4] = 2130903558;
            iArr2[5] = 2130903559;
            iArr2[6] = 2130903560;
            FontFamily = iArr2;
            int[] iArr3 = new int[10];
            iArr3[0] = 16844082;
            iArr3[1] = 16844083;
            iArr3[2] = 16844095;
            iArr3[3] = 16844143;
            iArr3[4] = 16844144;
            iArr3[5] = 2130903552;
            iArr3[6] = 2130903561;
            iArr3[7] = 2130903562;
            iArr3[8] = 2130903563;
            iArr3[9] = 2130904253;
            FontFamilyFont = iArr3;
            int[] iArr4 = new int[3];
            iArr4[0] = 16842755;
            iArr4[1] = 16842960;
            iArr4[2] = 16842961;
            Fragment = iArr4;
            int[] iArr5 = new int[2];
            iArr5[0] = 16842755;
            iArr5[1] = 16842961;
            FragmentContainerView = iArr5;
            int[] iArr6 = new int[12];
            iArr6[0] = 16843165;
            iArr6[1] = 16843166;
            iArr6[2] = 16843169;
            iArr6[3] = 16843170;
            iArr6[4] = 16843171;
            iArr6[5] = 16843172;
            iArr6[6] = 16843265;
            iArr6[7] = 16843275;
            iArr6[8] = 16844048;
            iArr6[9] = 16844049;
            iArr6[10] = 16844050;
            iArr6[11] = 16844051;
            GradientColor = iArr6;
            int[] iArr7 = new int[2];
            iArr7[0] = 16843173;
            iArr7[1] = 16844052;
            GradientColorItem = iArr7;
        }
    }
}
