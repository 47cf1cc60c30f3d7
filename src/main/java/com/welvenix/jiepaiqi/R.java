package com.welvenix.jiepaiqi;

public final class R {
    private R() {}

    public static final class anim {
        public static final int anim_loading = 0x7f01000c;

        private anim() {}
    }

    public static final class attr {
        public static final int civ_border_color = 0x7f0300a1;
        public static final int civ_border_overlay = 0x7f0300a2;
        public static final int civ_border_width = 0x7f0300a3;
        public static final int civ_fill_color = 0x7f0300a4;
        public static final int isLoop = 0x7f0301a7;
        public static final int itemVisibleNum = 0x7f0301c1;
        public static final int lineColor = 0x7f03020d;
        public static final int lineSpaceingDimens = 0x7f03020f;
        public static final int textColorCenter = 0x7f030335;
        public static final int textColorOuter = 0x7f030336;
        public static final int textSizeCenter = 0x7f03033c;
        public static final int textSizeOuter = 0x7f03033d;
        public static final int wheelGravity = 0x7f030389;

        private attr() {}
    }

    public static final class color {
        public static final int action_bar_button_pressed = 0x7f05001b;
        public static final int amber = 0x7f05001c;
        public static final int blue = 0x7f050023;
        public static final int blue_gray = 0x7f050024;
        public static final int brown = 0x7f05002b;
        public static final int btn_color = 0x7f05002c;
        public static final int cmmon_gray = 0x7f050034;
        public static final int colorAccent = 0x7f050035;
        public static final int colorPrimary = 0x7f050036;
        public static final int colorPrimaryDark = 0x7f050037;
        public static final int color_bdbdbd = 0x7f050038;
        public static final int color_blue = 0x7f050039;
        public static final int color_e0e0e0 = 0x7f05003a;
        public static final int color_e84e40 = 0x7f05003b;
        public static final int color_f36c60 = 0x7f05003c;
        public static final int commom_brown_middle = 0x7f05003d;
        public static final int commom_brown_tint = 0x7f05003e;
        public static final int commom_gray = 0x7f05003f;
        public static final int commom_gray_deep = 0x7f050040;
        public static final int commom_gray_deep_75 = 0x7f050041;
        public static final int commom_gray_middle = 0x7f050042;
        public static final int commom_gray_tint = 0x7f050043;
        public static final int commom_gray_tint_e1 = 0x7f050044;
        public static final int common_background_color = 0x7f050045;
        public static final int common_black = 0x7f050046;
        public static final int common_black_2f = 0x7f050047;
        public static final int common_black_39 = 0x7f050048;
        public static final int common_black_53 = 0x7f050049;
        public static final int common_black_translucent = 0x7f05004a;
        public static final int common_black_translucent_45 = 0x7f05004b;
        public static final int common_black_translucent_66 = 0x7f05004c;
        public static final int common_black_translucent_75 = 0x7f05004d;
        public static final int common_blue = 0x7f05004e;
        public static final int common_gray_ea = 0x7f05004f;
        public static final int common_gray_ee = 0x7f050050;
        public static final int common_light_blue = 0x7f050051;
        public static final int common_light_blue_tint = 0x7f050052;
        public static final int common_light_blue_tint_66 = 0x7f050053;
        public static final int common_light_gray = 0x7f050054;
        public static final int common_light_gray_de = 0x7f050055;
        public static final int common_light_red = 0x7f050056;
        public static final int common_o_gray = 0x7f050057;
        public static final int common_o_white = 0x7f050058;
        public static final int common_orange = 0x7f050059;
        public static final int common_orange_deep = 0x7f05005a;
        public static final int common_orange_deep_e4 = 0x7f05005b;
        public static final int common_orange_deep_tint = 0x7f05005c;
        public static final int common_orange_middle = 0x7f05005d;
        public static final int common_orange_tint = 0x7f05005e;
        public static final int common_red = 0x7f05005f;
        public static final int common_white = 0x7f050060;
        public static final int common_white_all = 0x7f050061;
        public static final int common_white_f7 = 0x7f050062;
        public static final int common_white_fd = 0x7f050063;
        public static final int common_white_translucent = 0x7f050064;
        public static final int common_white_translucent_00 = 0x7f050065;
        public static final int common_white_translucent_45 = 0x7f050066;
        public static final int common_white_translucent_75 = 0x7f050067;
        public static final int common_y_white = 0x7f050068;
        public static final int cyan = 0x7f050069;
        public static final int deep_orange = 0x7f05006a;
        public static final int deep_purple = 0x7f05006b;
        public static final int divider = 0x7f050096;
        public static final int gray = 0x7f05009b;
        public static final int gray9 = 0x7f05009c;
        public static final int green = 0x7f05009d;
        public static final int indigo = 0x7f0500a0;
        public static final int light_blue = 0x7f0500a1;
        public static final int light_green = 0x7f0500a2;
        public static final int lime = 0x7f0500a3;
        public static final int list_click_none = 0x7f0500a4;
        public static final int login_cancel_button_text = 0x7f0500a5;
        public static final int login_confirm_button_text = 0x7f0500a6;
        public static final int logout = 0x7f0500a7;
        public static final int mainColor = 0x7f0500a8;
        public static final int mainColor_t = 0x7f0500a9;
        public static final int mainColor_two = 0x7f0500aa;
        public static final int mainColor_yellow = 0x7f0500ab;
        public static final int main_gray = 0x7f0500ac;
        public static final int material_colorAccent = 0x7f0500b0;
        public static final int material_colorAccent1 = 0x7f0500b1;
        public static final int material_colorBlack = 0x7f0500b2;
        public static final int material_colorPrimary = 0x7f0500b3;
        public static final int material_colorPrimaryDark = 0x7f0500b4;
        public static final int music_selector = 0x7f050107;
        public static final int orange_ec = 0x7f05010a;
        public static final int permission = 0x7f05010b;
        public static final int photo_picker_background = 0x7f05010c;
        public static final int pink = 0x7f05010d;
        public static final int purple = 0x7f050116;
        public static final int tab_title_color = 0x7f050124;
        public static final int teal = 0x7f050125;
        public static final int text_color_light_gray = 0x7f050128;
        public static final int translucent = 0x7f05012b;

