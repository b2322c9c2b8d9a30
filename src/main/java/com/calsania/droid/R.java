package com.calsania.droid;

public final class R {

    public static final class string {
        public static final int _99_no_postage = 0x7f060009;
        public static final int about_us = 0x7f06000a;
        public static final int acc = 0x7f06000b;
        public static final int action_settings = 0x7f06000c;
        public static final int adress = 0x7f06000d;
        public static final int agree = 0x7f06000e;
        public static final int agreement = 0x7f06000f;
        public static final int amend_password = 0x7f060010;
        public static final int app_name = 0x7f060011;
        public static final int app_name_bl = 0x7f060012;
        public static final int app_recommend = 0x7f060013;
        public static final int at_once_login = 0x7f060014;
        public static final int baby = 0x7f060015;
        public static final int balance_withdraw = 0x7f060016;
        public static final int bank_card_dialog_no_support = 0x7f060017;
        public static final int bank_card_dialog_title = 0x7f060018;
        public static final int bd_wallet_account_balance = 0x7f060019;
        public static final int bd_wallet_back = 0x7f06001a;
        public static final int bd_wallet_balance = 0x7f06001b;
        public static final int bd_wallet_balance_charge = 0x7f06001c;
        public static final int bd_wallet_balance_charge_account = 0x7f06001d;
        public static final int bd_wallet_balance_charge_account_tips = 0x7f06001e;
        public static final int bd_wallet_balance_charge_tips = 0x7f06001f;
        public static final int bd_wallet_balance_freeze_account_tips = 0x7f060020;
        public static final int bd_wallet_balance_goto_charge = 0x7f060021;
        public static final int bd_wallet_balance_pwd_setting_tip = 0x7f060022;
        public static final int bd_wallet_balance_setting_rightnow = 0x7f060023;
        public static final int bd_wallet_balance_tip = 0x7f060024;
        public static final int bd_wallet_balance_virtual_amount_dialog_tips = 0x7f060025;
        public static final int bd_wallet_balance_virtual_amount_dialog_title = 0x7f060026;
        public static final int bd_wallet_bind_card_first = 0x7f060027;
        public static final int bd_wallet_bind_card_first_pay = 0x7f060028;
        public static final int bd_wallet_bind_card_second = 0x7f060029;
        public static final int bd_wallet_channelid = 0x7f06002a;
        public static final int bd_wallet_chargeid = 0x7f06002b;
        public static final int bd_wallet_check_balance = 0x7f06002c;
        public static final int bd_wallet_credit = 0x7f06002d;
        public static final int bd_wallet_day_quota = 0x7f06002e;
        public static final int bd_wallet_debit = 0x7f06002f;
        public static final int bd_wallet_disabled = 0x7f060030;
        public static final int bd_wallet_downloading = 0x7f060031;
        public static final int bd_wallet_enabled = 0x7f060032;
        public static final int bd_wallet_fail_tips = 0x7f060033;
        public static final int bd_wallet_fetch_cash_to_bankcard = 0x7f060034;
        public static final int bd_wallet_forget_phone_pwd = 0x7f060035;
        public static final int bd_wallet_get_pwd_info_error = 0x7f060036;
        public static final int bd_wallet_how_much_can_withdraw = 0x7f060037;
        public static final int bd_wallet_how_much_withdraw_tip = 0x7f060038;
        public static final int bd_wallet_install = 0x7f060039;
        public static final int bd_wallet_install_complete = 0x7f06003a;
        public static final int bd_wallet_load_complete_tips = 0x7f06003b;
        public static final int bd_wallet_load_error = 0x7f06003c;
        public static final int bd_wallet_load_fail = 0x7f06003d;
        public static final int bd_wallet_load_fail_tips = 0x7f06003e;
        public static final int bd_wallet_login_now = 0x7f06003f;
        public static final int bd_wallet_logo_text = 0x7f060040;
        public static final int bd_wallet_logout = 0x7f060041;
        public static final int bd_wallet_modify_card_no = 0x7f060042;
        public static final int bd_wallet_modify_phone_pwd = 0x7f060043;
        public static final int bd_wallet_money_transfer = 0x7f060044;
        public static final int bd_wallet_next_update_tips = 0x7f060045;
        public static final int bd_wallet_no_more = 0x7f060046;
        public static final int bd_wallet_no_record = 0x7f060047;
        public static final int bd_wallet_non_update_home_index_btn = 0x7f060048;
        public static final int bd_wallet_non_wifi_info = 0x7f060049;
        public static final int bd_wallet_not_login = 0x7f06004a;
        public static final int bd_wallet_own_parent_banks = 0x7f06004b;
        public static final int bd_wallet_own_support_banks = 0x7f06004c;
        public static final int bd_wallet_passfree_no_pwd_tips = 0x7f06004d;
        public static final int bd_wallet_passfree_no_pwd_toset = 0x7f06004e;
        public static final int bd_wallet_passfree_pwdcheck_tip = 0x7f06004f;
        public static final int bd_wallet_passfree_pwdcheck_title = 0x7f060050;
        public static final int bd_wallet_passfree_save = 0x7f060051;
        public static final int bd_wallet_passfree_save_success_tips = 0x7f060052;
        public static final int bd_wallet_passfree_title = 0x7f060053;
        public static final int bd_wallet_pay_by_order_price = 0x7f060054;
        public static final int bd_wallet_pay_pwd_free_pp = 0x7f060055;
        public static final int bd_wallet_pay_security = 0x7f060056;
        public static final int bd_wallet_pay_security_contact = 0x7f060057;
        public static final int bd_wallet_pay_security_desp_1 = 0x7f060058;
        public static final int bd_wallet_pay_security_desp_2 = 0x7f060059;
        public static final int bd_wallet_pay_security_pp = 0x7f06005a;
        public static final int bd_wallet_pay_security_pp_tip = 0x7f06005b;
        public static final int bd_wallet_pay_security_pp_tip1 = 0x7f06005c;
        public static final int bd_wallet_pay_security_prompt_set = 0x7f06005d;
        public static final int bd_wallet_pay_security_protection = 0x7f06005e;
        public static final int bd_wallet_pay_security_protection_install = 0x7f06005f;
        public static final int bd_wallet_pay_security_protection_message_install = 0x7f060060;
        public static final int bd_wallet_pay_security_protection_message_update = 0x7f060061;
        public static final int bd_wallet_pay_security_protection_update = 0x7f060062;
        public static final int bd_wallet_pay_security_services_tip = 0x7f060063;
        public static final int bd_wallet_pay_security_set_fail = 0x7f060064;
        public static final int bd_wallet_pay_security_set_pay_pwd_tip = 0x7f060065;
        public static final int bd_wallet_pay_security_set_success = 0x7f060066;
        public static final int bd_wallet_pay_security_tip = 0x7f060067;
        public static final int bd_wallet_pay_security_title = 0x7f060068;
        public static final int bd_wallet_pay_securtiy_faq = 0x7f060069;
        public static final int bd_wallet_payresult_title = 0x7f06006a;
        public static final int bd_wallet_phone_pwd = 0x7f06006b;
        public static final int bd_wallet_please_input_correct_charge_amount = 0x7f06006c;
        public static final int bd_wallet_plugin_title = 0x7f06006d;
        public static final int bd_wallet_refresh_loading = 0x7f06006e;
        public static final int bd_wallet_refresh_pull_down = 0x7f06006f;
        public static final int bd_wallet_refresh_release = 0x7f060070;
        public static final int bd_wallet_refresh_time = 0x7f060071;
        public static final int bd_wallet_reload = 0x7f060072;
        public static final int bd_wallet_set_phone_pwd = 0x7f060073;
        public static final int bd_wallet_sp_name = 0x7f060074;
        public static final int bd_wallet_sp_no = 0x7f060075;
        public static final int bd_wallet_trans_no = 0x7f060076;
        public static final int bd_wallet_trans_time = 0x7f060077;
        public static final int bd_wallet_trans_type = 0x7f060078;
        public static final int bd_wallet_unbind_card_success = 0x7f060079;
        public static final int bd_wallet_unlogin_tip = 0x7f06007a;
        public static final int bd_wallet_update_again_btn = 0x7f06007b;
        public static final int bd_wallet_update_btn = 0x7f06007c;
        public static final int bd_wallet_update_ret_home_index_btn = 0x7f06007d;
        public static final int bd_wallet_withdraw = 0x7f06007e;
        public static final int bd_wallet_withdraw_btn_txt = 0x7f06007f;
        public static final int bd_wallet_withdraw_info_dialog_title = 0x7f060080;
        public static final int bd_wallet_withdraw_no_card = 0x7f060081;
        public static final int bd_wallet_withdraw_no_password = 0x7f060082;
        public static final int bd_wallet_withdraw_setpassword = 0x7f060083;
        public static final int bd_wallet_withdraw_to_bank_tip = 0x7f060084;
        public static final int bd_wallet_withdraw_top_tip = 0x7f060085;
        public static final int bd_wallet_withdraw_userquota_info1 = 0x7f060086;
        public static final int bd_wallet_withdraw_userquota_info2 = 0x7f060087;
        public static final int bd_wallet_withdraw_verify_btn_txt = 0x7f060088;
        public static final int bd_wallet_yuan = 0x7f060089;
        public static final int bd_wallet_yuan_eng = 0x7f06008a;
        public static final int brand = 0x7f06008b;
        public static final int brand_latest = 0x7f06008c;
        public static final int brand_new = 0x7f06008d;
        public static final int brand_yesterday = 0x7f06008e;
        public static final int cancel = 0x7f06008f;
        public static final int cate = 0x7f060090;
        public static final int clear_cache = 0x7f060091;
        public static final int clear_search_history = 0x7f060092;
        public static final int com_facebook_dialogloginactivity_ok_button = 0x7f060093;
        public static final int com_facebook_image_download_unknown_error = 0x7f060094;
        public static final int com_facebook_internet_permission_error_message = 0x7f060095;
        public static final int com_facebook_internet_permission_error_title = 0x7f060096;
        public static final int com_facebook_like_button_liked = 0x7f060097;
        public static final int com_facebook_like_button_not_liked = 0x7f060098;
        public static final int com_facebook_loading = 0x7f060099;
        public static final int com_facebook_loginview_cancel_action = 0x7f06009a;
        public static final int com_facebook_loginview_log_in_button = 0x7f06009b;
        public static final int com_facebook_loginview_log_in_button_long = 0x7f06009c;
        public static final int com_facebook_loginview_log_out_action = 0x7f06009d;
        public static final int com_facebook_loginview_log_out_button = 0x7f06009e;
        public static final int com_facebook_loginview_logged_in_as = 0x7f06009f;
        public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f0600a0;
        public static final int com_facebook_requesterror_password_changed = 0x7f0600a1;
        public static final int com_facebook_requesterror_permissions = 0x7f0600a2;
        public static final int com_facebook_requesterror_reconnect = 0x7f0600a3;
        public static final int com_facebook_send_button_text = 0x7f0600a4;
        public static final int com_facebook_share_button_text = 0x7f0600a5;
        public static final int com_facebook_tooltip_default = 0x7f0600a6;
        public static final int com_sina_weibo_sdk_login = 0x7f060003;
        public static final int com_sina_weibo_sdk_login_with_weibo_account = 0x7f060004;
        public static final int com_sina_weibo_sdk_logout = 0x7f060005;
        public static final int commit_opinion = 0x7f0600a7;
        public static final int custom = 0x7f0600a8;
        public static final int customer_open_phone = 0x7f0600a9;
        public static final int customer_phone = 0x7f0600aa;
        public static final int customer_phone_num = 0x7f0600ab;
        public static final int defaulted = 0x7f0600ac;
        public static final int digital = 0x7f0600ad;
        public static final int ebpay_abandon_balance_charge = 0x7f0600ae;
        public static final int ebpay_abandon_pay = 0x7f0600af;
        public static final int ebpay_abandon_withdraw = 0x7f0600b0;
        public static final int ebpay_accept = 0x7f0600b1;
        public static final int ebpay_account_safe = 0x7f0600b2;
        public static final int ebpay_add_bankcard = 0x7f0600b3;
        public static final int ebpay_add_debit = 0x7f0600b4;
        public static final int ebpay_add_debit_tip = 0x7f0600b5;
        public static final int ebpay_add_new_card = 0x7f0600b6;
        public static final int ebpay_another_bank_to_pay = 0x7f0600b7;
        public static final int ebpay_balance_enough_pay = 0x7f0600b8;
        public static final int ebpay_balance_pay = 0x7f0600b9;
        public static final int ebpay_bank_belong = 0x7f0600ba;
        public static final int ebpay_bank_bind_phone = 0x7f0600bb;
        public static final int ebpay_bank_count_beyond = 0x7f0600bc;
        public static final int ebpay_bank_cvv2 = 0x7f0600bd;
        public static final int ebpay_bank_phone = 0x7f0600be;
        public static final int ebpay_bankcard_overflow_tips = 0x7f0600bf;
        public static final int ebpay_bd_my_coupon = 0x7f0600c0;
        public static final int ebpay_bd_wallet = 0x7f0600c1;
        public static final int ebpay_bind_card_result = 0x7f0600c2;
        public static final int ebpay_bind_card_success = 0x7f0600c3;
        public static final int ebpay_calc_payment_loading = 0x7f0600c4;
        public static final int ebpay_call_kefu = 0x7f0600c5;
        public static final int ebpay_cancel = 0x7f0600c6;
        public static final int ebpay_cancel_fill_info = 0x7f0600c7;
        public static final int ebpay_cancel_pay = 0x7f0600c8;
        public static final int ebpay_card_end_dim = 0x7f0600c9;
        public static final int ebpay_card_no = 0x7f0600ca;
        public static final int ebpay_card_tip = 0x7f0600cb;
        public static final int ebpay_card_tip_for_nfc = 0x7f0600cc;
        public static final int ebpay_check_pc_pass = 0x7f0600cd;
        public static final int ebpay_check_phone = 0x7f0600ce;
        public static final int ebpay_check_pwd = 0x7f0600cf;
        public static final int ebpay_check_pwd_modify_pwd = 0x7f0600d0;
        public static final int ebpay_check_pwd_save = 0x7f0600d1;
        public static final int ebpay_choose_bind_continue = 0x7f0600d2;
        public static final int ebpay_choose_bind_sure = 0x7f0600d3;
        public static final int ebpay_choose_confirm = 0x7f0600d4;
        public static final int ebpay_choose_credit_tip = 0x7f0600d5;
        public static final int ebpay_choose_credit_tip2 = 0x7f0600d6;
        public static final int ebpay_choose_credit_type = 0x7f0600d7;
    }

