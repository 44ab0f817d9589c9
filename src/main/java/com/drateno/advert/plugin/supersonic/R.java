package com.drateno.advert.plugin.supersonic;

public final class R {

    public static final class attr {
        public static final int adSize = 2130772007;
        public static final int adSizes = 2130772008;
        public static final int adUnitId = 2130772009;

        public static final int circleCrop = 2130772044;
        public static final int imageAspectRatio = 2130772043;
        public static final int imageAspectRatioAdjust = 2130772042;
    }

    public static final class id {
        public static final int none = 2131492879;
        public static final int adjust_width = 2131492894;
        public static final int adjust_height = 2131492893;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131361796;
    }

    public static final class string {
        public static final int common_google_play_services_unknown_issue = 2131099701;
        public static final int auth_google_play_services_client_facebook_display_name = 2131099744;
        public static final int auth_google_play_services_client_google_display_name = 2131099745;

        public static final int create_calendar_title = 2131099751;
        public static final int create_calendar_message = 2131099750;
        public static final int store_picture_title = 2131099755;
        public static final int store_picture_message = 2131099754;
        public static final int accept = 2131099740;
        public static final int decline = 2131099752;
    }

    public static final class style {
        public static final int Theme_IAPTheme = 2131296510;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {2130772007, 2130772008, 2130772009};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;

        public static final int[] LoadingImageView = {2130772042, 2130772043, 2130772044};
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_circleCrop = 2;
    }
}
