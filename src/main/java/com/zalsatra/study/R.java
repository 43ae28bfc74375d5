package com.zalsatra.study;

public final class R {

	public static final class anim {

		public static final int activity_alpha = 0x7f040000;

		public static final int activity_ani_enter = 0x7f040001;

		public static final int activity_ani_exist = 0x7f040002;

		public static final int fade_in = 0x7f040003;

		public static final int fade_out = 0x7f040004;

		public static final int head_in = 0x7f040005;

		public static final int head_out = 0x7f040006;

		public static final int hold = 0x7f040007;

		public static final int item_scale = 0x7f040008;

		public static final int progress_round = 0x7f040009;

		public static final int push_bottom_in = 0x7f04000a;

		public static final int push_bottom_out = 0x7f04000b;

		public static final int push_top_in = 0x7f04000c;

		public static final int push_top_in2 = 0x7f04000d;

		public static final int push_top_out = 0x7f04000e;

		public static final int push_top_out2 = 0x7f04000f;

		public static final int slide_in_from_bottom = 0x7f040010;

		public static final int slide_in_from_left = 0x7f040011;

		public static final int slide_in_from_right = 0x7f040012;

		public static final int slide_in_from_top = 0x7f040013;

		public static final int slide_out_to_bottom = 0x7f040014;

		public static final int slide_out_to_left = 0x7f040015;

		public static final int slide_out_to_right = 0x7f040016;

		public static final int slide_out_to_top = 0x7f040017;

		public static final int voice_from_icon = 0x7f040018;

		public static final int voice_to_icon = 0x7f040019;
	}

	public static final class attr {

		public static final int auto_select_effect = 0x7f010066;

		public static final int bigEmojiconRows = 0x7f010022;

		public static final int bmHeight = 0x7f010045;

		public static final int bmWidth = 0x7f010044;

		public static final int border_color = 0x7f010039;

		public static final int border_width = 0x7f010038;

		public static final int contactItemImage = 0x7f010032;

		public static final int contactItemName = 0x7f010033;

		public static final int container_background_color = 0x7f01004b;

		public static final int container_border_color = 0x7f01004a;

		public static final int container_border_radius = 0x7f010049;

		public static final int container_border_width = 0x7f010048;

		public static final int container_drag_sensitivity = 0x7f01004d;

		public static final int container_enable_drag = 0x7f01004c;

		public static final int container_gravity = 0x7f01004f;

		public static final int container_max_lines = 0x7f01004e;

		public static final int ctsListInitialLetterBg = 0x7f010020;

		public static final int ctsListInitialLetterColor = 0x7f010021;

		public static final int ctsListPrimaryTextColor = 0x7f01001d;

		public static final int ctsListPrimaryTextSize = 0x7f01001e;

		public static final int ctsListShowSiderBar = 0x7f01001f;

		public static final int cursorViewcount = 0x7f01003a;

		public static final int cvsListPrimaryTextColor = 0x7f010017;

		public static final int cvsListPrimaryTextSize = 0x7f01001a;

		public static final int cvsListSecondaryTextColor = 0x7f010018;

		public static final int cvsListSecondaryTextSize = 0x7f01001b;

		public static final int cvsListTimeTextColor = 0x7f010019;

		public static final int cvsListTimeTextSize = 0x7f01001c;

		public static final int dividerWidth = 0x7f01003b;

		public static final int ease_border_color = 0x7f01002c;

		public static final int ease_border_width = 0x7f01002d;

		public static final int ease_press_alpha = 0x7f01002e;

		public static final int ease_press_color = 0x7f01002f;

		public static final int ease_radius = 0x7f010030;

		public static final int ease_shape_type = 0x7f010031;

		public static final int emojiconColumns = 0x7f010023;

		public static final int gravity = 0x7f010068;

		public static final int gridColor = 0x7f01003f;

		public static final int horizontal_interval = 0x7f010047;

		public static final int lineColors = 0x7f01003e;

		public static final int lineWidth = 0x7f010040;

		public static final int max_select = 0x7f010067;

		public static final int msgListMyBubbleBackground = 0x7f010013;

		public static final int msgListOtherBubbleBackground = 0x7f010014;

		public static final int msgListShowUserAvatar = 0x7f010015;

		public static final int msgListShowUserNick = 0x7f010016;

		public static final int numColumns = 0x7f010024;

		public static final int passwordLength = 0x7f010041;

		public static final int passwordTransformation = 0x7f010042;

		public static final int passwordType = 0x7f010043;

		public static final int ptrAdapterViewBackground = 0x7f010010;

		public static final int ptrAnimationStyle = 0x7f01000c;

		public static final int ptrDrawable = 0x7f010006;

		public static final int ptrDrawableBottom = 0x7f010012;

		public static final int ptrDrawableEnd = 0x7f010008;

		public static final int ptrDrawableStart = 0x7f010007;

		public static final int ptrDrawableTop = 0x7f010011;

		public static final int ptrHeaderBackground = 0x7f010001;

		public static final int ptrHeaderSubTextColor = 0x7f010003;

		public static final int ptrHeaderTextAppearance = 0x7f01000a;

		public static final int ptrHeaderTextColor = 0x7f010002;

		public static final int ptrListViewExtrasEnabled = 0x7f01000e;

		public static final int ptrMode = 0x7f010004;

		public static final int ptrOverScroll = 0x7f010009;

		public static final int ptrRefreshableViewBackground = 0x7f010000;

		public static final int ptrRotateDrawableWhilePulling = 0x7f01000f;

		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01000d;

		public static final int ptrShowIndicator = 0x7f010005;

		public static final int ptrSubHeaderTextAppearance = 0x7f01000b;

		public static final int switchCloseImage = 0x7f01002a;

		public static final int switchOpenImage = 0x7f010029;

		public static final int switchStatus = 0x7f01002b;

		public static final int tag_background_color = 0x7f010058;

		public static final int tag_bd_distance = 0x7f010055;

		public static final int tag_border_color = 0x7f010057;

		public static final int tag_border_width = 0x7f010050;

		public static final int tag_clickable = 0x7f01005a;

		public static final int tag_corner_radius = 0x7f010051;

		public static final int tag_cross_area_padding = 0x7f010064;

		public static final int tag_cross_color = 0x7f010062;

		public static final int tag_cross_line_width = 0x7f010063;

		public static final int tag_cross_width = 0x7f010061;

		public static final int tag_enable_cross = 0x7f010060;

		public static final int tag_horizontal_padding = 0x7f010052;

		public static final int tag_max_length = 0x7f010059;

		public static final int tag_ripple_alpha = 0x7f01005e;

		public static final int tag_ripple_color = 0x7f01005d;

		public static final int tag_ripple_duration = 0x7f01005f;

		public static final int tag_support_letters_rlt = 0x7f010065;

		public static final int tag_text_color = 0x7f010056;

		public static final int tag_text_direction = 0x7f01005c;

		public static final int tag_text_size = 0x7f010054;

		public static final int tag_theme = 0x7f01005b;

		public static final int tag_vertical_padding = 0x7f010053;

		public static final int textColor = 0x7f01003c;

		public static final int textSize = 0x7f01003d;

		public static final int titleBarBackground = 0x7f010028;

		public static final int titleBarBackground_st = 0x7f010037;

		public static final int titleBarLeftImage = 0x7f010026;

		public static final int titleBarLeftImage_st = 0x7f010035;

		public static final int titleBarRightImage = 0x7f010027;

		public static final int titleBarRightImage_st = 0x7f010036;

		public static final int titleBarTitle = 0x7f010025;

		public static final int titleBarTitle_st = 0x7f010034;

		public static final int vertical_interval = 0x7f010046;
	}

	public static final class color {

		public static final int background = 0x7f0a0036;

		public static final int bg_gray = 0x7f0a0030;

		public static final int black = 0x7f0a0035;

		public static final int black_big_txt = 0x7f0a0037;

		public static final int black_deep = 0x7f0a0020;

		public static final int black_title_txt = 0x7f0a0038;

		public static final int border_gray = 0x7f0a002f;

		public static final int bottom_bar_normal_bg = 0x7f0a000f;

		public static final int bottom_text_color_normal = 0x7f0a0010;

		public static final int btn_answer_normal = 0x7f0a0022;

		public static final int btn_answer_pressed = 0x7f0a0021;

		public static final int btn_blue_normal = 0x7f0a0018;

		public static final int btn_blue_pressed = 0x7f0a0019;

		public static final int btn_gray = 0x7f0a0031;

		public static final int btn_gray_normal = 0x7f0a0015;

		public static final int btn_gray_pressed = 0x7f0a0017;

		public static final int btn_gray_pressed_status = 0x7f0a0016;

		public static final int btn_green_noraml = 0x7f0a0013;

		public static final int btn_green_pressed = 0x7f0a0014;

		public static final int btn_login_normal = 0x7f0a0001;

		public static final int btn_login_pressed = 0x7f0a0002;

		public static final int btn_logout_normal = 0x7f0a0003;

		public static final int btn_logout_pressed = 0x7f0a0004;

		public static final int btn_pressed_green_solid = 0x7f0a000b;

		public static final int btn_register_normal = 0x7f0a0005;

		public static final int btn_register_pressed = 0x7f0a0006;

		public static final int btn_white_normal = 0x7f0a0011;

		public static final int btn_white_pressed = 0x7f0a0012;

		public static final int common_bg = 0x7f0a000a;

		public static final int common_bottom_bar_normal_bg = 0x7f0a0007;

		public static final int common_bottom_bar_selected_bg = 0x7f0a0008;

		public static final int common_botton_bar_blue = 0x7f0a0009;

		public static final int common_top_bar_blue = 0x7f0a0000;

		public static final int deep_gray = 0x7f0a002e;

		public static final int divider_list = 0x7f0a000c;

		public static final int emojicon_tab_nomal = 0x7f0a002a;

		public static final int emojicon_tab_selected = 0x7f0a0029;

		public static final int error_item_color = 0x7f0a000e;

		public static final int glass_gall = 0x7f0a0032;

		public static final int gray = 0x7f0a003a;

		public static final int gray_normal = 0x7f0a001c;

		public static final int gray_pressed = 0x7f0a001b;

		public static final int gray_shallow = 0x7f0a003b;

		public static final int green = 0x7f0a003d;

		public static final int grid_state_focused = 0x7f0a001e;

		public static final int grid_state_pressed = 0x7f0a001d;

		public static final int holo_blue_bright = 0x7f0a0025;

		public static final int holo_green_light = 0x7f0a0026;

		public static final int holo_orange_light = 0x7f0a0027;

		public static final int holo_red_light = 0x7f0a0028;

		public static final int light_blue = 0x7f0a0033;

		public static final int light_gray = 0x7f0a002d;

		public static final int line = 0x7f0a0039;

		public static final int list_itease_primary_color = 0x7f0a0024;

		public static final int list_itease_secondary_color = 0x7f0a0023;

		public static final int list_item_primary_color = 0x7f0a002c;

		public static final int list_item_secondary_color = 0x7f0a002b;

		public static final int orange = 0x7f0a001a;

		public static final int red = 0x7f0a003c;

		public static final int red_state = 0x7f0a003e;

		public static final int selector_navigation_color = 0x7f0a003f;

		public static final int selector_switch_cheak = 0x7f0a0040;

		public static final int tag_tv_color = 0x7f0a0041;

		public static final int top_bar_normal_bg = 0x7f0a000d;

		public static final int voip_interface_text_color = 0x7f0a001f;

		public static final int white = 0x7f0a0034;
	}

	public static final class dimen {

		public static final int activity_horizontal_margin = 0x7f070000;

		public static final int activity_vertical_margin = 0x7f070001;

		public static final int call_button_padding_left = 0x7f07000f;

		public static final int call_button_padding_right = 0x7f070010;

		public static final int call_button_padding_vertical = 0x7f07000e;

		public static final int chat_nick_margin_left = 0x7f070014;

		public static final int chat_nick_text_size = 0x7f070015;

		public static final int field_margin_right = 0x7f07000d;

		public static final int field_textsize = 0x7f07000c;

		public static final int header_footer_left_right_padding = 0x7f070005;

		public static final int header_footer_top_bottom_padding = 0x7f070006;

		public static final int height_row_weixin = 0x7f070009;

		public static final int height_top_bar = 0x7f070007;

		public static final int image_thumbnail_size = 0x7f070012;

		public static final int image_thumbnail_spacing = 0x7f070013;

		public static final int indicator_corner_radius = 0x7f070003;

		public static final int indicator_internal_padding = 0x7f070004;

		public static final int indicator_right_padding = 0x7f070002;

		public static final int margin_chat_activity = 0x7f07000b;

		public static final int padding_search_bar = 0x7f070008;

		public static final int sidebar_text_size = 0x7f070011;

		public static final int size_avatar = 0x7f07000a;
	}

	public static final class drawable {

		public static final int audio = 0x7f020000;

		public static final int bg_pressed = 0x7f020001;

		public static final int blue_btn_normal = 0x7f020002;

		public static final int blue_btn_pressed = 0x7f020003;

		public static final int blue_btn_selector = 0x7f020004;

		public static final int btn = 0x7f020005;

		public static final int btn_add_pic = 0x7f020006;

		public static final int btn_back = 0x7f020007;

		public static final int btn_back_white = 0x7f020008;

		public static final int btn_cancel = 0x7f020009;

		public static final int btn_confirm = 0x7f02000a;

		public static final int btn_creat_firend = 0x7f02000b;

		public static final int btn_creat_group = 0x7f02000c;

		public static final int btn_del = 0x7f02000d;

		public static final int btn_live_lianmai = 0x7f02000e;

		public static final int btn_live_lianmai_false = 0x7f02000f;

		public static final int btn_main_home_false = 0x7f020010;

		public static final int btn_main_home_true = 0x7f020011;

		public static final int btn_main_learn_false = 0x7f020012;

		public static final int btn_main_learn_true = 0x7f020013;

		public static final int btn_main_live_false = 0x7f020014;

		public static final int btn_main_live_true = 0x7f020015;