    public static final class style {
        public static final int ACPLDialog = 0x7f080001;
        public static final int AppBaseTheme = 0x7f080000;
        public static final int AppTheme = 0x7f080002;
        public static final int EbpayActivityAnim = 0x7f080003;
        public static final int EbpayActivityAnim2 = 0x7f080004;
        public static final int EbpayPromptDialog = 0x7f080005;
        public static final int EbpayThemeActivit = 0x7f080006;
        public static final int EbpayThemeActivitTranslucent = 0x7f080007;
        public static final int EbpayThemeActivityBase = 0x7f080008;
        public static final int EbpayThemeActivityWelcome = 0x7f080009;
        public static final int EditCommonStyle = 0x7f08000a;
        public static final int LayoutHorizontal = 0x7f08000b;
        public static final int LayoutTheme = 0x7f08000c;
        public static final int ListViewCommon = 0x7f08000d;
        public static final int ListViewLineDivider = 0x7f08000e;
        public static final int MessengerButton = 0x7f08000f;
        public static final int MessengerButtonText = 0x7f080016;
        public static final int MessengerButtonText_Blue = 0x7f080017;
        public static final int MessengerButtonText_Blue_Large = 0x7f080018;
        public static final int MessengerButtonText_Blue_Small = 0x7f080019;
        public static final int MessengerButtonText_White = 0x7f08001a;
        public static final int MessengerButtonText_White_Large = 0x7f08001b;
        public static final int MessengerButtonText_White_Small = 0x7f08001c;
        public static final int MessengerButton_Blue = 0x7f080010;
        public static final int MessengerButton_Blue_Large = 0x7f080011;
        public static final int MessengerButton_Blue_Small = 0x7f080012;
        public static final int MessengerButton_White = 0x7f080013;
        public static final int MessengerButton_White_Large = 0x7f080014;
        public static final int MessengerButton_White_Small = 0x7f080015;
        public static final int PopupAnimation = 0x7f08001d;
        public static final int RadioButtonBottomTab = 0x7f08001e;
        public static final int StartPageTheme = 0x7f08001f;
        public static final int TextViewSubhead = 0x7f080020;
        public static final int TextViewTitle = 0x7f080021;
        public static final int ThemeDialogNoFrame = 0x7f080024;
        public static final int Theme_UMDefault = 0x7f080022;
        public static final int Theme_UMDialog = 0x7f080023;
        public static final int View_height_1dp = 0x7f080025;
        public static final int View_light_gray_line = 0x7f080026;
        public static final int bd_wallet_custom_dialog_theme = 0x7f080027;
        public static final int bd_wallet_plugin_update_progressbar = 0x7f080028;
        public static final int bd_wallet_safekeyboard_popwindown_anim = 0x7f080029;
        public static final int com_facebook_button = 0x7f08002a;
        public static final int com_facebook_button_like = 0x7f08002b;
        public static final int com_facebook_button_send = 0x7f08002c;
        public static final int com_facebook_button_share = 0x7f08002d;
        public static final int com_facebook_loginview_default_style = 0x7f08002e;
        public static final int com_facebook_loginview_silver_style = 0x7f08002f;
        public static final int com_sina_weibo_sdk_loginview_default_style = 0x7f080030;
        public static final int com_sina_weibo_sdk_loginview_silver_style = 0x7f080031;
        public static final int ipay_dialog = 0x7f080032;
        public static final int ipay_oneclick_prompt_dialog = 0x7f080033;
        public static final int payeco_datepPickDialog = 0x7f080034;
        public static final int payeco_fullHeightDialog = 0x7f080035;
        public static final int payeco_keyboardButton = 0x7f080036;
        public static final int payeco_keyboardDigitButton_hx = 0x7f080037;
        public static final int payeco_pluginNormalText = 0x7f080038;
        public static final int payeco_pluginSpinnerButton = 0x7f080039;
        public static final int title_center_safe_icon = 0x7f08003a;
        public static final int tooltip_bubble_text = 0x7f08003b;
        public static final int umeng_socialize_action_bar_item_im = 0x7f08003c;
        public static final int umeng_socialize_action_bar_item_tv = 0x7f08003d;
        public static final int umeng_socialize_action_bar_itemlayout = 0x7f08003e;
        public static final int umeng_socialize_dialog_anim_fade = 0x7f08003f;
        public static final int umeng_socialize_dialog_animations = 0x7f080040;
        public static final int umeng_socialize_divider = 0x7f080041;
        public static final int umeng_socialize_edit_padding = 0x7f080042;
        public static final int umeng_socialize_list_item = 0x7f080043;
        public static final int umeng_socialize_popup_dialog = 0x7f080044;
        public static final int umeng_socialize_popup_dialog_anim = 0x7f080045;
        public static final int umeng_socialize_shareboard_animation = 0x7f080046;
        public static final int wallet_title = 0x7f080047;
        public static final int wallet_titlebar_bottom_seperator = 0x7f080048;
        public static final int wallet_titlebar_center_safe_tip = 0x7f080049;
        public static final int wallet_titlebar_center_text = 0x7f08004a;
        public static final int wallet_titlebar_left_imgzone2 = 0x7f08004b;
        public static final int wallet_titlebar_left_imgzone2_img = 0x7f08004c;
        public static final int wallet_titlebar_left_imgzone2_notify = 0x7f08004d;
        public static final int wallet_titlebar_right_imgzone2_notify = 0x7f08004e;
    }

