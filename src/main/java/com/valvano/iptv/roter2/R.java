package com.valvano.iptv.roter2;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int refresh=0x7f040000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f050005;
        public static final int blue=0x7f050007;
        public static final int dark=0x7f050009;
        public static final int dark_white=0x7f050006;
        public static final int gray=0x7f050008;
        public static final int holo_blue_light=0x7f050002;
        public static final int imget_default=0x7f050001;
        public static final int shadow=0x7f050003;
        public static final int shadowcolor=0x7f050004;
        public static final int system_settings=0x7f05000a;
        public static final int text_color_lable_white=0x7f05000c;
        public static final int transparent=0x7f05000b;
        public static final int white=0x7f050000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int bg_checkbox_checked=0x7f020000;
        public static final int bg_checkbox_normal=0x7f020001;
        public static final int bg_dialog_tow_btn_line=0x7f020002;
        public static final int blue=0x7f020018;
        public static final int btn_dialog_focused=0x7f020003;
        public static final int btn_dialog_left_focused=0x7f020004;
        public static final int btn_dialog_left_normal=0x7f020005;
        public static final int btn_dialog_normal=0x7f020006;
        public static final int btn_dialog_right_focused=0x7f020007;
        public static final int btn_dialog_right_normal=0x7f020008;
        public static final int btn_dialog_single_focused=0x7f020009;
        public static final int btn_dialog_single_normal=0x7f02000a;
        public static final int dialog_bg=0x7f02000b;
        public static final int green=0x7f020017;
        public static final int ic_launcher=0x7f02000c;
        public static final int line_diglog=0x7f02000d;
        public static final int musicbox_state=0x7f02000e;
        public static final int musicbox_state_bg=0x7f02000f;
        public static final int red=0x7f020016;
        public static final int selector_btn_dialog_single=0x7f020010;
        public static final int selector_dialog_btn_left=0x7f020011;
        public static final int selector_dialog_btn_right=0x7f020012;
        public static final int translucent_background=0x7f020013;
        public static final int transparent_background=0x7f020014;
        public static final int transparent_black=0x7f020015;
    }
    public static final class id {
        public static final int action_settings=0x7f0a0019;
        public static final int btn_scan=0x7f0a0002;
        public static final int btn_single=0x7f0a0010;
        public static final int icon=0x7f0a0011;
        public static final int btns_layout=0x7f0a000b;
        public static final int left=0x7f0a000c;
        public static final int right=0x7f0a000d;
        public static final int single_btns_layout=0x7f0a000e;
        public static final int line=0x7f0a000f;
        public static final int message_layout=0x7f0a0009;
        public static final int title=0x7f0a0008;
        public static final int message=0x7f0a000a;
        public static final int root=0x7f0a0007;
        public static final int showText=0x7f0a0012;
        public static final int ed_device_name=0x7f0a0014;
        public static final int lv_device_id=0x7f0a0013;
        public static final int ed_scan_wait=0x7f0a0001;
        public static final int iv_state=0x7f0a0015;
        public static final int tv_id=0x7f0a0016;
        public static final int tv_name=0x7f0a0017;
        public static final int tv_channel=0x7f0a0018;
        public static final int tv_scan_tip=0x7f0a0000;
        public static final int tv_titile_tx=0x7f0a0003;
        public static final int lv_tx=0x7f0a0005;
        public static final int tv_titile_rx=0x7f0a0004;
        public static final int lv_rx=0x7f0a0006;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int basedilog_builder=0x7f030001;
        public static final int dialog_upload_photo=0x7f030002;
        public static final int dialog_view_edit_device_id=0x7f030003;
        public static final int dialog_view_edit_device_name=0x7f030004;
        public static final int item_device_id=0x7f030005;
        public static final int list_head=0x7f030006;
        public static final int list_item_rx=0x7f030007;
        public static final int list_item_tx=0x7f030008;
    }
    public static final class menu {
        public static final int main=0x7f090000;
    }
    public static final class string {
        public static final int action_settings=0x7f070001;
        public static final int app_name=0x7f070000;
        public static final int hello_world=0x7f070002;
        public static final int btn_scan=0x7f070003;
        public static final int device_id=0x7f070004;
        public static final int device_name=0x7f070005;
        public static final int device_channel=0x7f070006;
        public static final int cancel=0x7f070007;
        public static final int ok=0x7f070008;
        public static final int scan_device=0x7f070009;
        public static final int text_tx=0x7f07000a;
        public static final int text_rx=0x7f07000b;
        public static final int title_edit_device_name=0x7f07000c;
        public static final int title_edit_device_id=0x7f07000d;
        public static final int title_edit_device_group_id=0x7f07000e;
        public static final int tip_chang_device_name_error=0x7f07000f;
        public static final int tip_chang_device_name_ok=0x7f070010;
        public static final int scan_time=0x7f070011;
        public static final int text_name=0x7f070012;
        public static final int text_tx_id=0x7f070013;
        public static final int text_rx_id=0x7f070014;
        public static final int text_tx_connected=0x7f070015;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int Dialog=0x7f080002;
    }
}
