package com.app.appoaholic.speakenglish.analytics;

/**
 * <h1>FeatureLists</h1>
 * This enum contains list of features of app. add all feature name in it.
 */
public enum FeatureLists {
    //practice
    Beginner,
    Intermediate,
    Advance,
    CallFemale,
    CallMale,
    CallAny,
    ChooseCountry,
    CallNow,

    //Bottom tabs
    BottomTabPractice,
    BottomTabLearn,
    BottomTabWords,
    BottomTabSettings,

    //Drawer
    ToggleButton,
    DrawerOpened,

    //Learn
    TongueTwister,
    EnglishTips,
    DailyConversation,
    BasicGrammer,
    HRInterview,
    ListeningSkill,

    //Settings
    RecordVoice,
    CallHistory,
    WordHistory,
    FavouriteWords,
    RemoveAds,
    WordSpeak,
    WordExample,
    WordFavourite,
    WordPronounce,
    SettingsCallerName,
    SettingsSpecifiedLevel,
    SettingsProfilePic
}
