package com.calsania.droid;

public final class R {
    // Dimension resource identifiers.
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070016;

        public static final int activity_vertical_margin=0x7f070017;

        public static final int alphabet_size=0x7f070018;

        public static final int bd_wallet_baiduwallet_logo_width=0x7f070019;

        public static final int bd_wallet_contact_name_width=0x7f070000;

        public static final int bd_wallet_dialog_bottombutton_height=0x7f07001a;

        public static final int bd_wallet_dialog_title_height=0x7f07001b;

        public static final int bd_wallet_dialog_title_height_90=0x7f07001c;

        public static final int bd_wallet_empty_view_logo_height=0x7f07001d;

        public static final int bd_wallet_empty_view_logo_width=0x7f07001e;

        public static final int bd_wallet_fix_line_height_1px=0x7f07001f;

        public static final int bd_wallet_fix_line_width_1px=0x7f070020;

        public static final int bd_wallet_footer_height=0x7f070021;

        public static final int bd_wallet_fp_text_size_fix_tip=0x7f070022;

        public static final int bd_wallet_fp_text_size_history_mobile=0x7f070023;

        public static final int bd_wallet_fp_text_size_history_name=0x7f070024;

        public static final int bd_wallet_fp_text_size_largest=0x7f070025;

        public static final int bd_wallet_fp_text_size_mobile=0x7f070026;

        public static final int bd_wallet_fp_text_size_mobile_hint=0x7f070027;

        public static final int bd_wallet_fp_text_size_msg=0x7f070028;

        public static final int bd_wallet_fp_text_size_small=0x7f070029;

        public static final int bd_wallet_header_max_padding=0x7f07002a;

        public static final int bd_wallet_home_group_gap_width=0x7f07002b;

        public static final int bd_wallet_home_separator_line_width=0x7f07002c;

        public static final int bd_wallet_item_padding_left=0x7f07002d;

        public static final int bd_wallet_keyboard_button_height=0x7f07002e;

        public static final int bd_wallet_lightapp_titlebar_height=0x7f07002f;

        public static final int bd_wallet_menu_item_height=0x7f070030;

        public static final int bd_wallet_menu_item_margin=0x7f070031;

        public static final int bd_wallet_menu_item_width=0x7f070032;

        public static final int bd_wallet_normal_item_height=0x7f070033;

        public static final int bd_wallet_normal_item_left_margin=0x7f070034;

        public static final int bd_wallet_normal_item_top_margin=0x7f070035;

        public static final int bd_wallet_normal_line_height_1dp=0x7f070036;

        public static final int bd_wallet_normal_line_height_1px=0x7f070037;

        public static final int bd_wallet_normal_margin_9dp=0x7f070038;

        public static final int bd_wallet_pwdpay_item_height=0x7f070039;

        public static final int bd_wallet_pwdpay_item_padding_right=0x7f07003a;

        public static final int bd_wallet_pwdpay_select_payment_title_height=0x7f07003b;

        public static final int bd_wallet_safekeyboard_button_height=0x7f070001;

        public static final int bd_wallet_safekeyboard_closebtn_marginright=0x7f070002;

        public static final int bd_wallet_safekeyboard_grayline_width_0_5=0x7f070003;

        public static final int bd_wallet_safekeyboard_grayline_width_1=0x7f070004;

        public static final int bd_wallet_safekeyboard_keynum_textsize=0x7f070005;

        public static final int bd_wallet_safekeyboard_logo_marginright=0x7f070006;

        public static final int bd_wallet_safekeyboard_title_height=0x7f070007;

        public static final int bd_wallet_safekeyboard_title_textsize=0x7f070008;

        public static final int bd_wallet_scancode_br_one_show_heigh=0x7f07003c;

        public static final int bd_wallet_scancode_br_one_show_width=0x7f07003d;

        public static final int bd_wallet_scancode_br_width=0x7f07003e;

        public static final int bd_wallet_scancode_qr_height=0x7f07003f;

        public static final int bd_wallet_scancode_qr_one_show_width=0x7f070040;

        public static final int bd_wallet_scancode_qr_width=0x7f070041;

        public static final int bd_wallet_scancode_round_radius=0x7f070042;

        public static final int bd_wallet_scancode_usehelp_iconlayout_height=0x7f070043;