        private color() {}
    }

    public static final class dimen {
        public static final int center_offset = 0x7f060056;
        public static final int chart_begin_x = 0x7f060057;
        public static final int chart_begin_y = 0x7f060058;
        public static final int chart_right_pading = 0x7f060059;
        public static final int chart_right_real_pading = 0x7f06005a;
        public static final int common_drawable_padding = 0x7f06005c;
        public static final int common_height = 0x7f06005d;
        public static final int common_height_big = 0x7f06005e;
        public static final int common_height_large = 0x7f06005f;
        public static final int common_height_m_large = 0x7f060060;
        public static final int common_height_mid = 0x7f060061;
        public static final int common_height_mid_big = 0x7f060062;
        public static final int common_height_mid_large = 0x7f060063;
        public static final int common_height_s_tiny = 0x7f060064;
        public static final int common_height_small = 0x7f060065;
        public static final int common_height_small_big = 0x7f060066;
        public static final int common_height_small_large = 0x7f060067;
        public static final int common_height_ss_tiny = 0x7f060068;
        public static final int common_height_tiny = 0x7f060069;
        public static final int common_height_x_big = 0x7f06006a;
        public static final int common_height_x_large = 0x7f06006b;
        public static final int common_height_x_small = 0x7f06006c;
        public static final int common_height_xx__mid_big = 0x7f06006d;
        public static final int common_height_xx_big = 0x7f06006e;
        public static final int common_height_xx_large = 0x7f06006f;
        public static final int common_height_xx_mid_large = 0x7f060070;
        public static final int common_height_xxx_large = 0x7f060071;
        public static final int common_margin = 0x7f060072;
        public static final int common_margin_big = 0x7f060073;
        public static final int common_margin_large = 0x7f060074;
        public static final int common_margin_mid = 0x7f060075;
        public static final int common_margin_normal = 0x7f060076;
        public static final int common_margin_small = 0x7f060077;
        public static final int common_margin_tiny = 0x7f060078;
        public static final int common_margin_x_big = 0x7f060079;
        public static final int common_margin_x_large = 0x7f06007a;
        public static final int common_margin_x_mid_large = 0x7f06007b;
        public static final int common_margin_xx_big = 0x7f06007c;
        public static final int common_margin_xx_large = 0x7f06007d;
        public static final int common_margin_xxx_large = 0x7f06007e;
        public static final int common_padding = 0x7f06007f;
        public static final int common_padding_big = 0x7f060080;
        public static final int common_padding_large = 0x7f060081;
        public static final int common_padding_mid = 0x7f060082;
        public static final int common_padding_normal = 0x7f060083;
        public static final int common_padding_small = 0x7f060084;
        public static final int common_padding_tiny = 0x7f060085;
        public static final int common_padding_x_big = 0x7f060086;
        public static final int common_padding_x_large = 0x7f060087;
        public static final int common_padding_xx_large = 0x7f060088;
        public static final int common_padding_zero = 0x7f060089;
        public static final int common_width = 0x7f06008a;
        public static final int common_width_big = 0x7f06008b;
        public static final int common_width_large = 0x7f06008c;
        public static final int common_width_m_large = 0x7f06008d;
        public static final int common_width_mid = 0x7f06008e;
        public static final int common_width_mid_big = 0x7f06008f;
        public static final int common_width_s_tiny = 0x7f060090;
        public static final int common_width_small = 0x7f060091;
        public static final int common_width_small_large = 0x7f060092;
        public static final int common_width_ss_tiny = 0x7f060093;
        public static final int common_width_tiny = 0x7f060094;
        public static final int common_width_x_big = 0x7f060095;
        public static final int common_width_x_large = 0x7f060096;
        public static final int common_width_x_small = 0x7f060097;
        public static final int common_width_xx_large = 0x7f060098;
        public static final int corner_radius = 0x7f0600a0;
        public static final int corner_radius_big = 0x7f0600a1;
        public static final int corner_radius_max = 0x7f0600a2;
        public static final int corner_radius_small = 0x7f0600a3;
        public static final int count_text_offset = 0x7f0600a4;
        public static final int count_text_size = 0x7f0600a5;
        public static final int divider = 0x7f0600d8;
        public static final int divider_big = 0x7f0600d9;
        public static final int dot_height = 0x7f0600da;
        public static final int dot_width = 0x7f0600db;
        public static final int line_space = 0x7f0600e9;
        public static final int reck_height = 0x7f0601df;
        public static final int reck_subtractor = 0x7f0601e0;
        public static final int road_state_text_size = 0x7f0601e1;
        public static final int text_padding = 0x7f0601ee;
        public static final int text_size_big = 0x7f0601ef;
        public static final int text_size_large = 0x7f0601f0;
        public static final int text_size_mid = 0x7f0601f1;
        public static final int text_size_small = 0x7f0601f2;
        public static final int text_size_tip = 0x7f0601f3;
        public static final int text_size_title = 0x7f0601f4;
        public static final int text_size_x_large = 0x7f0601f5;
        public static final int text_size_x_mid = 0x7f0601f6;
        public static final int text_size_xx_large = 0x7f0601f7;
        public static final int title_height = 0x7f0601f8;
        public static final int title_height_content = 0x7f0601f9;
        public static final int title_height_small = 0x7f0601fa;
        public static final int title_margin = 0x7f0601fb;
        public static final int vertical_line_x = 0x7f060204;