		public static final int btn_main_msg_false = 0x7f020016;

		public static final int btn_main_msg_true = 0x7f020017;

		public static final int btn_main_personal_false = 0x7f020018;

		public static final int btn_main_personal_true = 0x7f020019;

		public static final int btn_play_pause = 0x7f02001a;

		public static final int btn_play_play = 0x7f02001b;

		public static final int btn_pressed = 0x7f02001c;

		public static final int btn_room_add = 0x7f02001d;

		public static final int btn_room_del = 0x7f02001e;

		public static final int btn_room_edit = 0x7f02001f;

		public static final int btn_room_price = 0x7f020020;

		public static final int btn_room_schedule = 0x7f020021;

		public static final int btn_room_subscribe = 0x7f020022;

		public static final int btn_search = 0x7f020023;

		public static final int circle_button_orange = 0x7f020024;

		public static final int circle_dialog_bg = 0x7f020025;

		public static final int circle_edittext_bg = 0x7f020026;

		public static final int circle_msg_bg = 0x7f020027;

		public static final int circle_search = 0x7f020028;

		public static final int date_select = 0x7f020029;

		public static final int default_avatar = 0x7f02002a;

		public static final int default_ptr_flip = 0x7f02002b;

		public static final int default_ptr_rotate = 0x7f02002c;

		public static final int dialog_bg = 0x7f02002d;

		public static final int dyn_1 = 0x7f02002e;

		public static final int dyn_2 = 0x7f02002f;

		public static final int ease_app_panel_video_icon = 0x7f020030;

		public static final int ease_appitem_del_btn_normal = 0x7f020031;

		public static final int ease_appitem_del_btn_pressed = 0x7f020032;

		public static final int ease_blue_add = 0x7f020033;

		public static final int ease_btn_blue_normal_shape = 0x7f020034;

		public static final int ease_btn_blue_pressed_shape = 0x7f020035;

		public static final int ease_btn_blue_selector = 0x7f020036;

		public static final int ease_btn_cancel_bj = 0x7f020037;

		public static final int ease_btn_cancel_normal_shape = 0x7f020038;

		public static final int ease_btn_cancel_pressed_shape = 0x7f020039;

		public static final int ease_chat_edit_normal = 0x7f02003a;

		public static final int ease_chat_face_normal = 0x7f02003b;

		public static final int ease_chat_face_pressed = 0x7f02003c;

		public static final int ease_chat_image_normal = 0x7f02003d;

		public static final int ease_chat_image_pressed = 0x7f02003e;

		public static final int ease_chat_image_selector = 0x7f02003f;

		public static final int ease_chat_item_file = 0x7f020040;

		public static final int ease_chat_location_normal = 0x7f020041;

		public static final int ease_chat_location_pressed = 0x7f020042;

		public static final int ease_chat_location_selector = 0x7f020043;

		public static final int ease_chat_press_speak_btn = 0x7f020044;

		public static final int ease_chat_press_speak_btn_normal = 0x7f020045;

		public static final int ease_chat_press_speak_btn_pressed = 0x7f020046;

		public static final int ease_chat_send_btn_normal = 0x7f020047;

		public static final int ease_chat_send_btn_pressed = 0x7f020048;

		public static final int ease_chat_send_btn_selector = 0x7f020049;

		public static final int ease_chat_takepic_normal = 0x7f02004a;

		public static final int ease_chat_takepic_pressed = 0x7f02004b;

		public static final int ease_chat_takepic_selector = 0x7f02004c;

		public static final int ease_chat_video_call_receive = 0x7f02004d;

		public static final int ease_chat_video_call_self = 0x7f02004e;

		public static final int ease_chat_video_mask_to = 0x7f02004f;

		public static final int ease_chat_voice_call_receive = 0x7f020050;

		public static final int ease_chat_voice_call_self = 0x7f020051;

		public static final int ease_chatfrom_bg = 0x7f020052;

		public static final int ease_chatfrom_bg_focused = 0x7f020053;

		public static final int ease_chatfrom_bg_normal = 0x7f020054;

		public static final int ease_chatfrom_voice_playing = 0x7f020055;

		public static final int ease_chatfrom_voice_playing_f1 = 0x7f020056;

		public static final int ease_chatfrom_voice_playing_f2 = 0x7f020057;

		public static final int ease_chatfrom_voice_playing_f3 = 0x7f020058;

		public static final int ease_chatting_biaoqing_btn_enable = 0x7f020059;

		public static final int ease_chatting_biaoqing_btn_normal = 0x7f02005a;

		public static final int ease_chatting_setmode_keyboard_btn = 0x7f02005b;

		public static final int ease_chatting_setmode_keyboard_btn_normal = 0x7f02005c;

		public static final int ease_chatting_setmode_keyboard_btn_pressed = 0x7f02005d;

		public static final int ease_chatting_setmode_voice_btn = 0x7f02005e;

		public static final int ease_chatting_setmode_voice_btn_normal = 0x7f02005f;

		public static final int ease_chatting_setmode_voice_btn_pressed = 0x7f020060;

		public static final int ease_chatto_bg = 0x7f020061;

		public static final int ease_chatto_bg_focused = 0x7f020062;

		public static final int ease_chatto_bg_normal = 0x7f020063;

		public static final int ease_chatto_voice_playing = 0x7f020064;

		public static final int ease_chatto_voice_playing_f1 = 0x7f020065;

		public static final int ease_chatto_voice_playing_f2 = 0x7f020066;

		public static final int ease_chatto_voice_playing_f3 = 0x7f020067;

		public static final int ease_close_icon = 0x7f020068;

		public static final int ease_common_tab_bg = 0x7f020069;

		public static final int ease_contact_list_normal = 0x7f02006a;

		public static final int ease_contact_list_selected = 0x7f02006b;

		public static final int ease_conversation_normal = 0x7f02006c;

		public static final int ease_conversation_selected = 0x7f02006d;

		public static final int ease_default_avatar = 0x7f02006e;

		public static final int ease_default_expression = 0x7f02006f;

		public static final int ease_default_image = 0x7f020070;

		public static final int ease_delete_expression = 0x7f020071;

		public static final int ease_dot_emojicon_selected = 0x7f020072;

		public static final int ease_dot_emojicon_unselected = 0x7f020073;

		public static final int ease_dx_checkbox_gray_on = 0x7f020074;

		public static final int ease_dx_checkbox_off = 0x7f020075;

		public static final int ease_dx_checkbox_on = 0x7f020076;

		public static final int ease_edit_text_bg = 0x7f020077;

		public static final int ease_group_icon = 0x7f020078;

		public static final int ease_groups_icon = 0x7f020079;

		public static final int ease_ic_launcher = 0x7f02007a;

		public static final int ease_icon_marka = 0x7f02007b;

		public static final int ease_input_bar_bg_active = 0x7f02007c;

		public static final int ease_input_bar_bg_normal = 0x7f02007d;

		public static final int ease_location_msg = 0x7f02007e;

		public static final int ease_login_error_icon = 0x7f02007f;

		public static final int ease_mm_listitem = 0x7f020080;

		public static final int ease_mm_listitem_disable = 0x7f020081;

		public static final int ease_mm_listitem_grey = 0x7f020082;

		public static final int ease_mm_listitem_grey_normal = 0x7f020083;

		public static final int ease_mm_listitem_pressed = 0x7f020084;

		public static final int ease_mm_listitem_simple = 0x7f020085;

		public static final int ease_mm_title_back = 0x7f020086;

		public static final int ease_mm_title_remove = 0x7f020087;

		public static final int ease_msg_state_fail_resend = 0x7f020088;

		public static final int ease_msg_state_fail_resend_pressed = 0x7f020089;

		public static final int ease_msg_state_failed_resend = 0x7f02008a;

		public static final int ease_new_friends_icon = 0x7f02008b;

		public static final int ease_open_icon = 0x7f02008c;

		public static final int ease_record_animate_01 = 0x7f02008d;

		public static final int ease_record_animate_02 = 0x7f02008e;

		public static final int ease_record_animate_03 = 0x7f02008f;

		public static final int ease_record_animate_04 = 0x7f020090;

		public static final int ease_record_animate_05 = 0x7f020091;

		public static final int ease_record_animate_06 = 0x7f020092;

		public static final int ease_record_animate_07 = 0x7f020093;

		public static final int ease_record_animate_08 = 0x7f020094;

		public static final int ease_record_animate_09 = 0x7f020095;

		public static final int ease_record_animate_10 = 0x7f020096;

		public static final int ease_record_animate_11 = 0x7f020097;

		public static final int ease_record_animate_12 = 0x7f020098;

		public static final int ease_record_animate_13 = 0x7f020099;

		public static final int ease_record_animate_14 = 0x7f02009a;

		public static final int ease_recording_hint_bg = 0x7f02009b;

		public static final int ease_recording_text_hint_bg = 0x7f02009c;

		public static final int ease_seabar_input = 0x7f02009d;

		public static final int ease_search_bar_icon_normal = 0x7f02009e;

		public static final int ease_search_clear = 0x7f02009f;

		public static final int ease_search_clear_normal = 0x7f0200a0;

		public static final int ease_search_clear_pressed = 0x7f0200a1;

		public static final int ease_settings_normal = 0x7f0200a2;

		public static final int ease_settings_selected = 0x7f0200a3;

		public static final int ease_show_head_toast_bg = 0x7f0200a4;

		public static final int ease_sidebar_background_pressed = 0x7f0200a5;

		public static final int ease_slidetab_bg_press = 0x7f0200a6;

		public static final int ease_timestampe_bg = 0x7f0200a7;

		public static final int ease_to_group_details_normal = 0x7f0200a8;

		public static final int ease_type_select_btn = 0x7f0200a9;

		public static final int ease_type_select_btn1 = 0x7f0200aa;

		public static final int ease_type_select_btn_nor = 0x7f0200ab;

		public static final int ease_type_select_btn_pressed = 0x7f0200ac;

		public static final int ease_unread_count_bg = 0x7f0200ad;

		public static final int ease_unread_dot = 0x7f0200ae;

		public static final int ease_video_download_btn_nor = 0x7f0200af;

		public static final int ease_video_play_btn_small_nor = 0x7f0200b0;

		public static final int ease_video_recorder_start_btn = 0x7f0200b1;

		public static final int ease_video_recorder_stop_btn = 0x7f0200b2;

		public static final int ease_voice_unread = 0x7f0200b3;

		public static final int ee_1 = 0x7f0200b4;

		public static final int ee_10 = 0x7f0200b5;

		public static final int ee_11 = 0x7f0200b6;

		public static final int ee_12 = 0x7f0200b7;

		public static final int ee_13 = 0x7f0200b8;

		public static final int ee_14 = 0x7f0200b9;

		public static final int ee_15 = 0x7f0200ba;

		public static final int ee_16 = 0x7f0200bb;

		public static final int ee_17 = 0x7f0200bc;

		public static final int ee_18 = 0x7f0200bd;

		public static final int ee_19 = 0x7f0200be;

		public static final int ee_2 = 0x7f0200bf;

		public static final int ee_20 = 0x7f0200c0;

		public static final int ee_21 = 0x7f0200c1;

		public static final int ee_22 = 0x7f0200c2;

		public static final int ee_23 = 0x7f0200c3;

		public static final int ee_24 = 0x7f0200c4;

		public static final int ee_25 = 0x7f0200c5;

		public static final int ee_26 = 0x7f0200c6;

		public static final int ee_27 = 0x7f0200c7;

		public static final int ee_28 = 0x7f0200c8;

		public static final int ee_29 = 0x7f0200c9;

		public static final int ee_3 = 0x7f0200ca;

		public static final int ee_30 = 0x7f0200cb;

		public static final int ee_31 = 0x7f0200cc;

		public static final int ee_32 = 0x7f0200cd;

		public static final int ee_33 = 0x7f0200ce;

		public static final int ee_34 = 0x7f0200cf;

		public static final int ee_35 = 0x7f0200d0;

		public static final int ee_4 = 0x7f0200d1;

		public static final int ee_5 = 0x7f0200d2;

		public static final int ee_6 = 0x7f0200d3;

		public static final int ee_7 = 0x7f0200d4;

		public static final int ee_8 = 0x7f0200d5;

		public static final int ee_9 = 0x7f0200d6;

		public static final int em_add_public_group = 0x7f0200d7;

		public static final int em_chat_error_item_bg = 0x7f0200d8;

		public static final int em_create_group = 0x7f0200d9;

		public static final int em_default_avatar = 0x7f0200da;

		public static final int em_group_icon = 0x7f0200db;

		public static final int em_groups_icon = 0x7f0200dc;

		public static final int em_login_error_icon = 0x7f0200dd;

		public static final int em_msg_state_fail_resend = 0x7f0200de;

		public static final int em_roominfo_add_btn = 0x7f0200df;

		public static final int em_roominfo_add_btn_normal = 0x7f0200e0;

		public static final int em_roominfo_add_btn_pressed = 0x7f0200e1;

		public static final int em_seabar_input = 0x7f0200e2;

		public static final int em_search_bar_icon_normal = 0x7f0200e3;

		public static final int ic_capture = 0x7f0200e4;

		public static final int ic_close = 0x7f0200e5;

		public static final int ic_empty = 0x7f0200e6;

		public static final int ic_error = 0x7f0200e7;

		public static final int ic_launcher = 0x7f0200e8;

		public static final int ic_mic = 0x7f0200e9;

		public static final int ic_mic_muted = 0x7f0200ea;

		public static final int ic_stub = 0x7f0200eb;

		public static final int ic_switch_camera = 0x7f0200ec;

		public static final int icon_002 = 0x7f0200ed;

		public static final int icon_002_cover = 0x7f0200ee;

		public static final int icon_007 = 0x7f0200ef;

		public static final int icon_007_cover = 0x7f0200f0;

		public static final int icon_010 = 0x7f0200f1;

		public static final int icon_010_cover = 0x7f0200f2;

		public static final int icon_012 = 0x7f0200f3;

		public static final int icon_012_cover = 0x7f0200f4;

