package com.dorrobex.sdk.moduledemo;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int align = 2130837504;

        private array() {
        }
    }

    public static final class attr {
        public static final int font = 2130903040;
        public static final int fontProviderAuthority = 2130903041;
        public static final int fontProviderCerts = 2130903042;
        public static final int fontProviderFetchStrategy = 2130903043;
        public static final int fontProviderFetchTimeout = 2130903044;
        public static final int fontProviderPackage = 2130903045;
        public static final int fontProviderQuery = 2130903046;
        public static final int fontStyle = 2130903047;
        public static final int fontWeight = 2130903048;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;

        private bool() {
        }
    }

    public static final class color {
        public static final int background = 2131034112;
        public static final int black = 2131034113;
        public static final int black1 = 2131034114;
        public static final int colorAccent = 2131034115;
        public static final int colorPrimary = 2131034119;
        public static final int colorPrimaryDark = 2131034120;
        public static final int gray = 2131034124;
        public static final int gray1 = 2131034125;
        public static final int line = 2131034127;
        public static final int notification_action_color_filter = 2131034128;
        public static final int notification_icon_bg_color = 2131034129;
        public static final int notification_material_background_media_default_color = 2131034130;
        public static final int primary_text_default_material_dark = 2131034131;
        public static final int ripple_material_light = 2131034132;
        public static final int secondary_text_default_material_dark = 2131034133;
        public static final int secondary_text_default_material_light = 2131034134;
        public static final int text = 2131034135;
        public static final int text2 = 2131034136;
        public static final int transparent = 2131034137;
        public static final int white = 2131034138;
        public static final int white1 = 2131034139;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099648;
        public static final int compat_button_inset_vertical_material = 2131099649;
        public static final int compat_button_padding_horizontal_material = 2131099650;
        public static final int compat_button_padding_vertical_material = 2131099651;
        public static final int compat_control_corner_material = 2131099652;
        public static final int notification_action_icon_size = 2131099654;
        public static final int notification_action_text_size = 2131099655;
        public static final int notification_big_circle_margin = 2131099656;
        public static final int notification_content_margin_start = 2131099657;
        public static final int notification_large_icon_height = 2131099658;
        public static final int notification_large_icon_width = 2131099659;
        public static final int notification_main_column_padding_top = 2131099660;
        public static final int notification_media_narrow_margin = 2131099661;
        public static final int notification_right_icon_size = 2131099662;
        public static final int notification_right_side_padding_top = 2131099663;
        public static final int notification_small_icon_background_padding = 2131099664;
        public static final int notification_small_icon_size_as_large = 2131099665;
        public static final int notification_subtext_size = 2131099666;
        public static final int notification_top_pad = 2131099667;
        public static final int notification_top_pad_large_text = 2131099668;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165231;
        public static final int notification_bg = 2131165232;
        public static final int notification_bg_low = 2131165233;
        public static final int notification_bg_low_normal = 2131165234;
        public static final int notification_bg_low_pressed = 2131165235;
        public static final int notification_bg_normal = 2131165236;
        public static final int notification_bg_normal_pressed = 2131165237;
        public static final int notification_icon_background = 2131165238;
        public static final int notification_template_icon_bg = 2131165239;
        public static final int notification_template_icon_low_bg = 2131165240;
        public static final int notification_tile_bg = 2131165241;
        public static final int notify_panel_notification_icon_bg = 2131165242;
        public static final int textbg_shape = 2131165244;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131230720;
        public static final int action_container = 2131230721;
        public static final int action_divider = 2131230722;
        public static final int action_image = 2131230723;
        public static final int action_text = 2131230724;
        public static final int actions = 2131230726;
        public static final int async = 2131230728;
        public static final int back = 2131230729;
        public static final int blocking = 2131230738;
        public static final int btn = 2131230749;
        public static final int btn_clear_fileid = 2131230754;
        public static final int btn_clear_vice_cachefile = 2131230755;
        public static final int btn_get_sub_model = 2131230756;
        public static final int btn_get_sub_resolution_ratio = 2131230757;
        public static final int btn_getfilecachesize = 2131230758;
        public static final int btn_img = 2131230759;
        public static final int btn_menu = 2131230760;
        public static final int btn_menu_ppt = 2131230761;
        public static final int btn_menu_videos = 2131230762;
        public static final int btn_open_mydsd = 2131230763;
        public static final int btn_open_vice_setting = 2131230764;
        public static final int btn_photo = 2131230765;
        public static final int btn_play_video = 2131230766;
        public static final int btn_play_video_menu = 2131230767;
        public static final int btn_read_sub_model = 2131230768;
        public static final int btn_send_videos = 2131230769;
        public static final int btn_show_imgs = 2131230770;
        public static final int btn_welcome = 2131230771;
        public static final int btn_wxpay = 2131230772;
        public static final int cancel_action = 2131230777;
        public static final int chronometer = 2131230782;
        public static final int end_padder = 2131230795;
        public static final int forever = 2131230808;
        public static final int icon = 2131230811;
        public static final int icon_group = 2131230813;
        public static final int info = 2131230819;
        public static final int italic = 2131230822;
        public static final int left = 2131230829;
        public static final int line1 = 2131230833;
        public static final int line3 = 2131230834;
        public static final int media_actions = 2131230842;
        public static final int normal = 2131230851;
        public static final int notification_background = 2131230852;
        public static final int notification_main_column = 2131230853;
        public static final int notification_main_column_container = 2131230854;
        public static final int right = 2131230895;
        public static final int right_icon = 2131230898;
        public static final int right_side = 2131230899;
        public static final int sf = 2131230910;
        public static final int status_bar_latest_event_content = 2131230914;
        public static final int text = 2131230918;
        public static final int text2 = 2131230919;
        public static final int time = 2131230921;
        public static final int title = 2131230922;
        public static final int tv = 2131230932;
        public static final int tv_title = 2131230935;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131296256;
        public static final int status_bar_notification_info_maxnum = 2131296257;

        private integer() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131361794;
        public static final int activity_other = 2131361797;
        public static final int mo_demo_main_activity = 2131361832;
        public static final int notification_action = 2131361835;
        public static final int notification_action_tombstone = 2131361836;
        public static final int notification_media_action = 2131361837;
        public static final int notification_media_cancel_action = 2131361838;
        public static final int notification_template_big_media = 2131361839;
        public static final int notification_template_big_media_custom = 2131361840;
        public static final int notification_template_big_media_narrow = 2131361841;
        public static final int notification_template_big_media_narrow_custom = 2131361842;
        public static final int notification_template_custom_big = 2131361843;
        public static final int notification_template_icon_group = 2131361844;
        public static final int notification_template_lines_media = 2131361845;
        public static final int notification_template_media = 2131361846;
        public static final int notification_template_media_custom = 2131361847;
        public static final int notification_template_part_chronometer = 2131361848;
        public static final int notification_template_part_time = 2131361849;
        public static final int vice_text_layout = 2131361866;

        private layout() {
        }
    }

    public static final class string {
        public static final int GetViceFileCacheSize = 2131492864;
        public static final int WX_pay = 2131492865;
        public static final int about = 2131492866;
        public static final int about_content = 2131492867;
        public static final int acquire_sub_resolution_ratio = 2131492868;
        public static final int add_line = 2131492869;
        public static final int align_form = 2131492873;
        public static final int align_left = 2131492874;
        public static final int align_mid = 2131492875;
        public static final int align_right = 2131492876;
        public static final int all_title = 2131492879;
        public static final int app_name = 2131492881;
        public static final int array_qrcode = 2131492882;
        public static final int barcode_down = 2131492885;
        public static final int barcode_height = 2131492886;
        public static final int barcode_title = 2131492887;
        public static final int barcode_up = 2131492888;
        public static final int barcode_updown = 2131492889;
        public static final int barcode_width = 2131492890;
        public static final int bitmap_title = 2131492912;
        public static final int bold_text = 2131492915;
        public static final int cancel = 2131492916;
        public static final int characterset = 2131492978;
        public static final int clear_fileid = 2131492981;
        public static final int clear_vice_cachefile = 2131492983;
        public static final int confirm = 2131492985;
        public static final int connect_method = 2131492989;
        public static final int connect_service = 2131492990;
        public static final int content_barcode = 2131492994;
        public static final int content_form = 2131492995;
        public static final int content_qrcode = 2131492996;
        public static final int disconnect_service = 2131493000;
        public static final int encode_barcode = 2131493038;
        public static final int enter_work = 2131493039;
        public static final int error_qrcode = 2131493040;
        public static final int exit_work = 2131493041;
        public static final int function_all = 2131493048;
        public static final int function_barcode = 2131493049;
        public static final int function_multi = 2131493050;
        public static final int function_pic = 2131493051;
        public static final int function_qrcode = 2131493052;
        public static final int function_tab = 2131493053;
        public static final int function_text = 2131493054;
        public static final int function_threeline = 2131493055;
        public static final int get_sub_model = 2131493056;
        public static final int getphoto = 2131493058;
        public static final int info_title = 2131493064;
        public static final int input_barcode = 2131493068;
        public static final int input_order = 2131493069;
        public static final int input_qrcode = 2131493070;
        public static final int loading = 2131493079;
        public static final int menu = 2131493080;
        public static final int menu_ppt = 2131493081;
        public static final int menu_videos = 2131493082;
        public static final int multithread = 2131493084;
        public static final int multithread_stop = 2131493085;
        public static final int no_print = 2131493087;
        public static final int open_vice_setting = 2131493094;
        public static final int paly_video = 2131493105;
        public static final int pic_hor = 2131493112;
        public static final int pic_mode = 2131493113;
        public static final int pic_mode1 = 2131493114;
        public static final int pic_mode2 = 2131493115;
        public static final int pic_mode3 = 2131493116;
        public static final int pic_mode4 = 2131493117;
        public static final int pic_mode5 = 2131493118;
        public static final int pic_pos = 2131493119;
        public static final int pic_ver = 2131493120;
        public static final int play_video_menu = 2131493149;
        public static final int print = 2131493151;
        public static final int print_baidu_ticket = 2131493152;
        public static final int print_black = 2131493153;
        public static final int print_density = 2131493154;
        public static final int print_eleme_ticket = 2131493155;
        public static final int print_interval_black = 2131493156;
        public static final int print_koubei_ticket = 2131493157;
        public static final int print_meituan_ticket = 2131493158;
        public static final int printer_dev_version = 2131493159;
        public static final int printer_distance = 2131493160;
        public static final int printer_firmware = 2131493161;
        public static final int printer_head = 2131493162;
        public static final int printer_head_size = 2131493163;
        public static final int printer_model = 2131493164;
        public static final int printer_serial_num = 2131493166;
        public static final int printer_version = 2131493167;
        public static final int printing = 2131493168;
        public static final int qr_title = 2131493170;
        public static final int read_sub_model = 2131493172;
        public static final int send_videos = 2131493285;
        public static final int setting_title = 2131493286;
        public static final int show_imgs = 2131493287;
        public static final int single = 2131493288;
        public static final int size_paper = 2131493289;
        public static final int size_qrcode = 2131493290;
        public static final int size_text = 2131493291;
        public static final int status_bar_notification_info_overflow = 2131493488;
        public static final int style_height = 2131493550;
        public static final int style_width = 2131493551;
        public static final int tab_title = 2131493553;
        public static final int table_instruction = 2131493554;
        public static final int text_instruction = 2131493556;
        public static final int text_position = 2131493557;
        public static final int text_print = 2131493558;
        public static final int text_title = 2131493559;
        public static final int to_mydsd = 2131493562;
        public static final int to_sunmi_dsc14 = 2131493563;
        public static final int toast_1 = 2131493564;
        public static final int toast_2 = 2131493565;
        public static final int toast_3 = 2131493566;
        public static final int toast_4 = 2131493567;
        public static final int toast_5 = 2131493568;
        public static final int toast_6 = 2131493569;
        public static final int toast_7 = 2131493570;
        public static final int toast_8 = 2131493571;
        public static final int toast_9 = 2131493572;
        public static final int twice = 2131493573;
        public static final int type_text = 2131493574;
        public static final int underline_text = 2131493575;
        public static final int upload_info = 2131493577;
        public static final int weight_form = 2131493580;
        public static final int welcome = 2131493581;
        public static final int welcome_img = 2131493582;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131558400;
        public static final int TextAppearance_Compat_Notification = 2131558406;
        public static final int TextAppearance_Compat_Notification_Info = 2131558407;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131558408;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131558409;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131558410;
        public static final int TextAppearance_Compat_Notification_Media = 2131558411;
        public static final int TextAppearance_Compat_Notification_Time = 2131558412;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131558413;
        public static final int TextAppearance_Compat_Notification_Title = 2131558414;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131558415;
        public static final int Widget_Compat_NotificationActionContainer = 2131558416;
        public static final int Widget_Compat_NotificationActionText = 2131558417;
        public static final int myDropTheme = 2131558420;

        private style() {
        }
    }

    public static final class styleable {
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
        public static final int[] FontFamilyFont = {R.attr.font, R.attr.fontStyle, R.attr.fontWeight};

        private styleable() {
        }
    }
}