    public static final class xml {
        public static final int nfc_tech_filter = 0x7f050000;
    }

    public static final class styleable {
        public static final int[] GenericDraweeView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a,
            0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
            0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012,
            0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
            0x7f010017
        };
        public static final int GenericDraweeView_actualImageScaleType = 11;
        public static final int GenericDraweeView_backgroundImage = 12;
        public static final int GenericDraweeView_fadeDuration = 0;
        public static final int GenericDraweeView_failureImage = 6;
        public static final int GenericDraweeView_failureImageScaleType = 7;
        public static final int GenericDraweeView_overlayImage = 13;
        public static final int GenericDraweeView_placeholderImage = 2;
        public static final int GenericDraweeView_placeholderImageScaleType = 3;
        public static final int GenericDraweeView_pressedStateOverlayImage = 14;
        public static final int GenericDraweeView_progressBarAutoRotateInterval = 10;
        public static final int GenericDraweeView_progressBarImage = 8;
        public static final int GenericDraweeView_progressBarImageScaleType = 9;
        public static final int GenericDraweeView_retryImage = 4;
        public static final int GenericDraweeView_retryImageScaleType = 5;
        public static final int GenericDraweeView_roundAsCircle = 15;
        public static final int GenericDraweeView_roundBottomLeft = 20;
        public static final int GenericDraweeView_roundBottomRight = 19;
        public static final int GenericDraweeView_roundTopLeft = 17;
        public static final int GenericDraweeView_roundTopRight = 18;
        public static final int GenericDraweeView_roundWithOverlayColor = 21;
        public static final int GenericDraweeView_roundedCornerRadius = 16;
        public static final int GenericDraweeView_roundingBorderColor = 23;
        public static final int GenericDraweeView_roundingBorderWidth = 22;
        public static final int GenericDraweeView_viewAspectRatio = 1;
        public static final int[] PullToRefresh = {
            0x7f010018, 0x7f010019, 0x7f01001a,
            0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e,
            0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022,
            0x7f010023, 0x7f010024, 0x7f010025,
            0x7f010026, 0x7f010027, 0x7f010028,
            0x7f010029, 0x7f01002a
        };
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int[] SwitchButton = {
            0x7f01002b, 0x7f01002c
        };
        public static final int SwitchButton_bmHeight = 1;
        public static final int SwitchButton_bmWidth = 0;
        public static final int[] com_facebook_like_view = {
            0x7f01002d, 0x7f01002e, 0x7f01002f,
            0x7f010030, 0x7f010031, 0x7f010032
        };
        public static final int com_facebook_like_view_com_facebook_auxiliary_view_position = 4;
        public static final int com_facebook_like_view_com_facebook_foreground_color = 0;
        public static final int com_facebook_like_view_com_facebook_horizontal_alignment = 5;
        public static final int com_facebook_like_view_com_facebook_object_id = 1;
        public static final int com_facebook_like_view_com_facebook_object_type = 2;
        public static final int com_facebook_like_view_com_facebook_style = 3;
        public static final int[] com_facebook_login_view = {
            0x7f010033, 0x7f010034, 0x7f010035,
            0x7f010036
        };
        public static final int com_facebook_login_view_com_facebook_confirm_logout = 0;
        public static final int com_facebook_login_view_com_facebook_login_text = 1;
        public static final int com_facebook_login_view_com_facebook_logout_text = 2;
        public static final int com_facebook_login_view_com_facebook_tooltip_mode = 3;
        public static final int[] com_facebook_profile_picture_view = {
            0x7f010037, 0x7f010038
        };
        public static final int com_facebook_profile_picture_view_com_facebook_is_cropped = 1;
        public static final int com_facebook_profile_picture_view_com_facebook_preset_size = 0;
    }
}