		public static final int icon_013 = 0x7f0200f5;

		public static final int icon_013_cover = 0x7f0200f6;

		public static final int icon_018 = 0x7f0200f7;

		public static final int icon_018_cover = 0x7f0200f8;

		public static final int icon_019 = 0x7f0200f9;

		public static final int icon_019_cover = 0x7f0200fa;

		public static final int icon_020 = 0x7f0200fb;

		public static final int icon_020_cover = 0x7f0200fc;

		public static final int icon_021 = 0x7f0200fd;

		public static final int icon_021_cover = 0x7f0200fe;

		public static final int icon_022 = 0x7f0200ff;

		public static final int icon_022_cover = 0x7f020100;

		public static final int icon_024 = 0x7f020101;

		public static final int icon_024_cover = 0x7f020102;

		public static final int icon_027 = 0x7f020103;

		public static final int icon_027_cover = 0x7f020104;

		public static final int icon_029 = 0x7f020105;

		public static final int icon_029_cover = 0x7f020106;

		public static final int icon_030 = 0x7f020107;

		public static final int icon_030_cover = 0x7f020108;

		public static final int icon_035 = 0x7f020109;

		public static final int icon_035_cover = 0x7f02010a;

		public static final int icon_040 = 0x7f02010b;

		public static final int icon_040_cover = 0x7f02010c;

		public static final int icon_addpic_focused = 0x7f02010d;

		public static final int icon_addpic_unfocused = 0x7f02010e;

		public static final int icon_answered_false = 0x7f02010f;

		public static final int icon_answered_true = 0x7f020110;

		public static final int icon_cancel_focused = 0x7f020111;

		public static final int icon_cancel_unfocused = 0x7f020112;

		public static final int icon_close = 0x7f020113;

		public static final int icon_confirm_focused = 0x7f020114;

		public static final int icon_confirm_unfocused = 0x7f020115;

		public static final int icon_del_focused = 0x7f020116;

		public static final int icon_del_unfocused = 0x7f020117;

		public static final int icon_myanswer_false = 0x7f020118;

		public static final int icon_myanswer_true = 0x7f020119;

		public static final int icon_myquestions_false = 0x7f02011a;

		public static final int icon_myquestions_true = 0x7f02011b;

		public static final int icon_news_false = 0x7f02011c;

		public static final int icon_news_true = 0x7f02011d;

		public static final int image_selected = 0x7f02011e;

		public static final int img_alipay = 0x7f02011f;

		public static final int img_all_comment = 0x7f020120;

		public static final int img_authentication_false = 0x7f020121;

		public static final int img_authentication_true = 0x7f020122;

		public static final int img_book_list = 0x7f020123;

		public static final int img_call_phone = 0x7f020124;

		public static final int img_camera = 0x7f020125;

		public static final int img_cb_false = 0x7f020126;

		public static final int img_cb_true = 0x7f020127;

		public static final int img_cheaked_false = 0x7f020128;

		public static final int img_cheaked_true = 0x7f020129;

		public static final int img_creat_class = 0x7f02012a;

		public static final int img_del = 0x7f02012b;

		public static final int img_down = 0x7f02012c;

		public static final int img_down_blank = 0x7f02012d;

		public static final int img_full_screen = 0x7f02012e;

		public static final int img_liked = 0x7f02012f;

		public static final int img_liked_no = 0x7f020130;

		public static final int img_loding_bg = 0x7f020131;

		public static final int img_login_logo = 0x7f020132;

		public static final int img_logo_bg = 0x7f020133;

		public static final int img_manage_false = 0x7f020134;

		public static final int img_manage_true = 0x7f020135;

		public static final int img_money = 0x7f020136;

		public static final int img_pay_success = 0x7f020137;

		public static final int img_photo_bg = 0x7f020138;

		public static final int img_record = 0x7f020139;

		public static final int img_red_point = 0x7f02013a;

		public static final int img_rigth = 0x7f02013b;

		public static final int img_room_lock = 0x7f02013c;

		public static final int img_send_homework = 0x7f02013d;

		public static final int img_subject_analysis = 0x7f02013e;

		public static final int img_subject_line = 0x7f02013f;

		public static final int img_teacher_false = 0x7f020140;

		public static final int img_teacher_true = 0x7f020141;

		public static final int img_testing_work = 0x7f020142;

		public static final int img_thumb = 0x7f020143;

		public static final int img_titlebar_bg = 0x7f020144;

		public static final int img_triangle = 0x7f020145;

		public static final int img_upload = 0x7f020146;

		public static final int img_voice_play = 0x7f020147;

		public static final int img_voice_play_touting = 0x7f020148;

		public static final int img_wx = 0x7f020149;

		public static final int indicator_arrow = 0x7f02014a;

		public static final int indicator_bg_bottom = 0x7f02014b;

		public static final int indicator_bg_top = 0x7f02014c;

		public static final int mute_btn_selector = 0x7f02014d;

		public static final int progress_1 = 0x7f02014e;

		public static final int progress_2 = 0x7f02014f;

		public static final int progress_3 = 0x7f020150;

		public static final int progress_4 = 0x7f020151;

		public static final int progress_5 = 0x7f020152;

		public static final int progress_6 = 0x7f020153;

		public static final int progress_7 = 0x7f020154;

		public static final int progress_8 = 0x7f020155;

		public static final int progressbar_bg = 0x7f020156;

		public static final int rect_bg = 0x7f020157;

		public static final int seekbarbackground = 0x7f020158;

		public static final int selector_cheak_tag = 0x7f020159;

		public static final int selector_cheakbox = 0x7f02015a;

		public static final int selector_cheakbox_2 = 0x7f02015b;

		public static final int selector_cheakbox_authentication = 0x7f02015c;

		public static final int selector_learn_answered = 0x7f02015d;

		public static final int selector_learn_myanswer = 0x7f02015e;

		public static final int selector_learn_myquestions = 0x7f02015f;

		public static final int selector_learn_news = 0x7f020160;

		public static final int selector_link = 0x7f020161;

		public static final int selector_main_index_1 = 0x7f020162;

		public static final int selector_main_index_2 = 0x7f020163;

		public static final int selector_main_index_3 = 0x7f020164;

		public static final int selector_main_index_4 = 0x7f020165;

		public static final int selector_main_index_5 = 0x7f020166;

		public static final int selector_manage = 0x7f020167;

		public static final int shadow_left = 0x7f020168;

		public static final int sidebar_background = 0x7f020169;

		public static final int switch_btn_bg_green = 0x7f02016a;

		public static final int switch_btn_bg_white = 0x7f02016b;

		public static final int switch_btn_normal = 0x7f02016c;

		public static final int switch_btn_pressed = 0x7f02016d;

		public static final int switch_button_left_checked = 0x7f02016e;

		public static final int switch_button_right_checked = 0x7f02016f;

		public static final int tag_no_pay = 0x7f020170;

		public static final int tag_selected = 0x7f020171;

		public static final int tag_yes_pay = 0x7f020172;

		public static final int text_selector = 0x7f020173;

		public static final int thumb = 0x7f020174;

		public static final int zeffect_recordbutton__recordview_bottom = 0x7f020175;

		public static final int zeffect_recordbutton_dialog_tr_bg = 0x7f020176;

		public static final int zeffect_recordbutton_micrphone = 0x7f020177;

		public static final int zeffect_recordbutton_record_litter_top = 0x7f020178;
	}

	public static final class id {

		public static final int ConferenceCheckBox = 0x7f090034;

		public static final int MuteCheckBox = 0x7f090035;

		public static final int RemoteGLSurfaceViewA = 0x7f090030;

		public static final int RemoteWindowA = 0x7f09002f;

		public static final int StatTextView = 0x7f09002c;

		public static final int action = 0x7f0900b2;

		public static final int add_to_blacklist = 0x7f090244;

		public static final int agree = 0x7f0900a9;

		public static final int alert_message = 0x7f090049;

		public static final int avatar = 0x7f09005f;

		public static final int avatar_container = 0x7f09005e;

		public static final int bmapView = 0x7f090043;

		public static final int both = 0x7f090003;

		public static final int bt_delete = 0x7f0900be;

		public static final int bt_edit = 0x7f090215;

		public static final int btnCancel = 0x7f0900cd;

		public static final int btnOK = 0x7f0900ce;

		public static final int btn_SwitchCamera = 0x7f090029;

		public static final int btn_add_comment = 0x7f0901ae;

		public static final int btn_adopt = 0x7f09020e;

		public static final int btn_all_comment = 0x7f0901a9;

		public static final int btn_allot_list = 0x7f09013f;

		public static final int btn_ask = 0x7f09020f;

		public static final int btn_back = 0x7f090028;

		public static final int btn_book_list = 0x7f0901c4;

		public static final int btn_camera_update = 0x7f0900cb;

		public static final int btn_cancel = 0x7f09004a;

		public static final int btn_ceart_classes = 0x7f0900f3;

		public static final int btn_ceart_room = 0x7f090106;

		public static final int btn_city_list = 0x7f090185;

		public static final int btn_class_cancel = 0x7f0901b5;

		public static final int btn_class_list = 0x7f09013a;

		public static final int btn_class_ok = 0x7f0901b1;

		public static final int btn_class_send = 0x7f0901b8;

		public static final int btn_commit = 0x7f0900df;

		public static final int btn_commit_question = 0x7f09011b;

		public static final int btn_confirm = 0x7f0901bf;

		public static final int btn_connect = 0x7f090179;

		public static final int btn_contacts_list = 0x7f09013c;

		public static final int btn_conversation_list = 0x7f090138;

		public static final int btn_creat_friend = 0x7f090236;

		public static final int btn_creat_group = 0x7f090235;

		public static final int btn_del_message = 0x7f0901e8;

		public static final int btn_dialog_cancel = 0x7f090241;

		public static final int btn_dialog_pay = 0x7f090242;

		public static final int btn_edit_back = 0x7f090175;

		public static final int btn_edit_phonto = 0x7f09016a;

		public static final int btn_edit_save = 0x7f090176;

		public static final int btn_fast_answer = 0x7f090207;

		public static final int btn_filter_book = 0x7f09018e;

		public static final int btn_filter_grade = 0x7f09011e;

		public static final int btn_filter_hot = 0x7f090124;

		public static final int btn_filter_subject = 0x7f090120;

		public static final int btn_filter_versions = 0x7f090122;

		public static final int btn_follow = 0x7f090209;

		public static final int btn_full_screen = 0x7f0901a5;

		public static final int btn_gallery_update = 0x7f0900cc;

		public static final int btn_hide = 0x7f0900c5;

		public static final int btn_icon_close = 0x7f0900c2;

		public static final int btn_isopen_switch = 0x7f0900e3;

		public static final int btn_liked = 0x7f0901aa;

		public static final int btn_live_right = 0x7f090129;

		public static final int btn_location_send = 0x7f090042;

		public static final int btn_login = 0x7f090131;

		public static final int btn_login_call = 0x7f090132;

		public static final int btn_login_forgetpsw = 0x7f09012f;

		public static final int btn_login_reg = 0x7f090130;

		public static final int btn_login_student = 0x7f09012b;

		public static final int btn_login_teacher = 0x7f09012c;

		public static final int btn_main_home = 0x7f090113;

		public static final int btn_main_learn = 0x7f090117;

		public static final int btn_main_live = 0x7f090116;

		public static final int btn_main_message = 0x7f090114;

		public static final int btn_main_personal = 0x7f090118;

		public static final int btn_more = 0x7f090092;

		public static final int btn_more_follow = 0x7f0901cb;

		public static final int btn_more_recommend = 0x7f0901ce;

		public static final int btn_ok = 0x7f09004b;

		public static final int btn_password_switch = 0x7f090105;

		public static final int btn_pause = 0x7f0900c7;

		public static final int btn_personal_camera = 0x7f090153;

		public static final int btn_play_reply = 0x7f0901de;

		public static final int btn_postal = 0x7f09017c;

		public static final int btn_press_to_speak = 0x7f09008c;

		public static final int btn_preview = 0x7f0901bd;

		public static final int btn_reg = 0x7f090184;

		public static final int btn_reg_getCode = 0x7f090183;

		public static final int btn_resume = 0x7f0900c8;

		public static final int btn_save = 0x7f090151;

		public static final int btn_search = 0x7f09018c;

		public static final int btn_search_room = 0x7f090189;

		public static final int btn_send = 0x7f090093;

		public static final int btn_send_danmakus = 0x7f0900ca;

		public static final int btn_send_homework = 0x7f09017d;

		public static final int btn_send_image_text = 0x7f0900c9;

		public static final int btn_send_msg = 0x7f090033;

		public static final int btn_set_mode_keyboard = 0x7f09008b;

		public static final int btn_set_mode_voice = 0x7f09008a;

		public static final int btn_show = 0x7f0900c6;

		public static final int btn_switch_left = 0x7f09010a;

		public static final int btn_switch_live = 0x7f090127;

		public static final int btn_switch_right = 0x7f09010b;

		public static final int btn_switch_video = 0x7f090128;

		public static final int btn_title_left = 0x7f0900ae;

		public static final int btn_title_right = 0x7f0900b1;

		public static final int btn_title_right2 = 0x7f0900b0;

		public static final int btn_video_play = 0x7f0901a1;

		public static final int btn_voice_play = 0x7f090201;

		public static final int bubble = 0x7f09006a;

		public static final int cameraPreview_afl = 0x7f090025;

		public static final int cameraPreview_surfaceView = 0x7f090026;

		public static final int catalog = 0x7f0901ea;

		public static final int cb_cheack_course = 0x7f090210;

		public static final int cb_cheack_student = 0x7f0901eb;

		public static final int cb_check = 0x7f0901e4;

		public static final int cb_choice_all = 0x7f0901b2;

		public static final int cb_pay_alipay = 0x7f09023e;

		public static final int cb_pay_wxpay = 0x7f090240;

		public static final int center = 0x7f090015;

		public static final int chat_menu_container = 0x7f090084;

		public static final int chat_swipe_layout = 0x7f09004d;

