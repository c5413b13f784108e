package com.app.appoaholic.speakenglish.app.util;

import com.app.appoaholic.speakenglish.app.model.CPAdsEntity;

/**
 * App-wide constants and the few global values the screens share. The DB_* style names are
 * Realtime Database child nodes; the enum names are stored as keys and strings, so renaming a
 * constant loses data already written.
 */
public class AppConstant {

    // Realtime Database nodes, each keyed by user id below it unless noted
    public static final String DB_USER = "Users";
    public static final String DB_USER_STATUS = "OnlineUsers";
    public static final String EXPERTS_USER_STATUS = "OnlineExperts";
    public static final String DB_CALLREQUEST_STATUS = "CallRequests";
    public static final String SUCCESSFUL_CALL_COUNT = "SuccessfulCalls";
    public static final String TRAINER_DURATION = "TrainerDuration";
    public static final String DB_USER_BLACKLIST = "BlockedUsers";
    public static final String DB_USER_FEMALE_USER = "FemaleUsers";
    public static final String DB_REPORT_PREMIUM_WRONG_GENDER = "WrongGenderReports";
    public static final String FS_USER_WRONG_GENDER_REPORT = "WrongGenderReporters";
    public static final String SUPPORT_CHAT = "SupportChat";
    public static final String APP_CONFIG = "AppConfig";
    public static final String DB_USER_GROUPDISCUSSION_ONGOING = "GroupDiscussionOngoing";
    public static final String DB_USER_GROUPDISUCSSION_UPCOMING = "GroupDiscussionUpcoming";

    public static final String AGORA_APPID = "YOUR_AGORA_APP_ID";

    // Calls are billed in whole pulses of this many seconds.
    public static final int CALL_PULSE_TIME = 60;

    // Set from Remote Config by DashboardNew.initConstants.
    public static long ADS_DELAY_TIME = 0;
    public static boolean isPaytmEnabled = false;
    // The free daily quota: calls and seconds of talk time.
    public static int BASE_CALL_COUNT = 0;
    public static int BASE_CALL_DURATION = 0;

    // Set from Remote Config by SplashScreen.checkVersion.
    public static boolean isNativeEnabled = false;
    public static boolean recorderEnabled = false;
    public static int recorderThreshold = 20;

    // Firebase ID token of the signed-in user; null until fetched.
    public static String USER_TOKEN = null;

    // True only for the admin account.
    public static boolean isThisMe = false;

    public static long REMAINING_TIME_TRAINER = 0;
    public static long TOTAL_CREDITS = 0;

    // The level the next call is made at.
    public static SpeakerLevel SELECTED_LEVEL = SpeakerLevel.Beginner;

    public static String currentBuild = BuildType.Production.name();

    // The cross-promoted app shown as a Learn tile; null when there is none.
    public static CPAdsEntity currentCPAds = null;

    public enum SpeakerLevel {
        Beginner, Intermediate, Advance, Trainer
    }

    public enum GenderType {
        Any, Male, Female
    }

    public enum GrammerType {
        Tense, Speech, Idioms, Conversation
    }

    public enum BannerType {
        Expert, LocalAds, InHouseAds, None
    }

    public enum BuildType {
        Staging, Production
    }
}