        public static final int bd_wallet_scancode_usehelp_paragraph_margintop=0x7f070044;

        public static final int bd_wallet_scancode_usehelp_textview_linespace=0x7f070045;

        public static final int bd_wallet_scancode_usehelp_textview_tip_textsize=0x7f070046;

        public static final int bd_wallet_tab_indicator_line_height_low=0x7f070047;

        public static final int bd_wallet_tab_indicator_line_height_tall=0x7f070048;

        public static final int bd_wallet_text_size_large=0x7f070049;

        public static final int bd_wallet_text_size_largest=0x7f07004a;

        public static final int bd_wallet_text_size_medium=0x7f07004b;

        public static final int bd_wallet_text_size_normal=0x7f07004c;

        public static final int bd_wallet_text_size_small=0x7f07004d;

        public static final int bd_wallet_text_size_xsmall=0x7f07004e;

        public static final int bd_wallet_text_size_xxxlarge=0x7f07004f;

        public static final int bd_wallet_transfer_item_height=0x7f070050;

        public static final int bd_wallet_transfer_item_margin_horizontal=0x7f070051;

        public static final int com_facebook_likeboxcountview_border_radius=0x7f070052;

        public static final int com_facebook_likeboxcountview_border_width=0x7f070053;

        public static final int com_facebook_likeboxcountview_caret_height=0x7f070054;

        public static final int com_facebook_likeboxcountview_caret_width=0x7f070055;

        public static final int com_facebook_likeboxcountview_text_padding=0x7f070056;

        public static final int com_facebook_likeboxcountview_text_size=0x7f070057;

        public static final int com_facebook_likeview_edge_padding=0x7f070058;

        public static final int com_facebook_likeview_internal_padding=0x7f070059;

        public static final int com_facebook_likeview_text_size=0x7f07005a;

        public static final int com_facebook_profilepictureview_preset_size_large=0x7f07005b;

        public static final int com_facebook_profilepictureview_preset_size_normal=0x7f07005c;

        public static final int com_facebook_profilepictureview_preset_size_small=0x7f07005d;

        public static final int com_facebook_share_button_compound_drawable_padding=0x7f07005e;

        public static final int com_facebook_share_button_padding_bottom=0x7f07005f;

        public static final int com_facebook_share_button_padding_left=0x7f070060;

        public static final int com_facebook_share_button_padding_right=0x7f070061;

        public static final int com_facebook_share_button_padding_top=0x7f070062;

        public static final int com_facebook_share_button_text_size=0x7f070063;

        public static final int com_facebook_tooltip_horizontal_padding=0x7f070064;

        public static final int com_sina_weibo_sdk_loginview_compound_drawable_padding=0x7f070065;

        public static final int com_sina_weibo_sdk_loginview_padding=0x7f070066;

        public static final int com_sina_weibo_sdk_loginview_padding_bottom=0x7f070067;

        public static final int com_sina_weibo_sdk_loginview_padding_left=0x7f070068;

        public static final int com_sina_weibo_sdk_loginview_padding_right=0x7f070069;

        public static final int com_sina_weibo_sdk_loginview_padding_top=0x7f07006a;

        public static final int com_sina_weibo_sdk_loginview_text_size=0x7f07006b;

        public static final int ebpay_bind_card_bank_info_height=0x7f07006c;

        public static final int ebpay_bind_card_bank_info_height2=0x7f07006d;

        public static final int ebpay_bind_card_button_left_margin=0x7f07006e;

        public static final int ebpay_bind_card_cashback_msg_height=0x7f07006f;

        public static final int ebpay_bind_card_head_cashback_height=0x7f070070;

        public static final int ebpay_bind_card_head_discount_height=0x7f070071;

        public static final int ebpay_bind_card_head_msg_height=0x7f070072;

        public static final int ebpay_bind_card_icon_width=0x7f070073;

        public static final int ebpay_bind_card_info_below_height=0x7f070074;

        public static final int ebpay_bind_card_info_discount_height=0x7f070075;

        public static final int ebpay_bind_card_info_safepic_height=0x7f070076;

        public static final int ebpay_bind_card_input_height=0x7f070077;

        public static final int ebpay_bind_card_input_txt_size=0x7f070078;

        public static final int ebpay_bind_card_left_title_width=0x7f070079;