        private dimen() {}
    }

    public static final class drawable {
        public static final int a_shape_red_bg = 0x7f070006;
        public static final int a_test_a = 0x7f070007;
        public static final int a_test_b = 0x7f070008;
        public static final int agree_bg = 0x7f070058;
        public static final int blue_bg = 0x7f07005b;
        public static final int dian_selector = 0x7f070069;
        public static final int first_page_corner = 0x7f07006a;
        public static final int first_page_corner_no = 0x7f07006b;
        public static final int first_page_select_bg = 0x7f07006c;
        public static final int gj_selected_bg = 0x7f07006d;
        public static final int gj_selected_no_bg = 0x7f07006e;
        public static final int gj_selector = 0x7f07006f;
        public static final int gray_bg = 0x7f070070;
        public static final int gray_button = 0x7f070071;
        public static final int gray_button_pressed = 0x7f070072;
        public static final int gray_layout_screen = 0x7f070073;
        public static final int gray_seekbar_background = 0x7f070074;
        public static final int gray_seekbar_progress = 0x7f070075;
        public static final int guitar_login_wetchat_selector = 0x7f070076;
        public static final int ic_launcher_background = 0x7f070079;
        public static final int icon_home_add = 0x7f07007e;
        public static final int icon_home_reset = 0x7f07007f;
        public static final int icon_home_set = 0x7f070080;
        public static final int icon_home_start = 0x7f070081;
        public static final int icon_home_stop = 0x7f070082;
        public static final int icon_home_sub = 0x7f070083;
        public static final int login_cancel_button_background = 0x7f070084;
        public static final int login_confirm_button_background = 0x7f070085;
        public static final int login_out = 0x7f070086;
        public static final int music_play_selector = 0x7f07009b;
        public static final int music_play_selector_copy = 0x7f07009c;
        public static final int music_selected_bg = 0x7f07009d;
        public static final int music_selected_no_bg = 0x7f07009e;
        public static final int music_selector = 0x7f07009f;
        public static final int null_bg = 0x7f0700ad;
        public static final int orange = 0x7f0700ae;
        public static final int permission = 0x7f0700af;
        public static final int play_selector = 0x7f0700b0;
        public static final int po_seekbar = 0x7f0700b1;
        public static final int select_home_tab_bg = 0x7f0700b2;
        public static final int selector_pop_bg = 0x7f0700b3;
        public static final int selector_pop_bgs = 0x7f0700b4;
        public static final int service_bg = 0x7f0700b5;
        public static final int splash_selector = 0x7f0700b6;
        public static final int statelist_back = 0x7f0700b7;
        public static final int statelist_setting = 0x7f0700b8;
        public static final int white = 0x7f0700bc;

