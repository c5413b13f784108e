/*
 * Each run of updateCurrentCPAds rebuilds AppConstant.currentCPAds from the current Remote Config
 * value, so readers of that global see the result of the last run. The context is used only for
 * the installed-package check.
 */
package com.app.appoaholic.speakenglish.app.util;

import android.content.Context;

import com.app.appoaholic.speakenglish.app.model.CPAdsEntity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Picks the app to cross-promote from the Remote Config JSON array "cpAds": the first listed app
 * that is not installed on this device. None leaves AppConstant.currentCPAds null.
 */
public class CPAdsHandler {

    public static final String CP_ADS_KEY = "cpAds";

    private Context mContext;

    public CPAdsHandler(Context mContext) {
        this.mContext = mContext;
    }

    public void updateCurrentCPAds() {
        // Cleared first, so an empty value, bad JSON or a list with no candidate leaves no stale
        // app from an earlier run.
        AppConstant.currentCPAds = null;
        String json = FirebaseRemoteConfig.getInstance().getString(CP_ADS_KEY);
        if (json == null || json.isEmpty()) {
            return;
        }
        List<CPAdsEntity> apps;
        // Malformed JSON is swallowed and ends like an empty value: no app is chosen.
        try {
            apps = new Gson().fromJson(json, new TypeToken<List<CPAdsEntity>>() {
            }.getType());
        } catch (Exception e) {
            return;
        }
        if (apps == null) {
            return;
        }
        for (CPAdsEntity app : apps) {
            if (app == null || app.getAppName() == null) {
                continue;
            }
            boolean hasPackage = app.getAppPackage() != null && !app.getAppPackage().isEmpty();
            if (hasPackage && Utils.isPackageInstalled(mContext, app.getAppPackage())) {
                continue;
            }
            // Given [A with its package installed, B with no package but a downloadUrl], B is
            // picked. An empty package string counts as no package.
            if (hasPackage || app.getDownloadUrl() != null) {
                AppConstant.currentCPAds = app;
                return;
            }
        }
    }
}
