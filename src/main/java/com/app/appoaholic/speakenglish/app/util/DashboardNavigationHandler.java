/*
 * Maps each MenuType to the label and drawable shown on its dashboard tile. The two switches cover
 * the same seventeen cases, so a tile's name and icon come from the same menu type through
 * parallel lookups. Any type not listed falls to the default branch. A new menu type needs a case
 * in both methods, or its tile gets an empty label or icon 0.
 */
package com.app.appoaholic.speakenglish.app.util;

import com.app.appoaholic.speakenglish.R;

/**
 * Name and icon of each Learn tile by its menu type. CPAds tiles take both from the promoted app
 * instead, so they have none here.
 */
public class DashboardNavigationHandler {

    /**
     * Labels are fixed English text rather than string resources, so they do not follow the device
     * language. A null menuType throws NullPointerException at the switch, as every switch on an
     * enum does.
     */
    public static String getMenuName(MenuType menuType) {
        switch (menuType) {
            case Beginner: return "Beginner";
            case Intermediate: return "Intermediate";
            case Advance: return "Advance";
            case GenderCall: return "Gender Call";
            case RecordVoice: return "Record Voice";
            case RemoveAds: return "Remove Ads";
            case Listening: return "Listening";
            case Conversation: return "Conversation";
            case Grammer: return "Grammar";
            case ToungeTwister: return "Tongue Twister";
            case SupportChat: return "Support Chat";
            case HRInterview: return "HR Interview";
            case CallHistory: return "Call History";
            case FavouriteWords: return "Favourite Words";
            case WordHistory: return "Word History";
            case EarnCredits: return "Earn Credits";
            case EnglishTips: return "English Tips";
            // An unlisted type gets an empty label instead of an exception.
            default: return "";
        }
    }

    /**
     * Returns the drawable resource ID for the same menu type used by getMenuName.
     */
    public static int getMenuIcon(MenuType menuType) {
        switch (menuType) {
            case Beginner: return R.drawable.ic_menu_beginner;
            case Intermediate: return R.drawable.ic_menu_intermediate;
            case Advance: return R.drawable.ic_menu_advance;
            case GenderCall: return R.drawable.ic_menu_gender_call;
            case RecordVoice: return R.drawable.ic_menu_record_voice;
            case RemoveAds: return R.drawable.ic_menu_remove_ads;
            case Listening: return R.drawable.ic_menu_listening;
            case Conversation: return R.drawable.ic_menu_conversation;
            case Grammer: return R.drawable.ic_menu_grammar;
            case ToungeTwister: return R.drawable.ic_menu_tongue_twister;
            case SupportChat: return R.drawable.ic_menu_support_chat;
            case HRInterview: return R.drawable.ic_menu_hr_interview;
            case CallHistory: return R.drawable.ic_menu_call_history;
            case FavouriteWords: return R.drawable.ic_menu_favourite_words;
            case WordHistory: return R.drawable.ic_menu_word_history;
            case EarnCredits: return R.drawable.ic_menu_earn_credits;
            case EnglishTips: return R.drawable.ic_menu_english_tips;
            // 0 is never a valid resource ID, so a caller that gets 0 has no drawable to load.
            default: return 0;
        }
    }
}