        private drawable() {}
    }

    public static final class font {
        public static final int youshebiaotihei = 0x7f080000;
        public static final int youshebiaotiheis = 0x7f080001;

        private font() {}
    }

    public static final class id {
        public static final int activity_home_gj = 0x7f090043;
        public static final int activity_home_jpq = 0x7f090044;
        public static final int activity_home_permission_all = 0x7f090045;
        public static final int activity_home_permission_start = 0x7f090046;
        public static final int activity_home_setting = 0x7f090047;
        public static final int activity_home_tutorial = 0x7f090048;
        public static final int activity_home_view_pager = 0x7f090049;
        public static final int activity_main_andate = 0x7f09004a;
        public static final int activity_main_dian = 0x7f09004b;
        public static final int activity_main_exit = 0x7f09004c;
        public static final int activity_main_header = 0x7f09004d;
        public static final int activity_main_jiepai = 0x7f09004e;
        public static final int activity_main_login_all = 0x7f09004f;
        public static final int activity_main_login_text = 0x7f090050;
        public static final int activity_main_more_app = 0x7f090051;
        public static final int activity_main_music = 0x7f090052;
        public static final int activity_main_music_icon = 0x7f090053;
        public static final int activity_main_mute = 0x7f090054;
        public static final int activity_main_name = 0x7f090055;
        public static final int activity_main_play = 0x7f090056;
        public static final int activity_main_seekbar_volume = 0x7f090057;
        public static final int activity_main_speed = 0x7f090058;
        public static final int activity_main_sudu = 0x7f090059;
        public static final int activity_main_vip = 0x7f09005a;
        public static final int activity_main_volume = 0x7f09005b;
        public static final int activity_setting_about = 0x7f09005c;
        public static final int activity_setting_back = 0x7f09005d;
        public static final int activity_setting_down = 0x7f09005e;
        public static final int activity_setting_number = 0x7f09005f;
        public static final int activity_setting_service = 0x7f090060;
        public static final int activity_setting_title = 0x7f090061;
        public static final int activity_setting_up = 0x7f090062;
        public static final int activity_setting_yinsi = 0x7f090063;
        public static final int activity_setting_zx = 0x7f090064;
        public static final int activity_splash_agree = 0x7f090065;
        public static final int activity_splash_all = 0x7f090066;
        public static final int activity_splash_content = 0x7f090067;
        public static final int activity_splash_no_agree = 0x7f090068;
        public static final int activity_splash_title = 0x7f090069;
        public static final int activity_splash_xy = 0x7f09006a;
        public static final int activity_yin_si_agree = 0x7f09006b;
        public static final int activity_yin_si_back = 0x7f09006c;
        public static final int activity_yin_si_title = 0x7f09006d;
        public static final int activity_yin_si_webview = 0x7f09006e;
        public static final int activity_yin_si_zx = 0x7f09006f;
        public static final int center = 0x7f090088;
        public static final int fragment_gj_control = 0x7f0900d7;
        public static final int fragment_gj_left = 0x7f0900d8;
        public static final int fragment_gj_play = 0x7f0900d9;
        public static final int fragment_gj_right = 0x7f0900da;
        public static final int fragment_tutorial_webview = 0x7f0900db;
        public static final int grid_view = 0x7f0900e1;
        public static final int img_home_reset = 0x7f0900f1;
        public static final int img_home_setting = 0x7f0900f2;
        public static final int img_home_text_add = 0x7f0900f3;
        public static final int img_home_text_sub = 0x7f0900f4;
        public static final int item_dian_txt = 0x7f0900f9;
        public static final int item_grid_txt = 0x7f0900fa;
        public static final int item_left_all = 0x7f0900fb;
        public static final int item_left_name = 0x7f0900fc;
        public static final int item_left_name_tip = 0x7f0900fd;
        public static final int item_music_name = 0x7f0900fe;
        public static final int item_music_play = 0x7f0900ff;
        public static final int item_right_all = 0x7f090100;
        public static final int item_right_name = 0x7f090101;
        public static final int item_right_vip = 0x7f090102;
        public static final int left = 0x7f090108;
        public static final int pop_bottom_all = 0x7f090161;
        public static final int pop_cancle = 0x7f090162;
        public static final int pop_confirm = 0x7f090163;
        public static final int pop_contain = 0x7f090164;
        public static final int pop_content = 0x7f090165;
        public static final int pop_member = 0x7f090166;
        public static final int pop_music_cancle = 0x7f090167;
        public static final int pop_music_confirm = 0x7f090168;
        public static final int pop_music_list = 0x7f090169;
        public static final int pop_price = 0x7f09016a;
        public static final int pop_price_number = 0x7f09016b;
        public static final int pop_window_cancle = 0x7f09016c;
        public static final int pop_window_confirm = 0x7f09016d;
        public static final int pop_window_wheel = 0x7f09016e;
        public static final int progress_style_message = 0x7f090173;
        public static final int progress_style_progrss = 0x7f090174;
        public static final int right = 0x7f090179;
        public static final int tv_about_hao = 0x7f0901e8;
        public static final int tv_home_text = 0x7f0901e9;