        public static final int ebpay_bind_card_onecents_txt_size=0x7f07007a;

        public static final int ebpay_bind_card_scroll_head_height=0x7f07007b;

        public static final int ebpay_bind_card_scroll_head_height_onecents=0x7f07007c;

        public static final int ebpay_bind_card_txt_left_padding=0x7f07007d;

        public static final int ebpay_bind_card_user_below_height=0x7f07007e;

        public static final int ebpay_bind_card_user_ccv2_height=0x7f07007f;

        public static final int ebpay_bt_height=0x7f070080;

        public static final int ebpay_dialog_img_height=0x7f070009;

        public static final int ebpay_dialog_img_width=0x7f07000a;

        public static final int ebpay_dialog_width=0x7f07000b;

        public static final int ebpay_dimen_0dp=0x7f070081;

        public static final int ebpay_dimen_10dp=0x7f070082;

        public static final int ebpay_dimen_20dp=0x7f070083;

        public static final int ebpay_dimen_30dp=0x7f070084;

        public static final int ebpay_dimen_50dp=0x7f070085;

        public static final int ebpay_fast_max_width=0x7f07000c;

        public static final int ebpay_line_height_0_5=0x7f070086;

        public static final int ebpay_line_margin_10=0x7f070087;

        public static final int ebpay_line_margin_12=0x7f070088;

        public static final int ebpay_line_margin_15=0x7f070089;

        public static final int ebpay_line_margin_17=0x7f07008a;

        public static final int ebpay_line_margin_20=0x7f07008b;

        public static final int ebpay_line_width_0_5=0x7f07008c;

        public static final int ebpay_order_padding_bottom=0x7f07000d;

        public static final int ebpay_order_padding_top=0x7f07000e;

        public static final int ebpay_order_text_pitch=0x7f07000f;

        public static final int ebpay_six_number_cell_width=0x7f07008d;

        public static final int ebpay_six_number_layout_height=0x7f07008e;

        public static final int ebpay_six_number_pwd_height=0x7f07008f;

        public static final int ebpay_text_size_12=0x7f070090;

        public static final int ebpay_text_size_13=0x7f070091;

        public static final int ebpay_text_size_14=0x7f070092;

        public static final int ebpay_text_size_15=0x7f070093;

        public static final int ebpay_text_size_16=0x7f070094;

        public static final int ebpay_text_size_18=0x7f070095;

        public static final int ebpay_text_size_20=0x7f070096;

        public static final int ebpay_text_size_25=0x7f070097;

        public static final int ebpay_text_size_32=0x7f070098;

        public static final int ebpay_text_size_35=0x7f070099;

        public static final int ebpay_text_size_36=0x7f07009a;

        public static final int ebpay_text_size_40=0x7f07009b;

        public static final int ebpay_title_heigth=0x7f07009c;

        public static final int ebpay_white_line_height=0x7f07009d;

        public static final int grid_line_height=0x7f07009e;

        public static final int header_footer_left_right_padding=0x7f07009f;

        public static final int header_footer_top_bottom_padding=0x7f0700a0;

        public static final int indicator_corner_radius=0x7f0700a1;

        public static final int indicator_internal_padding=0x7f0700a2;

        public static final int indicator_right_padding=0x7f0700a3;

        public static final int ipay_button_heigth=0x7f0700a4;

        public static final int ipay_divid_line_1_5=0x7f0700a5;

        public static final int ipay_divid_line_h=0x7f0700a6;

        public static final int ipay_height_38=0x7f0700a7;

        public static final int ipay_height_48=0x7f0700a8;

        public static final int ipay_height_50=0x7f0700a9;

        public static final int ipay_margin_10=0x7f0700aa;

        public static final int ipay_margin_11=0x7f0700ab;

        public static final int ipay_margin_12=0x7f0700ac;

        public static final int ipay_margin_13=0x7f0700ad;

        public static final int ipay_margin_15=0x7f0700ae;

        public static final int ipay_margin_16=0x7f0700af;

        public static final int ipay_margin_17=0x7f0700b0;

        public static final int ipay_margin_18=0x7f0700b1;

        public static final int ipay_margin_19=0x7f0700b2;

        public static final int ipay_margin_20=0x7f0700b3;

        public static final int ipay_margin_22=0x7f0700b4;