		public static final int chatting_content_iv = 0x7f090074;

		public static final int chatting_length_iv = 0x7f090077;

		public static final int chatting_size_iv = 0x7f090076;

		public static final int chatting_status_btn = 0x7f090078;

		public static final int chatting_video_data_area = 0x7f090075;

		public static final int civ_avatar = 0x7f0900b9;

		public static final int civ_contacts_phonto = 0x7f0901ed;

		public static final int civ_convers_headimg = 0x7f0901f0;

		public static final int civ_live_head = 0x7f090219;

		public static final int civ_student_phonto = 0x7f0901b4;

		public static final int civ_video_head = 0x7f09022d;

		public static final int close = 0x7f09000c;

		public static final int contact_list = 0x7f090057;

		public static final int container = 0x7f0900a4;

		public static final int content = 0x7f090024;

		public static final int content_container = 0x7f090056;

		public static final int count = 0x7f0900b6;

		public static final int cover = 0x7f0900b4;

		public static final int ctv_authentication_state = 0x7f0900ba;

		public static final int ctv_cheak = 0x7f0901e2;

		public static final int ctv_checked = 0x7f0901e0;

		public static final int ctv_contacts_manage = 0x7f0901ef;

		public static final int ctv_learn_answered = 0x7f0901c6;

		public static final int ctv_learn_myanswer = 0x7f0901c8;

		public static final int ctv_learn_myquestions = 0x7f0901c7;

		public static final int ctv_learn_news = 0x7f0901c5;

		public static final int ctv_name = 0x7f09020a;

		public static final int ctv_zy_state = 0x7f090234;

		public static final int delete_contact = 0x7f090243;

		public static final int delete_conversation = 0x7f090248;

		public static final int delete_message = 0x7f090249;

		public static final int dialog = 0x7f090136;

		public static final int disabled = 0x7f090004;

		public static final int ed_password = 0x7f0901b9;

		public static final int edittext_layout = 0x7f09008d;

		public static final int emojicon = 0x7f09005a;

		public static final int emojicon_menu_container = 0x7f090088;

		public static final int et_class_content = 0x7f0900e8;

		public static final int et_class_name = 0x7f0900e6;

		public static final int et_commit_question = 0x7f09010e;

		public static final int et_commit_suggest = 0x7f0900e4;

		public static final int et_creat_name = 0x7f0900f2;

		public static final int et_creat_number = 0x7f0900f0;

		public static final int et_creat_password = 0x7f090104;

		public static final int et_creat_price = 0x7f090100;

		public static final int et_creat_profile = 0x7f090102;

		public static final int et_edit_mark = 0x7f090174;

		public static final int et_edit_school = 0x7f090173;

		public static final int et_edit_surname = 0x7f09016c;

		public static final int et_edit_uname = 0x7f09016b;

		public static final int et_input = 0x7f090239;

		public static final int et_input_comment = 0x7f0901ad;

		public static final int et_input_money = 0x7f0901b6;

		public static final int et_input_name = 0x7f090190;

		public static final int et_input_xuebabi = 0x7f09017b;

		public static final int et_login_password = 0x7f09012e;

		public static final int et_login_username = 0x7f09012d;

		public static final int et_perfect_mark = 0x7f090150;

		public static final int et_perfect_school = 0x7f09014f;

		public static final int et_perfect_surname = 0x7f090145;

		public static final int et_perfect_tel = 0x7f090149;

		public static final int et_perfect_uname = 0x7f090144;

		public static final int et_play_msg = 0x7f090032;

		public static final int et_reg_verify_1 = 0x7f090181;

		public static final int et_reg_verify_2 = 0x7f090182;

		public static final int et_search_key = 0x7f09018b;

		public static final int et_search_msg = 0x7f090188;

		public static final int et_search_niuren = 0x7f0901ca;

		public static final int et_sendmessage = 0x7f09008e;

		public static final int ex_book_list = 0x7f0900e0;

		public static final int ex_search_booklist = 0x7f09018d;

		public static final int extend_menu = 0x7f090087;

		public static final int extend_menu_container = 0x7f090086;

		public static final int finish_btn = 0x7f09001f;

		public static final int fl_error_item = 0x7f090058;

		public static final int fl_inner = 0x7f0900d4;

		public static final int flip = 0x7f09000a;

		public static final int floating_header = 0x7f090095;

		public static final int forward = 0x7f0900a7;

		public static final int grid_sub = 0x7f0901c2;

		public static final int gridview = 0x7f090000;

		public static final int header = 0x7f090066;

		public static final int hl_suggest_list = 0x7f090237;

		public static final int icv_photo = 0x7f0901e6;

		public static final int id_tv_loadingmsg = 0x7f09003d;

		public static final int image = 0x7f090044;

		public static final int image_selected_bg = 0x7f0900bf;

		public static final int indicator = 0x7f090037;

		public static final int indicator_view = 0x7f090097;

		public static final int info_layout = 0x7f0900b5;

		public static final int input_menu = 0x7f090052;

		public static final int item_grid_image = 0x7f0900c1;

		public static final int iv_call_icon = 0x7f090079;

		public static final int iv_class_phonto = 0x7f0900e5;

		public static final int iv_convers_redmsg = 0x7f0901f1;

		public static final int iv_dyn_image = 0x7f0901f4;

		public static final int iv_edit_phonto = 0x7f090169;

		public static final int iv_expression = 0x7f09005b;

		public static final int iv_face_checked = 0x7f090091;

		public static final int iv_face_normal = 0x7f090090;

		public static final int iv_icon = 0x7f090081;

		public static final int iv_live_phonto = 0x7f090216;

		public static final int iv_msg_redpoint = 0x7f0901fb;

		public static final int iv_neterror = 0x7f0900a5;

		public static final int iv_personal_phonto = 0x7f090152;

		public static final int iv_subject_line = 0x7f090231;

		public static final int iv_sug_img = 0x7f090225;

		public static final int iv_sug_time = 0x7f090227;

		public static final int iv_sug_title = 0x7f090226;

		public static final int iv_switch_close = 0x7f09009c;

		public static final int iv_switch_open = 0x7f09009b;

		public static final int iv_unread_voice = 0x7f09007c;

		public static final int iv_userhead = 0x7f090069;

		public static final int iv_video_paystate = 0x7f09022c;

		public static final int iv_video_phonto = 0x7f09022a;

		public static final int iv_voice = 0x7f09007a;

		public static final int layout = 0x7f090238;

		public static final int layout_alipay = 0x7f09023d;

		public static final int layout_allot = 0x7f09013e;

		public static final int layout_answer = 0x7f0901d3;

		public static final int layout_authentication = 0x7f090158;

		public static final int layout_avatar = 0x7f0900b8;

		public static final int layout_bottom = 0x7f090031;

		public static final int layout_buttom = 0x7f0901d4;

		public static final int layout_comment = 0x7f0901ac;

		public static final int layout_contacts = 0x7f090141;

		public static final int layout_content = 0x7f09010c;

		public static final int layout_context = 0x7f09011c;

		public static final int layout_conversation = 0x7f090143;

		public static final int layout_course = 0x7f090162;

		public static final int layout_creat_end = 0x7f0900ec;

		public static final int layout_creat_grade = 0x7f0900f4;

		public static final int layout_creat_schedule = 0x7f0900fc;

		public static final int layout_creat_start = 0x7f0900e9;

		public static final int layout_creat_subject = 0x7f0900f6;

		public static final int layout_creat_versions = 0x7f0900f9;

		public static final int layout_curriculum = 0x7f090191;

		public static final int layout_dianping = 0x7f0900b7;

		public static final int layout_edit_city = 0x7f09016f;

		public static final int layout_edit_grade = 0x7f090171;

		public static final int layout_edit_sex = 0x7f09016d;

		public static final int layout_exit = 0x7f090166;

		public static final int layout_feedback = 0x7f090164;

		public static final int layout_filter = 0x7f09011d;

		public static final int layout_head = 0x7f0901fe;

		public static final int layout_homework = 0x7f090156;

		public static final int layout_jiexi = 0x7f0901d5;

		public static final int layout_left = 0x7f0901ec;

		public static final int layout_live_content = 0x7f09012a;

		public static final int layout_main = 0x7f090111;

		public static final int layout_message = 0x7f090160;

		public static final int layout_operation = 0x7f09020d;

		public static final int layout_pay = 0x7f0901be;

		public static final int layout_pay_success = 0x7f0901c0;

		public static final int layout_perfect_city = 0x7f09014a;

		public static final int layout_perfect_grade = 0x7f09014d;

		public static final int layout_perfect_sex = 0x7f090146;

		public static final int layout_play_utils = 0x7f0901a0;

		public static final int layout_postal = 0x7f09015c;

		public static final int layout_recharge = 0x7f09015e;

		public static final int layout_root = 0x7f090168;

		public static final int layout_tel = 0x7f09015a;

		public static final int layout_text = 0x7f0901d8;

		public static final int layout_title = 0x7f0900ad;

		public static final int layout_top = 0x7f090027;

		public static final int layout_video = 0x7f09019e;

		public static final int layout_voice = 0x7f0901dc;

		public static final int layout_wxpay = 0x7f09023f;

		public static final int left = 0x7f090016;

		public static final int left_image = 0x7f09009f;

		public static final int left_layout = 0x7f09009e;

		public static final int line = 0x7f090126;

		public static final int link_list = 0x7f09002d;

		public static final int list = 0x7f09004e;

		public static final int list_itease_layout = 0x7f09005d;

		public static final int listview = 0x7f09001d;

		public static final int ll_face_container = 0x7f09004f;

		public static final int ll_group = 0x7f0900ab;

		public static final int ll_loading = 0x7f090072;

		public static final int loading = 0x7f0900b3;

		public static final int loadingImageView = 0x7f09003c;

		public static final int loading_layout = 0x7f090046;

		public static final int loopView1 = 0x7f0900cf;

		public static final int loopView2 = 0x7f0900d0;

		public static final int loopView3 = 0x7f0900d1;

		public static final int loopView4 = 0x7f0900d2;

		public static final int loopView5 = 0x7f0900d3;

		public static final int ltr = 0x7f09001b;

		public static final int lv_answere_list = 0x7f0900dd;

		public static final int lv_class_list = 0x7f090135;

		public static final int lv_comment_list = 0x7f0901ab;

		public static final int lv_error_list = 0x7f0901c3;

		public static final int lv_evaluate_list = 0x7f09003b;

		public static final int lv_filter_list = 0x7f0900c4;

		public static final int lv_homework_list = 0x7f09011a;

		public static final int lv_learn_follow_answerlist = 0x7f090110;

		public static final int lv_learn_followlist = 0x7f0901cc;

		public static final int lv_learn_list = 0x7f09023a;

		public static final int lv_learn_recommendlist = 0x7f0901cf;

		public static final int lv_message_list = 0x7f090133;

		public static final int lv_more_list = 0x7f090134;

		public static final int lv_msg_list = 0x7f090142;

		public static final int lv_options = 0x7f0901d2;

		public static final int lv_recharge_list = 0x7f09017f;

		public static final int lv_schedule = 0x7f090186;

		public static final int lv_search_list = 0x7f09018a;

		public static final int lv_student_list = 0x7f0901b3;

		public static final int lv_subject_list = 0x7f0900e1;

		public static final int lv_zyb_list = 0x7f0900e2;

		public static final int manualOnly = 0x7f090005;

		public static final int media_controller = 0x7f09003a;

		public static final int mentioned = 0x7f090064;

		public static final int message = 0x7f090065;

		public static final int message_list = 0x7f090053;

		public static final int mic_image = 0x7f0900a2;

		public static final int msg_state = 0x7f090063;

		public static final int msg_status = 0x7f09007d;

		public static final int name = 0x7f090061;

		public static final int none = 0x7f09000e;

		public static final int numberPassword = 0x7f090011;

		public static final int open = 0x7f09000d;

		public static final int pager = 0x7f090036;

		public static final int pager_view = 0x7f090096;

		public static final int pb_load_local = 0x7f090045;

		public static final int pb_web_progress = 0x7f090108;

		public static final int percentage = 0x7f090073;

		public static final int photo_bt_del = 0x7f090023;

		public static final int photo_bt_exit = 0x7f090022;

		public static final int photo_relativeLayout = 0x7f090021;

		public static final int plVideoView = 0x7f090177;

		public static final int primary_menu = 0x7f090059;

		public static final int primary_menu_container = 0x7f090085;

		public static final int progressBar = 0x7f090047;

		public static final int progress_bar = 0x7f09006c;

		public static final int pullDownFromTop = 0x7f090006;

		public static final int pullFromEnd = 0x7f090007;

		public static final int pullFromStart = 0x7f090008;

		public static final int pullUpFromBottom = 0x7f090009;

		public static final int pull_refresh_list = 0x7f090107;

		public static final int pull_to_refresh_image = 0x7f0900d5;

		public static final int pull_to_refresh_progress = 0x7f0900d6;

		public static final int pull_to_refresh_sub_text = 0x7f0900d8;

		public static final int pull_to_refresh_text = 0x7f0900d7;

		public static final int pure_cyan = 0x7f090018;

		public static final int pure_teal = 0x7f090019;

		public static final int query = 0x7f090082;

		public static final int random = 0x7f09001a;

		public static final int rec_btn = 0x7f0901bb;

		public static final int record_cancel = 0x7f0901ba;

		public static final int record_send = 0x7f0901bc;

		public static final int recording_hint = 0x7f0900a3;

		public static final int rectangle = 0x7f09000f;

		public static final int remove = 0x7f09024a;

		public static final int rg_home_navigation = 0x7f090112;

		public static final int right = 0x7f090017;

		public static final int right_image = 0x7f0900a1;

		public static final int right_layout = 0x7f0900a0;

		public static final int rl_bottom = 0x7f090089;

		public static final int rl_face = 0x7f09008f;

		public static final int rl_group = 0x7f0900a8;

		public static final int rl_picture = 0x7f090080;

		public static final int root = 0x7f09009d;

		public static final int rotate = 0x7f09000b;