        private id() {}
    }

    public static final class layout {
        public static final int activity_about_ust = 0x7f0c001c;
        public static final int activity_home = 0x7f0c001d;
        public static final int activity_main = 0x7f0c001e;
        public static final int activity_setting = 0x7f0c001f;
        public static final int activity_splash = 0x7f0c0020;
        public static final int activity_wx = 0x7f0c0021;
        public static final int activity_yin_si = 0x7f0c0022;
        public static final int fragment_gj = 0x7f0c0033;
        public static final int fragment_gj_copy = 0x7f0c0034;
        public static final int fragment_jpq = 0x7f0c0035;
        public static final int fragment_tutorial = 0x7f0c0036;
        public static final int item_dian = 0x7f0c0037;
        public static final int item_grid = 0x7f0c0038;
        public static final int item_grid_copy = 0x7f0c0039;
        public static final int item_left = 0x7f0c003a;
        public static final int item_left_copy = 0x7f0c003b;
        public static final int item_music = 0x7f0c003c;
        public static final int item_right = 0x7f0c003d;
        public static final int item_right_copy = 0x7f0c003e;
        public static final int pay_result = 0x7f0c0070;
        public static final int pop_gide = 0x7f0c0071;
        public static final int pop_music = 0x7f0c0072;
        public static final int pop_window = 0x7f0c0073;
        public static final int popwindow_cancle = 0x7f0c0074;
        public static final int progress_style = 0x7f0c0075;

