/*
 * Lists the menu entries as constants; only their names and declaration order are defined, so
 * values() and ordinal() follow the order below.
 */
package com.app.appoaholic.speakenglish.app.util;

public enum  MenuType {
    Beginner,
    Intermediate,
    Advance,
    GenderCall,
    RecordVoice,
    RemoveAds,
    CPAds,
    Listening,
    Conversation,
    Grammer,
    ToungeTwister,
    SupportChat,
    HRInterview,
    CallHistory,
    FavouriteWords,
    WordHistory,
    EarnCredits,EnglishTips;
}