		public static final int round = 0x7f090010;

		public static final int rtl = 0x7f09001c;

		public static final int sb_play_progress = 0x7f0901a3;

		public static final int scroll_view = 0x7f090099;

		public static final int scrollview = 0x7f090002;

		public static final int search_bar_view = 0x7f090055;

		public static final int search_clear = 0x7f090083;

		public static final int selected_tag = 0x7f0900c0;

		public static final int sidebar = 0x7f090094;

		public static final int sidrbar = 0x7f090137;

		public static final int signature = 0x7f090067;

		public static final int sv_danmaku = 0x7f09002e;

		public static final int tab_bar = 0x7f090098;

		public static final int tab_container = 0x7f09009a;

		public static final int text = 0x7f09004c;

		public static final int textPassword = 0x7f090012;

		public static final int textView = 0x7f090048;

		public static final int textVisiblePassword = 0x7f090013;

		public static final int textWebPassword = 0x7f090014;

		public static final int tf_tag_group = 0x7f0900de;

		public static final int time = 0x7f090062;

		public static final int timestamp = 0x7f090068;

		public static final int title = 0x7f090041;

		public static final int title_bar = 0x7f09001e;

		public static final int title_text = 0x7f0900af;

		public static final int titlebar = 0x7f0900c3;

		public static final int tv_ack = 0x7f09007e;

		public static final int tv_answer = 0x7f090199;

		public static final int tv_answer_a = 0x7f090195;

		public static final int tv_answer_b = 0x7f090196;

		public static final int tv_answer_c = 0x7f090197;

		public static final int tv_answer_d = 0x7f090198;

		public static final int tv_answer_num = 0x7f090206;

		public static final int tv_answere_num = 0x7f090204;

		public static final int tv_answeretime = 0x7f090203;

		public static final int tv_authentication = 0x7f090159;

		public static final int tv_chatcontent = 0x7f090071;

		public static final int tv_child_content = 0x7f0901da;

		public static final int tv_child_name = 0x7f0901d9;

		public static final int tv_child_name_2 = 0x7f0901dd;

		public static final int tv_child_num = 0x7f0901df;

		public static final int tv_child_reply = 0x7f0901db;

		public static final int tv_city = 0x7f09014b;

		public static final int tv_class_jianjie = 0x7f0900e7;

		public static final int tv_class_name = 0x7f0901b7;

		public static final int tv_connect_errormsg = 0x7f0900a6;

		public static final int tv_contacts_content = 0x7f0901f3;

		public static final int tv_contacts_name = 0x7f0901ee;

		public static final int tv_contacts_time = 0x7f0901f2;

		public static final int tv_context = 0x7f0900bd;

		public static final int tv_correct_answer = 0x7f09019a;

		public static final int tv_count = 0x7f090208;

		public static final int tv_course = 0x7f090163;

		public static final int tv_creat_end = 0x7f0900ee;

		public static final int tv_creat_grade = 0x7f0900f5;

		public static final int tv_creat_schedule = 0x7f0900fe;

		public static final int tv_creat_start = 0x7f0900eb;

		public static final int tv_creat_subject = 0x7f0900f8;

		public static final int tv_creat_versions = 0x7f0900fb;

		public static final int tv_current = 0x7f090223;

		public static final int tv_current_answer = 0x7f09019b;

		public static final int tv_current_bili = 0x7f0900db;

		public static final int tv_current_progress = 0x7f0900da;

		public static final int tv_curriculum = 0x7f090192;

		public static final int tv_curriculum_2 = 0x7f090193;

		public static final int tv_delivered = 0x7f09007f;

		public static final int tv_dialog_message = 0x7f0901b0;

		public static final int tv_dialog_message_2 = 0x7f0901c1;

		public static final int tv_dialog_title = 0x7f0901af;

		public static final int tv_dyn_content = 0x7f0901f7;

		public static final int tv_dyn_time = 0x7f0901f6;

		public static final int tv_dyn_title = 0x7f0901f5;

		public static final int tv_edit_city = 0x7f090170;

		public static final int tv_edit_grade = 0x7f090172;

		public static final int tv_edit_sex = 0x7f09016e;

		public static final int tv_end = 0x7f0900ed;

		public static final int tv_exit = 0x7f090167;

		public static final int tv_feedback = 0x7f090165;

		public static final int tv_file_name = 0x7f09006d;

		public static final int tv_file_size = 0x7f09006e;

		public static final int tv_file_state = 0x7f09006f;

		public static final int tv_filter_book = 0x7f09018f;

		public static final int tv_filter_grade = 0x7f09011f;

		public static final int tv_filter_hot = 0x7f090125;

		public static final int tv_filter_subject = 0x7f090121;

		public static final int tv_filter_versions = 0x7f090123;

		public static final int tv_grade = 0x7f0900f1;

		public static final int tv_groupName = 0x7f0900ac;

		public static final int tv_homework = 0x7f090157;

		public static final int tv_homework_name = 0x7f090119;

		public static final int tv_img_describe = 0x7f090038;

		public static final int tv_issubscribe = 0x7f09021f;

		public static final int tv_item = 0x7f0901e3;

		public static final int tv_jiexi_context = 0x7f0901d6;

		public static final int tv_lable_1 = 0x7f09023b;

		public static final int tv_lable_2 = 0x7f09023c;

		public static final int tv_length = 0x7f09007b;

		public static final int tv_live_add = 0x7f09021d;

		public static final int tv_live_del = 0x7f090229;

		public static final int tv_live_edit = 0x7f090228;

		public static final int tv_live_number = 0x7f090217;

		public static final int tv_live_online = 0x7f090218;

		public static final int tv_live_price = 0x7f090221;

		public static final int tv_live_roomcontext = 0x7f09021c;

		public static final int tv_live_roomnum = 0x7f09021a;

		public static final int tv_live_schedule = 0x7f090220;

		public static final int tv_live_subscribe = 0x7f09021e;

		public static final int tv_live_time = 0x7f09021b;

		public static final int tv_live_title = 0x7f090178;

		public static final int tv_location = 0x7f090070;

		public static final int tv_look_img = 0x7f0901d0;

		public static final int tv_look_voice = 0x7f0901d1;

		public static final int tv_message = 0x7f090161;

		public static final int tv_msg_content = 0x7f0901fd;

		public static final int tv_msg_time = 0x7f0901fc;

		public static final int tv_msg_title = 0x7f0901fa;

		public static final int tv_name = 0x7f09005c;

		public static final int tv_niuren_lable = 0x7f09010d;

		public static final int tv_number = 0x7f0900ef;

		public static final int tv_online_number = 0x7f09002b;

		public static final int tv_option = 0x7f09020b;

		public static final int tv_password = 0x7f090103;

		public static final int tv_perfect_city = 0x7f09014c;

		public static final int tv_perfect_grade = 0x7f09014e;

		public static final int tv_perfect_sex = 0x7f090148;

		public static final int tv_personal_editinfo = 0x7f090155;

		public static final int tv_personal_tel = 0x7f09015b;

		public static final int tv_personal_uname = 0x7f090154;

		public static final int tv_play_end_time = 0x7f0901a4;

		public static final int tv_play_start_time = 0x7f0901a2;

		public static final int tv_postal = 0x7f09015d;

		public static final int tv_price = 0x7f0900ff;

		public static final int tv_profile = 0x7f090101;

		public static final int tv_ques_num = 0x7f09010f;

		public static final int tv_recharge = 0x7f09015f;

		public static final int tv_release_time = 0x7f090205;

		public static final int tv_room_name = 0x7f09002a;

		public static final int tv_room_price = 0x7f090222;

		public static final int tv_schedule = 0x7f0900fd;

		public static final int tv_schedule_number = 0x7f090214;

		public static final int tv_schedule_state = 0x7f090213;

		public static final int tv_schedule_time = 0x7f090212;

		public static final int tv_schedule_title = 0x7f090211;

		public static final int tv_sex = 0x7f090147;

		public static final int tv_start = 0x7f0900ea;

		public static final int tv_state = 0x7f090180;

		public static final int tv_student_name = 0x7f09019c;

		public static final int tv_student_state = 0x7f090224;

		public static final int tv_student_time = 0x7f09019d;

		public static final int tv_sub = 0x7f0901f8;

		public static final int tv_sub_context = 0x7f090200;

		public static final int tv_sub_img = 0x7f0901f9;

		public static final int tv_subject = 0x7f0900f7;

		public static final int tv_subject_context = 0x7f090194;

		public static final int tv_subject_name = 0x7f0901e1;

		public static final int tv_subject_state = 0x7f0901e9;

		public static final int tv_tag = 0x7f0901cd;

		public static final int tv_teacher_dianping = 0x7f0901d7;

		public static final int tv_teacher_name = 0x7f0900bb;

		public static final int tv_teacher_time = 0x7f0900bc;

		public static final int tv_time = 0x7f0901e7;

		public static final int tv_tips = 0x7f090187;

		public static final int tv_userid = 0x7f09006b;

		public static final int tv_username = 0x7f0901ff;

		public static final int tv_versions = 0x7f0900fa;

		public static final int tv_video_buynum = 0x7f09022f;

		public static final int tv_video_context = 0x7f090230;

		public static final int tv_video_name = 0x7f0901a6;

		public static final int tv_video_price = 0x7f09022b;

		public static final int tv_video_time = 0x7f0901a7;

		public static final int tv_video_title = 0x7f09022e;

		public static final int tv_video_wacth = 0x7f0901a8;

		public static final int tv_voice_time = 0x7f090202;

		public static final int tv_xuebabi_num = 0x7f09017a;

		public static final int tv_xuebabi_number = 0x7f09017e;

		public static final int tv_xuebabi_price = 0x7f09020c;

		public static final int tv_zy_name = 0x7f090233;

		public static final int tv_zy_time = 0x7f090232;

		public static final int unread_msg_number = 0x7f090060;

		public static final int update_blacklist = 0x7f090246;

		public static final int update_contacts = 0x7f090245;

		public static final int update_groups = 0x7f090247;

		public static final int update_progress = 0x7f0900d9;

		public static final int user_state = 0x7f0900aa;

		public static final int vPager = 0x7f090050;

		public static final int v_line = 0x7f090051;

		public static final int v_line_1 = 0x7f090139;

		public static final int v_line_2 = 0x7f09013b;

		public static final int v_line_3 = 0x7f09013d;

		public static final int v_line_4 = 0x7f090140;

		public static final int v_pager = 0x7f0901c9;

		public static final int videoView = 0x7f09019f;

		public static final int videoview = 0x7f090039;

		public static final int view = 0x7f090115;

		public static final int view_line = 0x7f0901e5;

		public static final int viewpager = 0x7f090020;

		public static final int voice_recorder = 0x7f090054;

		public static final int vp_subject_page = 0x7f0900dc;

		public static final int web_details = 0x7f090109;

		public static final int webview = 0x7f090001;

		public static final int zeffect_recordbutton_dialog_imageview = 0x7f09003e;

		public static final int zeffect_recordbutton_dialog_time_tv = 0x7f09003f;

		public static final int zeffect_recordbutton_dialog_title_tv = 0x7f090040;
	}

	public static final class layout {

		public static final int act_image_bucket_choose = 0x7f030000;

		public static final int act_image_choose = 0x7f030001;

		public static final int act_zoom = 0x7f030002;

		public static final int activity_base = 0x7f030003;

		public static final int activity_capture_streaming = 0x7f030004;

		public static final int activity_img_details = 0x7f030005;

		public static final int activity_logo = 0x7f030006;

		public static final int activity_main = 0x7f030007;

		public static final int dialog_list = 0x7f030008;

		public static final int dialog_load = 0x7f030009;

		public static final int dialog_recordbutton_alert_dialog = 0x7f03000a;

		public static final int ease_activity_baidumap = 0x7f03000b;

		public static final int ease_activity_show_big_image = 0x7f03000c;

		public static final int ease_activity_show_file = 0x7f03000d;

		public static final int ease_alert_dialog = 0x7f03000e;

		public static final int ease_chat_menu_item = 0x7f03000f;

		public static final int ease_chat_message_list = 0x7f030010;

		public static final int ease_commom_back_btn = 0x7f030011;

		public static final int ease_conversation_item = 0x7f030012;

		public static final int ease_emojicon = 0x7f030013;

		public static final int ease_expression_gridview = 0x7f030014;

		public static final int ease_fragment_chat = 0x7f030015;

		public static final int ease_fragment_contact_list = 0x7f030016;

		public static final int ease_fragment_conversation_list = 0x7f030017;

		public static final int ease_layout_chat_primary_menu = 0x7f030018;

		public static final int ease_layout_emojicon_menu = 0x7f030019;

		public static final int ease_row_big_expression = 0x7f03001a;

		public static final int ease_row_chat_history = 0x7f03001b;

		public static final int ease_row_contact = 0x7f03001c;

		public static final int ease_row_expression = 0x7f03001d;

		public static final int ease_row_received_bigexpression = 0x7f03001e;

		public static final int ease_row_received_file = 0x7f03001f;

		public static final int ease_row_received_location = 0x7f030020;

		public static final int ease_row_received_message = 0x7f030021;

		public static final int ease_row_received_picture = 0x7f030022;

		public static final int ease_row_received_video = 0x7f030023;

		public static final int ease_row_received_video_call = 0x7f030024;

		public static final int ease_row_received_voice = 0x7f030025;

		public static final int ease_row_received_voice_call = 0x7f030026;

		public static final int ease_row_sent_bigexpression = 0x7f030027;

		public static final int ease_row_sent_file = 0x7f030028;

		public static final int ease_row_sent_location = 0x7f030029;

		public static final int ease_row_sent_message = 0x7f03002a;

		public static final int ease_row_sent_picture = 0x7f03002b;

		public static final int ease_row_sent_video = 0x7f03002c;

		public static final int ease_row_sent_video_call = 0x7f03002d;

		public static final int ease_row_sent_voice = 0x7f03002e;

		public static final int ease_row_sent_voice_call = 0x7f03002f;

		public static final int ease_scroll_tab_item = 0x7f030030;