        private layout() {}
    }

    public static final class mipmap {
        public static final int bookmark = 0x7f0d0000;
        public static final int btn_rotate = 0x7f0d0001;
        public static final int btn_rotate_shadow = 0x7f0d0002;
        public static final int gj_pause = 0x7f0d0003;
        public static final int gj_play = 0x7f0d0004;
        public static final int go = 0x7f0d0005;
        public static final int gray_background = 0x7f0d0006;
        public static final int gray_checkbox_mute = 0x7f0d0007;
        public static final int gray_checkbox_off = 0x7f0d0008;
        public static final int gray_checkbox_offs = 0x7f0d0009;
        public static final int gray_checkbox_on = 0x7f0d000a;
        public static final int gray_checkbox_ons = 0x7f0d000b;
        public static final int gray_checkbox_play = 0x7f0d000c;
        public static final int gray_checkbox_stop = 0x7f0d000d;
        public static final int gray_checkbox_talk = 0x7f0d000e;
        public static final int gray_seekbar_thumb = 0x7f0d000f;
        public static final int header_default = 0x7f0d0010;
        public static final int ic_launcher = 0x7f0d0011;
        public static final int icon_list_play_end = 0x7f0d0012;
        public static final int icon_list_play_start = 0x7f0d0013;
        public static final int icon_list_tone = 0x7f0d0014;
        public static final int list_vip = 0x7f0d0015;
        public static final int loading = 0x7f0d0016;
        public static final int member_bg = 0x7f0d0017;
        public static final int music = 0x7f0d0018;
        public static final int public_return = 0x7f0d0019;
        public static final int setting_default = 0x7f0d001a;
        public static final int setting_selected = 0x7f0d001b;
        public static final int speed = 0x7f0d001c;
        public static final int splash_cancle = 0x7f0d001d;
        public static final int splash_selected = 0x7f0d001e;
        public static final int weixin_default = 0x7f0d001f;
        public static final int weixin_selected = 0x7f0d0020;

        private mipmap() {}
    }

