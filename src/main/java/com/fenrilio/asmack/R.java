package com.fenrilio.asmack;

public final class R
{

    public static final class id
    {

        public static final int notificationImage = 0x7f0a00ad;
        public static final int notificationPercent = 0x7f0a00af;
        public static final int notificationProgress = 0x7f0a00b0;
        public static final int notificationTitle = 0x7f0a00ae;
        public static final int update_progress = 0x7f0a00d7;
        public static final int update_progress_text = 0x7f0a00d8;
    }

    public static final class layout
    {

        public static final int notification_item = 0x7f03002a;
        public static final int update_progress = 0x7f03003b;
    }

    public static final class style
    {

        public static final int AppBaseTheme = 0x7f070003;
        public static final int AppTheme = 0x7f070004;
    }

}