		public static final int ease_search_bar = 0x7f030031;

		public static final int ease_search_bar_with_padding = 0x7f030032;

		public static final int ease_showvideo_activity = 0x7f030033;

		public static final int ease_widget_chat_input_menu = 0x7f030034;

		public static final int ease_widget_chat_primary_menu = 0x7f030035;

		public static final int ease_widget_contact_list = 0x7f030036;

		public static final int ease_widget_emojicon = 0x7f030037;

		public static final int ease_widget_emojicon_tab_bar = 0x7f030038;

		public static final int ease_widget_switch_button = 0x7f030039;

		public static final int ease_widget_title_bar = 0x7f03003a;

		public static final int ease_widget_voice_recorder = 0x7f03003b;

		public static final int em_activity_chat = 0x7f03003c;

		public static final int em_chat_neterror_item = 0x7f03003d;

		public static final int em_context_menu_for_image = 0x7f03003e;

		public static final int em_context_menu_for_location = 0x7f03003f;

		public static final int em_context_menu_for_text = 0x7f030040;

		public static final int em_row_add_group = 0x7f030041;

		public static final int em_row_group = 0x7f030042;

		public static final int em_row_invite_msg = 0x7f030043;

		public static final int em_search_bar_with_padding = 0x7f030044;

		public static final int em_widget_contact_item = 0x7f030045;

		public static final int head_title = 0x7f030046;

		public static final int header_titlebar = 0x7f030047;

		public static final int image_detail_fragment = 0x7f030048;

		public static final int item_bucket_list = 0x7f030049;

		public static final int item_evaluate_list = 0x7f03004a;

		public static final int item_image_list = 0x7f03004b;

		public static final int item_publish = 0x7f03004c;

		public static final int layout_filter = 0x7f03004d;

		public static final int media_controller = 0x7f03004e;

		public static final int personal_layout_updata_pic = 0x7f03004f;

		public static final int picker_birth_date = 0x7f030050;

		public static final int pull_to_refresh_header_horizontal = 0x7f030051;

		public static final int pull_to_refresh_header_vertical = 0x7f030052;

		public static final int softupdate_progress = 0x7f030053;

		public static final int study_activity_answer = 0x7f030054;

		public static final int study_activity_answered = 0x7f030055;

		public static final int study_activity_authentication = 0x7f030056;

		public static final int study_activity_booklist = 0x7f030057;

		public static final int study_activity_choicehmwork = 0x7f030058;

		public static final int study_activity_choicemain = 0x7f030059;

		public static final int study_activity_commitquestion = 0x7f03005a;

		public static final int study_activity_creatclass = 0x7f03005b;

		public static final int study_activity_creatclasses = 0x7f03005c;

		public static final int study_activity_creatroom = 0x7f03005d;

		public static final int study_activity_dyn = 0x7f03005e;

		public static final int study_activity_dyn_details = 0x7f03005f;

		public static final int study_activity_exercisebook = 0x7f030060;

		public static final int study_activity_feedback = 0x7f030061;

		public static final int study_activity_followdetails = 0x7f030062;

		public static final int study_activity_home = 0x7f030063;

		public static final int study_activity_homeworkdetails = 0x7f030064;

		public static final int study_activity_learn = 0x7f030065;

		public static final int study_activity_live = 0x7f030066;

		public static final int study_activity_live_main = 0x7f030067;

		public static final int study_activity_login = 0x7f030068;

		public static final int study_activity_message = 0x7f030069;

		public static final int study_activity_morefollow = 0x7f03006a;

		public static final int study_activity_moveclass = 0x7f03006b;

		public static final int study_activity_msg = 0x7f03006c;

		public static final int study_activity_myquestions = 0x7f03006d;

		public static final int study_activity_perfectinfo = 0x7f03006e;

		public static final int study_activity_personal = 0x7f03006f;

		public static final int study_activity_personal_perfectinfo = 0x7f030070;

		public static final int study_activity_playstreaming = 0x7f030071;

		public static final int study_activity_postal = 0x7f030072;

		public static final int study_activity_preview = 0x7f030073;

		public static final int study_activity_recharge = 0x7f030074;

		public static final int study_activity_reg = 0x7f030075;

		public static final int study_activity_schedule = 0x7f030076;

		public static final int study_activity_search = 0x7f030077;

		public static final int study_activity_searchbooklist = 0x7f030078;

		public static final int study_activity_sendhmwork = 0x7f030079;

		public static final int study_activity_subjectdetails = 0x7f03007a;

		public static final int study_activity_video = 0x7f03007b;

		public static final int study_activity_videolist = 0x7f03007c;

		public static final int study_activity_zyb = 0x7f03007d;

		public static final int study_dialog_activity = 0x7f03007e;

		public static final int study_dialog_booklist = 0x7f03007f;

		public static final int study_dialog_choicestu = 0x7f030080;

		public static final int study_dialog_friend = 0x7f030081;

		public static final int study_dialog_inputmoney = 0x7f030082;

		public static final int study_dialog_move = 0x7f030083;

		public static final int study_dialog_password = 0x7f030084;

		public static final int study_dialog_record = 0x7f030085;

		public static final int study_dialog_save = 0x7f030086;

		public static final int study_dialog_touting = 0x7f030087;

		public static final int study_frament_cuotiben = 0x7f030088;

		public static final int study_frament_learn_left = 0x7f030089;

		public static final int study_frament_learn_right = 0x7f03008a;

		public static final int study_frament_subject = 0x7f03008b;

		public static final int study_frament_zuoyeben = 0x7f03008c;

		public static final int study_item_answered_child = 0x7f03008d;

		public static final int study_item_booklist_child = 0x7f03008e;

		public static final int study_item_booklist_group = 0x7f03008f;

		public static final int study_item_choicehwork = 0x7f030090;

		public static final int study_item_choicestu = 0x7f030091;

		public static final int study_item_city = 0x7f030092;

		public static final int study_item_comment = 0x7f030093;

		public static final int study_item_commit_zy = 0x7f030094;

		public static final int study_item_contacts = 0x7f030095;

		public static final int study_item_conversation = 0x7f030096;

		public static final int study_item_dyn = 0x7f030097;

		public static final int study_item_followanswer = 0x7f030098;

		public static final int study_item_img = 0x7f030099;

		public static final int study_item_msg = 0x7f03009a;

		public static final int study_item_myanswer = 0x7f03009b;

		public static final int study_item_myquestions = 0x7f03009c;

		public static final int study_item_news = 0x7f03009d;

		public static final int study_item_nice = 0x7f03009e;

		public static final int study_item_option = 0x7f03009f;

		public static final int study_item_recharge = 0x7f0300a0;

		public static final int study_item_reply = 0x7f0300a1;

		public static final int study_item_schedule_student = 0x7f0300a2;

		public static final int study_item_schedule_teacher = 0x7f0300a3;

		public static final int study_item_student_live = 0x7f0300a4;

		public static final int study_item_student_live_top = 0x7f0300a5;

		public static final int study_item_studentanswer = 0x7f0300a6;

		public static final int study_item_studentlist = 0x7f0300a7;

		public static final int study_item_sub = 0x7f0300a8;

		public static final int study_item_suggest = 0x7f0300a9;

		public static final int study_item_teacher_live = 0x7f0300aa;

		public static final int study_item_video = 0x7f0300ab;

		public static final int study_item_zyb = 0x7f0300ac;

		public static final int study_layout_choice = 0x7f0300ad;

		public static final int study_layout_dynhead = 0x7f0300ae;

		public static final int study_layout_input = 0x7f0300af;

		public static final int study_layout_list = 0x7f0300b0;

		public static final int study_layout_livehead = 0x7f0300b1;

		public static final int study_layout_recharge_dialog = 0x7f0300b2;

		public static final int tag_tv = 0x7f0300b3;
	}

	public static final class menu {

		public static final int em_context_contact_list = 0x7f0b0000;

		public static final int em_context_tab_contact = 0x7f0b0001;

		public static final int em_delete_contact = 0x7f0b0002;

		public static final int em_delete_message = 0x7f0b0003;

		public static final int em_remove_from_blacklist = 0x7f0b0004;
	}

	public static final class raw {

		public static final int comments = 0x7f050000;
	}

	public static final class string {

		public static final int Add_a_button_was_clicked = 0x7f0600c6;

		public static final int Add_a_friend = 0x7f06008c;

		public static final int Add_group_members_fail = 0x7f0600bf;

		public static final int Agree_with_failure = 0x7f060107;

		public static final int Agreed_to_your_group_chat_application = 0x7f0600de;

		public static final int Application_and_notify = 0x7f06005e;

		public static final int Apply_to_the_group_of = 0x7f060101;

		public static final int Are_agree_with = 0x7f060104;

		public static final int Are_connected_to_each_other = 0x7f0600f2;

		public static final int Are_logged_out = 0x7f0600ed;

		public static final int Are_moving_to_blacklist = 0x7f0600bb;

		public static final int Are_refuse_with = 0x7f060156;

		public static final int Are_removed = 0x7f0600c8;

		public static final int Cant_chat_with_yourself = 0x7f0600ac;

		public static final int Change_the_group_name = 0x7f06010f;

		public static final int Confirm_password_cannot_be_empty = 0x7f0600e7;

		public static final int Connection_failure = 0x7f0600f7;

		public static final int Current_version = 0x7f060066;

		public static final int Delete_failed = 0x7f0600ae;

		public static final int Delete_the_contact = 0x7f06010d;

		public static final int Did_not_download = 0x7f0600fe;

		public static final int Dissolve_group_chat_tofail = 0x7f0600be;

		public static final int Download_the_pictures = 0x7f0600ee;

		public static final int Download_the_pictures_new = 0x7f0600ef;

		public static final int Empty_the_chat_record = 0x7f060070;

		public static final int Exit_the_group_chat = 0x7f060088;

		public static final int Exit_the_group_chat_failure = 0x7f0600bd;

		public static final int Failed_to_create_groups = 0x7f0600e3;

		public static final int Failed_to_download_file = 0x7f0600f0;

		public static final int Failed_to_get_group_chat_information = 0x7f0600ca;

		public static final int Failed_to_join_the_group_chat = 0x7f0600cf;

		public static final int File_does_not_exist = 0x7f0600a1;

		public static final int Group_chat = 0x7f060084;

		public static final int Group_chat_information = 0x7f060073;

		public static final int Group_chat_profile = 0x7f06006b;

		public static final int Group_name_cannot_be_empty = 0x7f0600e1;

		public static final int Group_of_Lord = 0x7f060074;

		public static final int Hands_free = 0x7f06007e;

		public static final int Has_agreed_to = 0x7f060102;

		public static final int Has_agreed_to_your_friend_request = 0x7f0600ff;

		public static final int Has_been_cancelled = 0x7f06009c;

		public static final int Has_refused_to = 0x7f060103;

		public static final int Have_downloaded = 0x7f0600fd;

		public static final int In_the_call = 0x7f0600f5;

		public static final int Into_the_blacklist = 0x7f0600fc;

		public static final int Introduction = 0x7f060075;

		public static final int Invite_you_to_join_a_group_chat = 0x7f0600dd;

		public static final int Is_download_voice_click_later = 0x7f060108;

		public static final int Is_landing = 0x7f0600d5;

		public static final int Is_moved_into_blacklist = 0x7f0600af;

		public static final int Is_not_yet_connected_to_the_server = 0x7f0600f3;

		public static final int Is_sending_a_request = 0x7f0600cb;

		public static final int Is_the_registered = 0x7f0600e9;

		public static final int Is_to_create_a_group_chat = 0x7f0600e2;

		public static final int Is_unblock = 0x7f0600c0;

		public static final int Join_the_group_chat = 0x7f0600ce;

		public static final int Log_Upload_failed = 0x7f0600b1;

		public static final int Log_uploaded_successfully = 0x7f0600b0;

		public static final int Login_failed = 0x7f0600d8;

		public static final int Logoff_notification = 0x7f0600df;

		public static final int Making_sure_your_location = 0x7f060090;

		public static final int Modify_the_group_name_successful = 0x7f0600b9;

		public static final int Move_into_blacklist_failure = 0x7f0600a9;

		public static final int Move_into_blacklist_success = 0x7f0600a8;

		public static final int Move_into_the_blacklist_new = 0x7f06010e;

		public static final int Network_error = 0x7f06008f;

		public static final int Not_Set = 0x7f060067;

		public static final int Open_group_chat = 0x7f06006e;

		public static final int Open_group_members_invited = 0x7f06006d;

		public static final int Open_the_equipment_failure = 0x7f0600e6;

		public static final int Password_cannot_be_empty = 0x7f0600d3;

		public static final int Please_enter_a_username = 0x7f060089;

		public static final int Recording_without_permission = 0x7f0600a5;

		public static final int Refuse_with_failure = 0x7f060157;

		public static final int Refused = 0x7f060096;

		public static final int Registered_successfully = 0x7f0600ea;

		public static final int Registration_failed = 0x7f060154;

		public static final int Remove_the_notification = 0x7f0600e0;

		public static final int Removed_from_the_failure = 0x7f060093;

		public static final int Request_add_buddy_failure = 0x7f06008e;

		public static final int Request_to_add_you_as_a_friend = 0x7f060100;

		public static final int Request_to_join = 0x7f0600cc;

		public static final int Select_the_contact = 0x7f060072;

		public static final int Send_the_following_pictures = 0x7f060109;

		public static final int Send_voice_need_sdcard_support = 0x7f0600a4;

		public static final int Shielding_of_the_message = 0x7f060071;

		public static final int Sync_Groups_From_Server = 0x7f060137;

		public static final int The_delete_button_is_clicked = 0x7f0600c5;

		public static final int The_file_is_not_greater_than_10_m = 0x7f0600a2;

		public static final int The_new_group_chat = 0x7f060069;

		public static final int The_other_is_hang_up = 0x7f0600fa;

		public static final int The_other_is_not_online = 0x7f060098;

		public static final int The_other_is_on_the_phone = 0x7f060099;

		public static final int The_other_is_on_the_phone_please = 0x7f0600f9;