    public static final class raw {
        public static final int h = 0x7f0f0000;
        public static final int l = 0x7f0f0001;
        public static final int strong_classic = 0x7f0f0002;
        public static final int strong_collider = 0x7f0f0003;
        public static final int strong_drum = 0x7f0f0004;
        public static final int strong_gentle = 0x7f0f0005;
        public static final int strong_hihat = 0x7f0f0006;
        public static final int strong_mechanical_monotone = 0x7f0f0007;
        public static final int strong_pulse = 0x7f0f0008;
        public static final int strong_pulse2 = 0x7f0f0009;
        public static final int strong_saw = 0x7f0f000a;
        public static final int strong_sinus = 0x7f0f000b;
        public static final int strong_square = 0x7f0f000c;
        public static final int strong_triangle = 0x7f0f000d;
        public static final int strong_vintage = 0x7f0f000e;
        public static final int strong_woodblock = 0x7f0f000f;
        public static final int testkick = 0x7f0f0010;
        public static final int testkicks = 0x7f0f0011;
        public static final int weak_classic = 0x7f0f0012;
        public static final int weak_collider = 0x7f0f0013;
        public static final int weak_drum = 0x7f0f0014;
        public static final int weak_gentle = 0x7f0f0015;
        public static final int weak_hihat = 0x7f0f0016;
        public static final int weak_pulse = 0x7f0f0017;
        public static final int weak_pulse2 = 0x7f0f0018;
        public static final int weak_saw = 0x7f0f0019;
        public static final int weak_sinus = 0x7f0f001a;
        public static final int weak_square = 0x7f0f001b;
        public static final int weak_triangle = 0x7f0f001c;
        public static final int weak_woodblock = 0x7f0f001d;

        private raw() {}
    }

    public static final class string {
        public static final int app_name = 0x7f10001b;
        public static final int da_shang_content = 0x7f100024;
        public static final int download_app = 0x7f100025;
        public static final int fragment_mine_exit = 0x7f10002a;
        public static final int fragment_mine_yin_si = 0x7f10002b;
        public static final int login_tip = 0x7f10002f;
        public static final int member_price = 0x7f100044;
        public static final int open_vip_instruments = 0x7f100068;
        public static final int open_vip_privilege_tip = 0x7f100069;
        public static final int open_vip_tip = 0x7f10006a;
        public static final int pay_result_tip = 0x7f100070;
        public static final int pop_canacle = 0x7f100071;
        public static final int pop_confirm = 0x7f100072;
        public static final int progress_content = 0x7f100073;
        public static final int yin_si = 0x7f100076;
        public static final int yin_si_agree = 0x7f100077;
        public static final int yin_si_content = 0x7f100078;
        public static final int yin_si_no_agree = 0x7f100079;
        public static final int yin_si_no_agree_content = 0x7f10007a;
        public static final int yin_si_tip = 0x7f10007b;
        public static final int yin_si_title = 0x7f10007c;

        private string() {}
    }

    public static final class style {
        public static final int AppTheme = 0x7f110008;
        public static final int AppTheme1 = 0x7f110009;
        public static final int dialog = 0x7f1102d3;
        public static final int mProgress_circle = 0x7f1102d4;

        private style() {}
    }

    public static final class styleable {
        public static final int CircleImageView_civ_border_color = 0x00000000;
        public static final int CircleImageView_civ_border_overlay = 0x00000001;
        public static final int CircleImageView_civ_border_width = 0x00000002;
        public static final int CircleImageView_civ_fill_color = 0x00000003;
        public static final int WheelView_isLoop = 0x00000000;
        public static final int WheelView_itemVisibleNum = 0x00000001;
        public static final int WheelView_lineColor = 0x00000002;
        public static final int WheelView_lineSpaceingDimens = 0x00000003;
        public static final int WheelView_textColorCenter = 0x00000004;
        public static final int WheelView_textColorOuter = 0x00000005;
        public static final int WheelView_textSizeCenter = 0x00000006;
        public static final int WheelView_textSizeOuter = 0x00000007;
        public static final int WheelView_wheelGravity = 0x00000008;
        public static final int[] CircleImageView = new int[]{
                0x7f0300a1, 0x7f0300a2, 0x7f0300a3, 0x7f0300a4
        };
        public static final int[] WheelView = new int[]{
                0x7f0301a7, 0x7f0301c1, 0x7f03020d, 0x7f03020f, 0x7f030335,
                0x7f030336, 0x7f03033c, 0x7f03033d, 0x7f030389
        };

        private styleable() {}
    }
}
