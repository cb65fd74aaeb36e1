package com.dorrobex.moduleFuYou;

public final class R {
	private R() {
	}

	public static final class attr {
		private attr() {
		}

		public static final int font = 0x7f030000;
		public static final int fontProviderAuthority = 0x7f030001;
		public static final int fontProviderCerts = 0x7f030002;
		public static final int fontProviderFetchStrategy = 0x7f030003;
		public static final int fontProviderFetchTimeout = 0x7f030004;
		public static final int fontProviderPackage = 0x7f030005;
		public static final int fontProviderQuery = 0x7f030006;
		public static final int fontStyle = 0x7f030007;
		public static final int fontWeight = 0x7f030008;
	}

	public static final class bool {
		private bool() {
		}

		public static final int abc_action_bar_embed_tabs = 0x7f040000;
	}

	public static final class color {
		private color() {
		}

		public static final int notification_action_color_filter = 0x7f050010;
		public static final int notification_icon_bg_color = 0x7f050011;
		public static final int notification_material_background_media_default_color = 0x7f050012;
		public static final int primary_text_default_material_dark = 0x7f050013;
		public static final int ripple_material_light = 0x7f050014;
		public static final int secondary_text_default_material_dark = 0x7f050015;
		public static final int secondary_text_default_material_light = 0x7f050016;
	}

	public static final class dimen {
		private dimen() {
		}

		public static final int compat_button_inset_horizontal_material = 0x7f060000;
		public static final int compat_button_inset_vertical_material = 0x7f060001;
		public static final int compat_button_padding_horizontal_material = 0x7f060002;
		public static final int compat_button_padding_vertical_material = 0x7f060003;
		public static final int compat_control_corner_material = 0x7f060004;
		public static final int notification_action_icon_size = 0x7f060006;
		public static final int notification_action_text_size = 0x7f060007;
		public static final int notification_big_circle_margin = 0x7f060008;
		public static final int notification_content_margin_start = 0x7f060009;
		public static final int notification_large_icon_height = 0x7f06000a;
		public static final int notification_large_icon_width = 0x7f06000b;
		public static final int notification_main_column_padding_top = 0x7f06000c;
		public static final int notification_media_narrow_margin = 0x7f06000d;
		public static final int notification_right_icon_size = 0x7f06000e;
		public static final int notification_right_side_padding_top = 0x7f06000f;
		public static final int notification_small_icon_background_padding = 0x7f060010;
		public static final int notification_small_icon_size_as_large = 0x7f060011;
		public static final int notification_subtext_size = 0x7f060012;
		public static final int notification_top_pad = 0x7f060013;
		public static final int notification_top_pad_large_text = 0x7f060014;
	}

	public static final class drawable {
		private drawable() {
		}

		public static final int notification_action_background = 0x7f07002f;
		public static final int notification_bg = 0x7f070030;
		public static final int notification_bg_low = 0x7f070031;
		public static final int notification_bg_low_normal = 0x7f070032;
		public static final int notification_bg_low_pressed = 0x7f070033;
		public static final int notification_bg_normal = 0x7f070034;
		public static final int notification_bg_normal_pressed = 0x7f070035;
		public static final int notification_icon_background = 0x7f070036;
		public static final int notification_template_icon_bg = 0x7f070037;
		public static final int notification_template_icon_low_bg = 0x7f070038;
		public static final int notification_tile_bg = 0x7f070039;
		public static final int notify_panel_notification_icon_bg = 0x7f07003a;
	}

	public static final class id {
		private id() {
		}