		public static final int The_other_party_did_not_answer = 0x7f06009a;

		public static final int The_other_party_did_not_answer_new = 0x7f0600fb;

		public static final int The_other_party_has_refused_to = 0x7f060097;

		public static final int The_other_party_is_not_online = 0x7f0600f8;

		public static final int The_other_party_refused_to_accept = 0x7f0600f6;

		public static final int The_recording_time_is_too_short = 0x7f0600a6;

		public static final int The_video_to_start = 0x7f0600e4;

		public static final int This_user_is_already_your_friend = 0x7f06008b;

		public static final int To_join_the_chat = 0x7f060076;

		public static final int Two_input_password = 0x7f0600e8;

		public static final int Upload_the_log = 0x7f060068;

		public static final int User_already_exists = 0x7f0600ec;

		public static final int User_name_cannot_be_empty = 0x7f0600d2;

		public static final int Version_number_is_wrong = 0x7f0600f1;

		public static final int Video_footage = 0x7f0600d1;

		public static final int Whether_the_public = 0x7f06006c;

		public static final int Whether_to_empty_all_chats = 0x7f0600a3;

		public static final int Whether_to_send = 0x7f0600e5;

		public static final int accept_join_group = 0x7f06014d;

		public static final int action_settings = 0x7f060001;

		public static final int adaptive_video_encode = 0x7f06015a;

		public static final int add_friend = 0x7f060061;

		public static final int add_public_chat_room = 0x7f060136;

		public static final int add_public_group_chat = 0x7f060111;

		public static final int address_book = 0x7f06005b;

		public static final int agree = 0x7f060083;

		public static final int all_members = 0x7f06010c;

		public static final int answer = 0x7f060080;

		public static final int app_name = 0x7f060000;

		public static final int app_slogon = 0x7f06013e;

		public static final int are_empty_group_of_news = 0x7f0600b7;

		public static final int at_your_in_group = 0x7f06014f;

		public static final int attach_file = 0x7f06001d;

		public static final int attach_location = 0x7f06001b;

		public static final int attach_picture = 0x7f060019;

		public static final int attach_smile = 0x7f060018;

		public static final int attach_take_pic = 0x7f06001a;

		public static final int attach_video = 0x7f06001c;

		public static final int attach_video_call = 0x7f06001f;

		public static final int attach_voice_call = 0x7f06001e;

		public static final int auto_accept_group_invitation = 0x7f060159;

		public static final int back = 0x7f060014;

		public static final int be_removing = 0x7f060094;

		public static final int being_added = 0x7f0600b4;

		public static final int black_item = 0x7f060063;

		public static final int blacklist = 0x7f06006f;

		public static final int book_black = 0x7f060059;

		public static final int button_add = 0x7f060047;

		public static final int button_cancel = 0x7f060044;

		public static final int button_logout = 0x7f060031;

		public static final int button_pushtotalk = 0x7f060016;

		public static final int button_save = 0x7f060045;

		public static final int button_search = 0x7f060046;

		public static final int button_send = 0x7f060017;

		public static final int button_uploadlog = 0x7f060032;

		public static final int call_duration = 0x7f060095;

		public static final int call_option = 0x7f060148;

		public static final int call_version_inconsistent = 0x7f060151;

		public static final int can_not_connect_chat_server_connection = 0x7f0600db;

		public static final int cancel = 0x7f060034;

		public static final int cancel_sending_danmakus = 0x7f060009;

		public static final int cant_find_pictures = 0x7f0600a0;

		public static final int capture_image = 0x7f060142;

		public static final int change_the_group_name_failed_please = 0x7f0600ba;

		public static final int chat_room = 0x7f060085;

		public static final int chatroom_allow_owner_leave = 0x7f060115;

		public static final int chatset = 0x7f060057;

		public static final int chatting_is_dissolution = 0x7f0600b6;

		public static final int clear_all_records = 0x7f060037;

		public static final int clear_records = 0x7f060036;

		public static final int confirm_forward_to = 0x7f06004c;

		public static final int confirm_resend = 0x7f06002c;

		public static final int confirm_the_members = 0x7f0600c9;

		public static final int confirmpassword = 0x7f06007b;

		public static final int connect_conflict = 0x7f060052;

		public static final int connect_failuer_toast = 0x7f06002d;

		public static final int copy = 0x7f06002f;

		public static final int copy_message = 0x7f060027;

		public static final int delete = 0x7f06002a;

		public static final int delete_contact = 0x7f060162;

		public static final int delete_conversation = 0x7f060026;

		public static final int delete_conversation_messages = 0x7f060025;

		public static final int delete_message = 0x7f060024;

		public static final int delete_msg_when_exit_group = 0x7f060158;

		public static final int delete_video = 0x7f060029;

		public static final int delete_voice = 0x7f060028;

		public static final int deleting = 0x7f0600ad;

		public static final int diagnose = 0x7f060064;

		public static final int did_not_answer = 0x7f06009b;

		public static final int direct_call = 0x7f060105;

		public static final int disconnected = 0x7f060173;

		public static final int dismiss_group = 0x7f060110;

		public static final int dissolution_group_hint = 0x7f060050;

		public static final int dl_cancel = 0x7f06012d;

		public static final int dl_msg_local_upload = 0x7f060128;

		public static final int dl_msg_take_photo = 0x7f060129;

		public static final int dl_ok = 0x7f06012c;

		public static final int dl_title_upload_photo = 0x7f060127;

		public static final int dl_update_nick = 0x7f06012f;

		public static final int dl_update_photo = 0x7f060130;

		public static final int dl_waiting = 0x7f060131;

		public static final int downwaiting = 0x7f06007c;

		public static final int dynamic_expression = 0x7f060040;

		public static final int em_user_remove = 0x7f060144;

		public static final int emojicon_test_name = 0x7f060150;

		public static final int engine_not_initialized = 0x7f060181;

		public static final int error_send_invalid_content = 0x7f06011d;

		public static final int error_send_not_in_the_group = 0x7f06011e;

		public static final int exit_group = 0x7f060051;

		public static final int exit_group_hint = 0x7f06004f;

		public static final int expression = 0x7f060092;

		public static final int failed_open_camera = 0x7f060177;

		public static final int failed_open_microphone = 0x7f060178;

		public static final int failed_to_connect_rtc_server = 0x7f060184;

		public static final int failed_to_load_data = 0x7f060120;

		public static final int failed_to_move_into = 0x7f0600bc;

		public static final int failed_to_publish_av_to_rtc = 0x7f060179;

		public static final int failed_to_start_conference = 0x7f06016a;

		public static final int failed_to_start_streaming = 0x7f060169;

		public static final int file = 0x7f06003f;

		public static final int forward = 0x7f060030;

		public static final int get_failed_please_check = 0x7f0600b2;

		public static final int gorup_not_found = 0x7f060112;

		public static final int gravity_center = 0x7f06018e;

		public static final int gravity_left = 0x7f06018d;

		public static final int gravity_right = 0x7f06018f;

		public static final int group_chat = 0x7f060060;

		public static final int group_id = 0x7f060116;

		public static final int group_is_blocked = 0x7f0600c2;

		public static final int group_name = 0x7f06006a;

		public static final int group_nick = 0x7f06015d;

		public static final int group_not_existed = 0x7f06011a;

		public static final int group_not_found = 0x7f060149;

		public static final int group_of_shielding = 0x7f0600c3;

		public static final int group_owner = 0x7f06015e;

		public static final int group_search_failed = 0x7f06011b;

		public static final int hang_up = 0x7f06007f;

		public static final int hanging_up = 0x7f060122;

		public static final int have_connected_with = 0x7f0600f4;

		public static final int have_you_removed = 0x7f0600da;

		public static final int hide_danmaku = 0x7f060002;

		public static final int illegal_user_name = 0x7f060123;

		public static final int input_new_nick_hint = 0x7f060118;

		public static final int invite_join_group = 0x7f060155;

		public static final int io_error = 0x7f06017d;

		public static final int is_down_please_wait = 0x7f060087;

		public static final int is_modify_the_group_name = 0x7f0600b8;

		public static final int is_quit_the_group_chat = 0x7f0600b5;

		public static final int join_need_owner_approval = 0x7f06014a;

		public static final int join_public_group = 0x7f060114;

		public static final int join_room_failed = 0x7f060183;

		public static final int list_is_for = 0x7f0600d6;

		public static final int loading_more = 0x7f060163;

		public static final int location_message = 0x7f060039;

		public static final int location_prefix = 0x7f06003b;

		public static final int location_recv = 0x7f060038;

		public static final int login = 0x7f060077;

		public static final int login_failure_failed = 0x7f0600d7;

		public static final int logout = 0x7f06004d;

		public static final int logout_hint = 0x7f06004e;

		public static final int main_index_1 = 0x7f060164;

		public static final int main_index_2 = 0x7f060165;

		public static final int main_index_3 = 0x7f060166;

		public static final int main_index_4 = 0x7f060167;

		public static final int main_index_5 = 0x7f060168;

		public static final int messages_are_empty = 0x7f060152;

		public static final int move_out_backlist = 0x7f060117;

		public static final int move_up_to_cancel = 0x7f060021;

		public static final int mute = 0x7f06007d;

		public static final int mute_must_in_streaming_status = 0x7f06017a;

		public static final int network_anomalies = 0x7f0600eb;

		public static final int network_disconnected = 0x7f06017e;

		public static final int network_isnot_available = 0x7f060049;

		public static final int network_unavailable = 0x7f06002e;

		public static final int network_unstable = 0x7f060160;

		public static final int newchat = 0x7f060082;

		public static final int newnotify = 0x7f060055;

		public static final int nickname = 0x7f060126;

		public static final int nickname_description = 0x7f06011c;

		public static final int no_call_data = 0x7f060161;

		public static final int no_more_messages = 0x7f060113;

		public static final int not_add_myself = 0x7f06008a;

		public static final int not_connect_to_server = 0x7f06009e;

		public static final int not_delete_myself = 0x7f0600c7;

		public static final int not_download = 0x7f060086;

		public static final int not_join_room = 0x7f060182;

		public static final int notify = 0x7f060054;

		public static final int now_refresh_list = 0x7f06005d;

		public static final int offline_call_push = 0x7f06015b;

		public static final int ok = 0x7f060033;

		public static final int password = 0x7f060079;

		public static final int pause_danmaku = 0x7f060004;

		public static final int people = 0x7f0600b3;

		public static final int picture = 0x7f06003d;

		public static final int please_check = 0x7f060091;

		public static final int please_set_the_current = 0x7f0600d4;

		public static final int pls_input_room_name = 0x7f060187;

		public static final int prepare_tips = 0x7f060176;

		public static final int prepare_title = 0x7f060175;

		public static final int preparing = 0x7f060172;

		public static final int prompt = 0x7f060035;

		public static final int pull_to_refresh_from_bottom_pull_label = 0x7f06000f;

		public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f060011;

		public static final int pull_to_refresh_from_bottom_release_label = 0x7f060010;

		public static final int pull_to_refresh_pull_label = 0x7f06000c;

		public static final int pull_to_refresh_refreshing_label = 0x7f06000e;

		public static final int pull_to_refresh_release_label = 0x7f06000d;

		public static final int push_nick = 0x7f060065;

		public static final int ready = 0x7f060170;

		public static final int receive_the_passthrough = 0x7f0600d9;

		public static final int recoding_fail = 0x7f06004a;

		public static final int record_finish_toast = 0x7f060143;

		public static final int recording_video = 0x7f06003a;

		public static final int refreshing_group_list = 0x7f06011f;

		public static final int refuse = 0x7f06014c;

		public static final int refuse_join_group = 0x7f06014e;

		public static final int register = 0x7f06007a;

		public static final int registration_failed_without_permission = 0x7f060153;

		public static final int relay_call = 0x7f060106;

		public static final int release = 0x7f06000a;

		public static final int release_to_cancel = 0x7f060022;

		public static final int remove_group_of = 0x7f0600c1;

		public static final int resend = 0x7f06002b;

		public static final int resume_danmaku = 0x7f060005;

		public static final int robot_chat = 0x7f060124;

		public static final int rotate = 0x7f06000b;

		public static final int save = 0x7f060015;

		public static final int save_new_nickname = 0x7f06005f;

		public static final int sd_card_does_not_exist = 0x7f06009f;

		public static final int search = 0x7f060062;

		public static final int search_contanier = 0x7f06013f;

		public static final int search_header = 0x7f060048;

		public static final int search_new = 0x7f06010a;

		public static final int search_pubic_group = 0x7f060119;

		public static final int searching = 0x7f060121;

		public static final int select_contacts = 0x7f06004b;

		public static final int send_danmaku = 0x7f060006;

		public static final int send_danmaku_image_text = 0x7f060007;

		public static final int send_danmakus = 0x7f060008;

		public static final int send_fail = 0x7f060023;

		public static final int send_failure_please = 0x7f0600a7;

		public static final int send_successful = 0x7f06008d;

		public static final int send_the_request_is = 0x7f0600cd;

		public static final int serach_group_message = 0x7f06014b;

		public static final int server_not_configure = 0x7f060188;

		public static final int session = 0x7f06005a;

		public static final int set = 0x7f060053;

		public static final int set_custom_appkey = 0x7f060146;

		public static final int set_custom_server = 0x7f060147;

		public static final int setting = 0x7f06005c;

		public static final int setting_nickname = 0x7f06012b;

		public static final int shake = 0x7f060056;

		public static final int show_danmaku = 0x7f060003;

		public static final int start_conference = 0x7f06016d;

		public static final int start_streaming = 0x7f06016b;

		public static final int stop_conference = 0x7f06016e;

		public static final int stop_record = 0x7f060140;

		public static final int stop_streaming = 0x7f06016c;

		public static final int stream_state_not_ready = 0x7f060174;

		public static final int streaming = 0x7f060171;

		public static final int streaming_stopping = 0x7f06016f;

		public static final int success_publish_audio_to_rtc = 0x7f06017c;

		public static final int success_publish_video_to_rtc = 0x7f06017b;

