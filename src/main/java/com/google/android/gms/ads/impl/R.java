package com.google.android.gms.ads.impl;

public final class R {

    private R() {
    }

    public static final class layout {
        public static final int offline_ads_dialog = 2131558533;

        private layout() {
        }
    }

    public static final class id {
        public static final int offline_dialog_advertiser_name = 2131362200;
        public static final int offline_dialog_image = 2131362201;
        public static final int offline_dialog_text = 2131362202;

        private id() {
        }
    }

    public static final class string {
        public static final int native_body = 2131886309;
        public static final int native_headline = 2131886310;
        public static final int native_media_view = 2131886311;
        public static final int notifications_permission_confirm = 2131886318;
        public static final int notifications_permission_decline = 2131886319;
        public static final int notifications_permission_title = 2131886320;
        public static final int offline_dialog_image_description = 2131886321;
        public static final int offline_dialog_text = 2131886322;
        public static final int offline_notification_title = 2131886323;
        public static final int offline_notification_title_with_advertiser = 2131886324;
        public static final int offline_opt_in_confirm = 2131886325;
        public static final int offline_opt_in_decline = 2131886326;
        public static final int offline_opt_in_message = 2131886327;
        public static final int offline_opt_in_title = 2131886328;
        public static final int s1 = 2131886347;
        public static final int s2 = 2131886348;
        public static final int s3 = 2131886349;
        public static final int s4 = 2131886350;
        public static final int s5 = 2131886351;
        public static final int s6 = 2131886352;
        public static final int s7 = 2131886353;
        public static final int watermark_label_prefix = 2131886377;

        private string() {
        }
    }

    public static final class drawable {
        public static final int admob_close_button_black_circle_white_cross = 2131230840;
        public static final int admob_close_button_white_circle_black_cross = 2131230841;
        public static final int admob_close_button_white_cross = 2131230842;
        public static final int offline_dialog_background = 2131231029;
        public static final int offline_dialog_default_icon_42dp = 2131231030;

        private drawable() {
        }
    }
}