        public static final int ipay_margin_25=0x7f0700b5;

        public static final int ipay_margin_26=0x7f0700b6;

        public static final int ipay_margin_27=0x7f0700b7;

        public static final int ipay_margin_3=0x7f0700b8;

        public static final int ipay_margin_30=0x7f0700b9;

        public static final int ipay_margin_35=0x7f0700ba;

        public static final int ipay_margin_4=0x7f0700bb;

        public static final int ipay_margin_40=0x7f0700bc;

        public static final int ipay_margin_5=0x7f0700bd;

        public static final int ipay_margin_6=0x7f0700be;

        public static final int ipay_margin_7=0x7f0700bf;

        public static final int ipay_margin_8=0x7f0700c0;

        public static final int ipay_margin_9=0x7f0700c1;

        public static final int ipay_password_edittext_h=0x7f0700c2;

        public static final int ipay_password_edittext_w=0x7f0700c3;

        public static final int ipay_text_size_11=0x7f0700c4;

        public static final int ipay_text_size_12=0x7f0700c5;

        public static final int ipay_text_size_13=0x7f0700c6;

        public static final int ipay_text_size_14=0x7f0700c7;

        public static final int ipay_text_size_15=0x7f0700c8;

        public static final int ipay_text_size_16=0x7f0700c9;

        public static final int ipay_text_size_17=0x7f0700ca;

        public static final int ipay_text_size_18=0x7f0700cb;

        public static final int ipay_text_size_19=0x7f0700cc;

        public static final int ipay_text_size_20=0x7f0700cd;

        public static final int ipay_text_size_28=0x7f0700ce;

        public static final int ipay_text_size_8=0x7f0700cf;

        public static final int ipay_title_bar_text_line_margin=0x7f0700d0;

        public static final int ipay_title_h=0x7f0700d1;

        public static final int ipay_title_line_heigth=0x7f0700d2;

        public static final int ipay_title_mini_h=0x7f0700d3;

        public static final int ipay_wh_13=0x7f0700d4;

        public static final int ipay_wh_20=0x7f0700d5;

        public static final int notification_bar_height=0x7f0700d6;

        public static final int page_lr_padding=0x7f0700d7;

        public static final int payeco_button_textsize=0x7f0700d8;

        public static final int payeco_large_textsize=0x7f0700d9;

        public static final int payeco_larger_textsize=0x7f0700da;

        public static final int payeco_middle_textsize=0x7f0700db;

        public static final int payeco_normal_textsize=0x7f0700dc;

        public static final int payeco_pw_textsize=0x7f0700dd;

        public static final int payeco_pwkeyboard_button_textsize=0x7f0700de;

        public static final int payeco_small_textsize=0x7f0700df;

        public static final int payeco_smaller_textsize=0x7f0700e0;

        public static final int security_text_margin_top=0x7f070010;

        public static final int security_text_padding_btm=0x7f070011;

        public static final int title_height=0x7f0700e1;

        public static final int txtsize_body=0x7f0700e2;

        public static final int txtsize_caption=0x7f0700e3;

        public static final int txtsize_display1=0x7f0700e4;

        public static final int txtsize_headline=0x7f0700e5;

        public static final int txtsize_order=0x7f0700e6;

        public static final int txtsize_subhead=0x7f0700e7;

        public static final int txtsize_title=0x7f0700e8;

        public static final int umeng_socialize_pad_window_height=0x7f0700e9;

        public static final int umeng_socialize_pad_window_width=0x7f0700ea;

        public static final int view_height_1dp=0x7f0700eb;

        public static final int view_height_1px=0x7f0700ec;

        public static final int wallet_base_42dp=0x7f0700ed;

        public static final int wallet_base_8dp=0x7f0700ee;

        public static final int wallet_base_cashdesk_progressview_height=0x7f0700ef;

        public static final int wallet_base_item_height_49dp=0x7f0700f0;

        public static final int wallet_base_sendsms_button_width=0x7f070012;

        public static final int wallet_base_sendsms_edittext_marginleft=0x7f070013;

        public static final int wallet_base_text_size_27sp=0x7f0700f1;

        public static final int wallet_fp_button_padding_top=0x7f070014;

        public static final int wallet_fp_face_padding_top=0x7f070015;
    }
}