		public static final int sure_to_empty_this = 0x7f0600c4;

		public static final int switch_camera = 0x7f060141;

		public static final int temporary_does_not = 0x7f0600d0;

		public static final int text_ack_msg = 0x7f060012;

		public static final int text_delivered_msg = 0x7f060013;

		public static final int the_current_group = 0x7f0600ab;

		public static final int the_current_network = 0x7f0600dc;

		public static final int title_user_profile = 0x7f060125;

		public static final int toast_nick_not_isnull = 0x7f06012e;

		public static final int toast_no_support = 0x7f06012a;

		public static final int toast_updatenick_fail = 0x7f060133;

		public static final int toast_updatenick_success = 0x7f060132;

		public static final int toast_updatephoto_fail = 0x7f060135;

		public static final int toast_updatephoto_success = 0x7f060134;

		public static final int unable_to_connect = 0x7f060081;

		public static final int unable_to_get_loaction = 0x7f06009d;

		public static final int update_black_list = 0x7f060139;

		public static final int update_black_list_failed = 0x7f06013c;

		public static final int update_contact_list = 0x7f060138;

		public static final int update_contact_list_failed = 0x7f06013b;

		public static final int update_groups = 0x7f06013a;

		public static final int update_groups_failed = 0x7f06013d;

		public static final int user_already_in_contactlist = 0x7f06015c;

		public static final int user_card = 0x7f060020;

		public static final int user_forbidden = 0x7f060145;

		public static final int user_join_conference = 0x7f06017f;

		public static final int user_join_other_where = 0x7f060185;

		public static final int user_kickout_by_host = 0x7f060186;

		public static final int user_leave_conference = 0x7f060180;

		public static final int user_name = 0x7f060078;

		public static final int user_removed_from_group = 0x7f06015f;

		public static final int video = 0x7f06003e;

		public static final int video_call = 0x7f060043;

		public static final int viewpager_indicator = 0x7f06018c;

		public static final int voice = 0x7f06003c;

		public static final int voice_call = 0x7f060042;

		public static final int voice_prefix = 0x7f060041;

		public static final int were_mentioned = 0x7f06010b;

		public static final int yangshengqi = 0x7f060058;

		public static final int you_are_group = 0x7f0600aa;

		public static final int zeffect_recordbutton_finger_up_to_cancal_send = 0x7f060189;

		public static final int zeffect_recordbutton_releasing_finger_to_cancal_send = 0x7f06018a;

		public static final int zeffect_recordbutton_time_too_short = 0x7f06018b;
	}

	public static final class style {

		public static final int AnimBottom = 0x7f080007;

		public static final int AnimBottom_2 = 0x7f080018;

		public static final int AnimFade = 0x7f080005;

		public static final int AnimFade2 = 0x7f080006;

		public static final int AnimHead = 0x7f08000a;

		public static final int AnimTop = 0x7f080008;

		public static final int AnimTop2 = 0x7f080009;

		public static final int Anim_style = 0x7f08000b;

		public static final int Anim_style2 = 0x7f08000c;

		public static final int AppBaseTheme = 0x7f080000;

		public static final int AppTheme = 0x7f080001;

		public static final int GridPasswordView = 0x7f08001a;

		public static final int GridPasswordView_Divider = 0x7f08001d;

		public static final int GridPasswordView_EditText = 0x7f08001c;

		public static final int GridPasswordView_TextView = 0x7f08001b;

		public static final int HeadScale = 0x7f080013;

		public static final int MyAlertDialog = 0x7f080010;

		public static final int MyDialogStyle = 0x7f08000f;

		public static final int MyDialogStyleBottom = 0x7f080011;

		public static final int MyDialogStyleTop = 0x7f080012;

		public static final int PopupAnimation = 0x7f080019;

		public static final int bottom_line_edit_text_style = 0x7f080015;

		public static final int chat_content_date_style = 0x7f080002;

		public static final int chat_text_date_style = 0x7f080004;

		public static final int chat_text_name_style = 0x7f080003;

		public static final int devide_line_eee = 0x7f080014;

		public static final int dialogActivty = 0x7f08001f;

		public static final int dialog_load = 0x7f080016;

		public static final int horizontal_slide = 0x7f08000d;

		public static final int navigation_bottom_radio = 0x7f080017;

		public static final int nornal_style = 0x7f08000e;

		public static final int tallerBarStyle = 0x7f08001e;
	}

	public static final class styleable {

		public static final int[] AndroidTagView = {0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a,
				0x7f01004b, 0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f, 0x7f010050, 0x7f010051, 0x7f010052,
				0x7f010053, 0x7f010054, 0x7f010055, 0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059, 0x7f01005a,
				0x7f01005b, 0x7f01005c, 0x7f01005d, 0x7f01005e, 0x7f01005f, 0x7f010060, 0x7f010061, 0x7f010062,
				0x7f010063, 0x7f010064, 0x7f010065};

		public static final int AndroidTagView_container_background_color = 0x00000005;

		public static final int AndroidTagView_container_border_color = 0x00000004;

		public static final int AndroidTagView_container_border_radius = 0x00000003;

		public static final int AndroidTagView_container_border_width = 0x00000002;

		public static final int AndroidTagView_container_drag_sensitivity = 0x00000007;

		public static final int AndroidTagView_container_enable_drag = 0x00000006;

		public static final int AndroidTagView_container_gravity = 0x00000009;

		public static final int AndroidTagView_container_max_lines = 0x00000008;

		public static final int AndroidTagView_horizontal_interval = 0x00000001;

		public static final int AndroidTagView_tag_background_color = 0x00000012;

		public static final int AndroidTagView_tag_bd_distance = 0x0000000f;

		public static final int AndroidTagView_tag_border_color = 0x00000011;

		public static final int AndroidTagView_tag_border_width = 0x0000000a;

		public static final int AndroidTagView_tag_clickable = 0x00000014;

		public static final int AndroidTagView_tag_corner_radius = 0x0000000b;

		public static final int AndroidTagView_tag_cross_area_padding = 0x0000001e;

		public static final int AndroidTagView_tag_cross_color = 0x0000001c;

		public static final int AndroidTagView_tag_cross_line_width = 0x0000001d;

		public static final int AndroidTagView_tag_cross_width = 0x0000001b;

		public static final int AndroidTagView_tag_enable_cross = 0x0000001a;

		public static final int AndroidTagView_tag_horizontal_padding = 0x0000000c;

		public static final int AndroidTagView_tag_max_length = 0x00000013;

		public static final int AndroidTagView_tag_ripple_alpha = 0x00000018;

		public static final int AndroidTagView_tag_ripple_color = 0x00000017;

		public static final int AndroidTagView_tag_ripple_duration = 0x00000019;

		public static final int AndroidTagView_tag_support_letters_rlt = 0x0000001f;

		public static final int AndroidTagView_tag_text_color = 0x00000010;

		public static final int AndroidTagView_tag_text_direction = 0x00000016;

		public static final int AndroidTagView_tag_text_size = 0x0000000e;

		public static final int AndroidTagView_tag_theme = 0x00000015;

		public static final int AndroidTagView_tag_vertical_padding = 0x0000000d;

		public static final int AndroidTagView_vertical_interval = 0x00000000;

		public static final int[] CircleImageView = {0x7f010038, 0x7f010039};

		public static final int CircleImageView_border_color = 0x00000001;

		public static final int CircleImageView_border_width = 0x00000000;

		public static final int[] ContactItemView = {0x7f010032, 0x7f010033};

		public static final int ContactItemView_contactItemImage = 0x00000000;

		public static final int ContactItemView_contactItemName = 0x00000001;

		public static final int[] CursorView = {0x7f01003a};

		public static final int CursorView_cursorViewcount = 0x00000000;

		public static final int[] EaseChatExtendMenu = {0x7f010024};

		public static final int EaseChatExtendMenu_numColumns = 0x00000000;

		public static final int[] EaseChatMessageList = {0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016};

		public static final int EaseChatMessageList_msgListMyBubbleBackground = 0x00000000;

		public static final int EaseChatMessageList_msgListOtherBubbleBackground = 0x00000001;

		public static final int EaseChatMessageList_msgListShowUserAvatar = 0x00000002;

		public static final int EaseChatMessageList_msgListShowUserNick = 0x00000003;

		public static final int[] EaseContactList = {0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021};

		public static final int EaseContactList_ctsListInitialLetterBg = 0x00000003;

		public static final int EaseContactList_ctsListInitialLetterColor = 0x00000004;

		public static final int EaseContactList_ctsListPrimaryTextColor = 0x00000000;

		public static final int EaseContactList_ctsListPrimaryTextSize = 0x00000001;

		public static final int EaseContactList_ctsListShowSiderBar = 0x00000002;

		public static final int[] EaseConversationList = {0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
				0x7f01001b, 0x7f01001c};

		public static final int EaseConversationList_cvsListPrimaryTextColor = 0x00000000;

		public static final int EaseConversationList_cvsListPrimaryTextSize = 0x00000003;

		public static final int EaseConversationList_cvsListSecondaryTextColor = 0x00000001;

		public static final int EaseConversationList_cvsListSecondaryTextSize = 0x00000004;

		public static final int EaseConversationList_cvsListTimeTextColor = 0x00000002;

		public static final int EaseConversationList_cvsListTimeTextSize = 0x00000005;

		public static final int[] EaseEmojiconMenu = {0x7f010022, 0x7f010023};

		public static final int EaseEmojiconMenu_bigEmojiconRows = 0x00000000;

		public static final int EaseEmojiconMenu_emojiconColumns = 0x00000001;

		public static final int[] EaseImageView = {0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030,
				0x7f010031};

		public static final int EaseImageView_ease_border_color = 0x00000000;

		public static final int EaseImageView_ease_border_width = 0x00000001;

		public static final int EaseImageView_ease_press_alpha = 0x00000002;

		public static final int EaseImageView_ease_press_color = 0x00000003;

		public static final int EaseImageView_ease_radius = 0x00000004;

		public static final int EaseImageView_ease_shape_type = 0x00000005;

		public static final int[] EaseSwitchButton = {0x7f010029, 0x7f01002a, 0x7f01002b};

		public static final int EaseSwitchButton_switchCloseImage = 0x00000001;

		public static final int EaseSwitchButton_switchOpenImage = 0x00000000;

		public static final int EaseSwitchButton_switchStatus = 0x00000002;

		public static final int[] EaseTitleBar = {0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028};

		public static final int EaseTitleBar_titleBarBackground = 0x00000003;

		public static final int EaseTitleBar_titleBarLeftImage = 0x00000001;

		public static final int EaseTitleBar_titleBarRightImage = 0x00000002;

		public static final int EaseTitleBar_titleBarTitle = 0x00000000;

		public static final int[] HorizontalListView = {0x010100e0, 0x01010129, 0x010103a5, 0x7f01003b};

		public static final int HorizontalListView_android_divider = 0x00000001;

		public static final int HorizontalListView_android_fadingEdgeLength = 0x00000000;

		public static final int HorizontalListView_android_requiresFadingEdge = 0x00000002;

		public static final int HorizontalListView_dividerWidth = 0x00000003;

		public static final int[] PullToRefresh = {0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
				0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,
				0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012};

		public static final int PullToRefresh_ptrAdapterViewBackground = 0x00000010;

		public static final int PullToRefresh_ptrAnimationStyle = 0x0000000c;

		public static final int PullToRefresh_ptrDrawable = 0x00000006;

		public static final int PullToRefresh_ptrDrawableBottom = 0x00000012;

		public static final int PullToRefresh_ptrDrawableEnd = 0x00000008;

		public static final int PullToRefresh_ptrDrawableStart = 0x00000007;

		public static final int PullToRefresh_ptrDrawableTop = 0x00000011;

		public static final int PullToRefresh_ptrHeaderBackground = 0x00000001;

		public static final int PullToRefresh_ptrHeaderSubTextColor = 0x00000003;

		public static final int PullToRefresh_ptrHeaderTextAppearance = 0x0000000a;

		public static final int PullToRefresh_ptrHeaderTextColor = 0x00000002;

		public static final int PullToRefresh_ptrListViewExtrasEnabled = 0x0000000e;

		public static final int PullToRefresh_ptrMode = 0x00000004;

		public static final int PullToRefresh_ptrOverScroll = 0x00000009;

		public static final int PullToRefresh_ptrRefreshableViewBackground = 0x00000000;

		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 0x0000000f;

		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 0x0000000d;

		public static final int PullToRefresh_ptrShowIndicator = 0x00000005;

		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 0x0000000b;

		public static final int[] SwitchButton = {0x7f010044, 0x7f010045};

		public static final int SwitchButton_bmHeight = 0x00000001;

		public static final int SwitchButton_bmWidth = 0x00000000;

		public static final int[] TagFlowLayout = {0x7f010066, 0x7f010067, 0x7f010068};

		public static final int TagFlowLayout_auto_select_effect = 0x00000000;

		public static final int TagFlowLayout_gravity = 0x00000002;

		public static final int TagFlowLayout_max_select = 0x00000001;

		public static final int[] TitleBar = {0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037};

		public static final int TitleBar_titleBarBackground_st = 0x00000003;

		public static final int TitleBar_titleBarLeftImage_st = 0x00000001;

		public static final int TitleBar_titleBarRightImage_st = 0x00000002;

		public static final int TitleBar_titleBarTitle_st = 0x00000000;

		public static final int[] gridPasswordView = {0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040,
				0x7f010041, 0x7f010042, 0x7f010043};

		public static final int gridPasswordView_gridColor = 0x00000003;

		public static final int gridPasswordView_lineColors = 0x00000002;

		public static final int gridPasswordView_lineWidth = 0x00000004;

		public static final int gridPasswordView_passwordLength = 0x00000005;

		public static final int gridPasswordView_passwordTransformation = 0x00000006;

		public static final int gridPasswordView_passwordType = 0x00000007;

		public static final int gridPasswordView_textColor = 0x00000000;

		public static final int gridPasswordView_textSize = 0x00000001;
	}
}