		public static final int action0 = 0x7f080000;
		public static final int action_container = 0x7f080001;
		public static final int action_divider = 0x7f080002;
		public static final int action_image = 0x7f080003;
		public static final int action_text = 0x7f080004;
		public static final int actions = 0x7f080006;
		public static final int async = 0x7f080008;
		public static final int blocking = 0x7f080012;
		public static final int cancel_action = 0x7f080039;
		public static final int chronometer = 0x7f08003e;
		public static final int end_padder = 0x7f08004b;
		public static final int forever = 0x7f080058;
		public static final int icon = 0x7f08005b;
		public static final int icon_group = 0x7f08005d;
		public static final int info = 0x7f080063;
		public static final int italic = 0x7f080066;
		public static final int left = 0x7f08006d;
		public static final int line1 = 0x7f080071;
		public static final int line3 = 0x7f080072;
		public static final int media_actions = 0x7f08007a;
		public static final int normal = 0x7f080083;
		public static final int notification_background = 0x7f080084;
		public static final int notification_main_column = 0x7f080085;
		public static final int notification_main_column_container = 0x7f080086;
		public static final int right = 0x7f0800af;
		public static final int right_icon = 0x7f0800b2;
		public static final int right_side = 0x7f0800b3;
		public static final int status_bar_latest_event_content = 0x7f0800c2;
		public static final int text = 0x7f0800c6;
		public static final int text2 = 0x7f0800c7;
		public static final int time = 0x7f0800c9;
		public static final int title = 0x7f0800ca;
	}

	public static final class integer {
		private integer() {
		}

		public static final int cancel_button_image_alpha = 0x7f090000;
		public static final int status_bar_notification_info_maxnum = 0x7f090001;
	}

	public static final class layout {
		private layout() {
		}

		public static final int notification_action = 0x7f0a002b;
		public static final int notification_action_tombstone = 0x7f0a002c;
		public static final int notification_media_action = 0x7f0a002d;
		public static final int notification_media_cancel_action = 0x7f0a002e;
		public static final int notification_template_big_media = 0x7f0a002f;
		public static final int notification_template_big_media_custom = 0x7f0a0030;
		public static final int notification_template_big_media_narrow = 0x7f0a0031;
		public static final int notification_template_big_media_narrow_custom = 0x7f0a0032;
		public static final int notification_template_custom_big = 0x7f0a0033;
		public static final int notification_template_icon_group = 0x7f0a0034;
		public static final int notification_template_lines_media = 0x7f0a0035;
		public static final int notification_template_media = 0x7f0a0036;
		public static final int notification_template_media_custom = 0x7f0a0037;
		public static final int notification_template_part_chronometer = 0x7f0a0038;
		public static final int notification_template_part_time = 0x7f0a0039;
	}

	public static final class string {
		private string() {
		}

		public static final int app_name = 0x7f0c0011;
		public static final int status_bar_notification_info_overflow = 0x7f0c0270;
	}

	public static final class style {
		private style() {
		}

		public static final int TextAppearance_Compat_Notification = 0x7f0d0006;
		public static final int TextAppearance_Compat_Notification_Info = 0x7f0d0007;
		public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0d0008;
		public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0d0009;
		public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0d000a;
		public static final int TextAppearance_Compat_Notification_Media = 0x7f0d000b;
		public static final int TextAppearance_Compat_Notification_Time = 0x7f0d000c;
		public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0d000d;
		public static final int TextAppearance_Compat_Notification_Title = 0x7f0d000e;
		public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0d000f;
		public static final int Widget_Compat_NotificationActionContainer = 0x7f0d0010;
		public static final int Widget_Compat_NotificationActionText = 0x7f0d0011;
	}

	public static final class styleable {
		private styleable() {
		}

		public static final int[] FontFamily = {
				0x7f030001, 0x7f030002, 0x7f030003, 0x7f030004,
				0x7f030005, 0x7f030006 };
		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 1;
		public static final int FontFamily_fontProviderFetchStrategy = 2;
		public static final int FontFamily_fontProviderFetchTimeout = 3;
		public static final int FontFamily_fontProviderPackage = 4;
		public static final int FontFamily_fontProviderQuery = 5;
		public static final int[] FontFamilyFont = { 0x7f030000, 0x7f030007,
				0x7f030008 };
		public static final int FontFamilyFont_font = 0;
		public static final int FontFamilyFont_fontStyle = 1;
		public static final int FontFamilyFont_fontWeight = 2;
	}
}
