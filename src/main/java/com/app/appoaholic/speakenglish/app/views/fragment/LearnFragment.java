/*
 * Builds the learning dashboard: three grids of menu tiles from fixed lists, a banner ad, and a
 * game shortcut. A tapped tile is routed by its menu type to a handler, and most handlers request
 * a navigation ad and then start the matching activity from the ad callback. The voice-recorder
 * tile checks the record-audio and storage permissions, then launches an activity from an
 * on-demand feature module, installing that module first through the split-install manager if it
 * is absent. The inner Listener gets install session updates only between onResume and onPause,
 * and uses them to drive the progress bar, the user-confirmation screen and a restart prompt. The
 * remove-ads tile checks existing purchases through the hosting dashboard's billing processor and
 * the payment handler before it offers a purchase dialog.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.app.appoaholic.speakenglish.BaseFragment;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.analytics.FeatureLists;
import com.app.appoaholic.speakenglish.analytics.PracticeScreenEvent;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.DashboardMenuEntity;
import com.app.appoaholic.speakenglish.app.model.PremiumFeatureEntity;
import com.app.appoaholic.speakenglish.app.paytm.PaymentHandler;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.InAppConstants;
import com.app.appoaholic.speakenglish.app.util.MenuType;
import com.app.appoaholic.speakenglish.app.util.PermissionManager;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.app.appoaholic.speakenglish.app.util.TinyDB;
import com.app.appoaholic.speakenglish.app.views.activity.CallHistoryActivity;
import com.app.appoaholic.speakenglish.app.views.activity.ChatActivity;
import com.app.appoaholic.speakenglish.app.views.activity.ChatListActivity;
import com.app.appoaholic.speakenglish.app.views.activity.DashboardNew;
import com.app.appoaholic.speakenglish.app.views.activity.EarnActivity;
import com.app.appoaholic.speakenglish.app.views.activity.EnglishTipsActivity;
import com.app.appoaholic.speakenglish.app.views.activity.GrammerActivity;
import com.app.appoaholic.speakenglish.app.views.activity.GrammerLessonActivity;
import com.app.appoaholic.speakenglish.app.views.activity.HRInterviewQuestionsActivity;
import com.app.appoaholic.speakenglish.app.views.activity.PodcastActivity;
import com.app.appoaholic.speakenglish.app.views.activity.PremiumNewActivity;
import com.app.appoaholic.speakenglish.app.views.activity.TwisterActivity;
import com.app.appoaholic.speakenglish.app.views.activity.WordListActivity;
import com.app.appoaholic.speakenglish.app.views.fragment.adapter.MyitemRecyclerViewAdapter;
import com.app.appoaholic.speakenglish.games.views.activity.GameMenuActivity;
import com.facebook.FacebookSdk;
import com.google.android.play.core.splitinstall.SplitInstallException;
import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;
import library.android.adsengine.IAdsInteractionComplete;

/**
 * All three grids use this fragment as their adapter listener, so every tile tap arrives at
 * onListFragmentInteraction and is forwarded to onItemClicked.
 */
public class LearnFragment extends BaseFragment implements MyitemRecyclerViewAdapter.OnListFragmentInteractionListener {

    /**
     * Bound to rv_learn; holds the reading-skill tiles, the only grid that gets the scroll
     * animation on creation.
     */
    @BindView(R.id.rv_learn)
    RecyclerView rvReadingSkill;
    @BindView(R.id.rv_more)
    RecyclerView rvMore;
    @BindView(R.id.rv_listening)
    RecyclerView rvListeningSkill;

    @BindView(R.id.adsLayout)
    LinearLayout adsLayout;

    Context context;
    private int mColumnCount = 2;
    MyitemRecyclerViewAdapter adapter;
    AdsHandler adsHandler;
    SharedData sharedData;
    /**
     * Name of the on-demand recorder module; onCreateView and loadAndLaunchModule check it against
     * the installed modules, and it is the module named in the install request.
     */
    private final String     moduleName  = "AudioRecorder";
    /**
     * Used as the intent package only by the probe in onCreateView; launchAcitivity pairs the
     * class name with the host activity's package instead.
     */
    private final String     packageName = "com.app.appoaholic.speakenglish.recorderfeature";
    /**
     * Created in onCreateView; onResume and onPause check it for null before registering or
     * unregistering the listener.
     */
    private SplitInstallManager manager;
    public AppConstant.SpeakerLevel speakerLevel = AppConstant.SpeakerLevel.Beginner;
    /**
     * Fully qualified class name of the recorder activity, formed as packageName followed by
     * ".RecorderActivity".
     */
    private final String dynamicFeatureActivity = packageName + ".RecorderActivity";
    Animation shakeAnim;
    /**
     * A single instance is kept so the object registered in onResume is the same one unregistered
     * in onPause.
     */
    Listener listener = new Listener();
    PaymentHandler paymentHandler;
    /**
     * Reassigned from the DashboardNew host each time showRemoveAdsDialog runs.
     */
    BillingProcessor bp;
    TinyDB tinyDB;
    boolean isVideoSuccess;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public LearnFragment() {
    }

    /**
     * Creates the helpers, fills the three grids and requests the banner; every field bound by
     * ButterKnife and every helper used by the click handlers is set here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_learn, container, false);
        // Must run before any bound field is used, because rvReadingSkill, rvMore,
        // rvListeningSkill and adsLayout stay null until binding.
        ButterKnife.bind(this, view);
        paymentHandler = new PaymentHandler(getActivity());
        manager = SplitInstallManagerFactory.create(getContext());
        shakeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.shakeanimation);
        adsHandler = new AdsHandler(getActivity());
        sharedData = new SharedData(getContext());
        // When the recorder module is already installed, this resolves its activity through the
        // package manager; both outcomes only write to standard output, and nothing else reads the
        // result.
        if (manager != null && manager.getInstalledModules().contains(moduleName)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClassName(packageName, dynamicFeatureActivity);
            if (getActivity().getPackageManager().resolveActivity(intent, 0) == null) {
                System.out.println("dashboard = ");
            } else {
                System.out.println("dashboard = ");
            }
        }
        // Three columns per row; the five reading tiles fill one row of three and a second row of
        // two.
        rvReadingSkill.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new MyitemRecyclerViewAdapter(getMenuItemsReadingSkills(), this);
        rvReadingSkill.setAdapter(adapter);
        // Jumps to the last tile, and after 1500 ms smooth-scrolls back to the first, so the grid
        // visibly sweeps across its items on entry; with five items this starts at position 4.
        rvReadingSkill.scrollToPosition(adapter.getItemCount() - 1);
        rvReadingSkill.postDelayed(new Runnable() {
            @Override
            public void run() {
                rvReadingSkill.smoothScrollToPosition(0);
            }
        }, 1500);

        rvListeningSkill.setLayoutManager(new GridLayoutManager(getContext(), 3));
        MyitemRecyclerViewAdapter adapterSkill = new MyitemRecyclerViewAdapter(getMenuItemsListeningSkills(), this);
        rvListeningSkill.setAdapter(adapterSkill);

        rvMore.setLayoutManager(new GridLayoutManager(getContext(), 3));
        MyitemRecyclerViewAdapter adapterMore = new MyitemRecyclerViewAdapter(getMenuItemsMore(), this);
        rvMore.setAdapter(adapterMore);
        // The banner goes into adsLayout, which is bound from the same inflated view.
        adsHandler.showBannerAds(AdsType.BANNER, adsLayout);
        return view;

    }

    /**
     * List order sets tile order in the grid. The second argument is false for every fixed tile
     * here and in the other lists, and true only for the two conditional tiles in
     * getMenuItemsMore.
     */
    private List<DashboardMenuEntity> getMenuItemsReadingSkills() {
        List<DashboardMenuEntity> items = new ArrayList<>();
        items.add(new DashboardMenuEntity(MenuType.ToungeTwister, false, R.color.pink_400));
        items.add(new DashboardMenuEntity(MenuType.EnglishTips, false, R.color.green_A700));
        items.add(new DashboardMenuEntity(MenuType.Conversation, false, R.color.green_900));
        items.add(new DashboardMenuEntity(MenuType.Grammer, false, R.color.amber_700));
        items.add(new DashboardMenuEntity(MenuType.HRInterview, false, R.color.blue_A400));
        return items;
    }

    private List<DashboardMenuEntity> getMenuItemsListeningSkills() {
        List<DashboardMenuEntity> items = new ArrayList<>();
        items.add(new DashboardMenuEntity(MenuType.Listening, false, R.color.lime_800));
        items.add(new DashboardMenuEntity(MenuType.RecordVoice, false, R.color.amber_700));
        return items;
    }

    /**
     * Evaluated once while the view is created, so a later change to the CP ad or the ads-removed
     * flag shows only when the view is rebuilt. For example, with no CP ad and ads not removed,
     * the grid has four tiles.
     */
    private List<DashboardMenuEntity> getMenuItemsMore() {
        List<DashboardMenuEntity> items = new ArrayList<>();
        items.add(new DashboardMenuEntity(MenuType.CallHistory, false, R.color.lime_800));
        items.add(new DashboardMenuEntity(MenuType.WordHistory, false, R.color.green_500));
        items.add(new DashboardMenuEntity(MenuType.FavouriteWords, false, R.color.pink_700));
        if (AppConstant.currentCPAds != null) {
            items.add(new DashboardMenuEntity(MenuType.CPAds, true, R.color.grey_700));
        }
        // sharedData is created in onCreateView before this method runs, so the null check passes
        // there, and the tile shows only while ads are not removed.
        if (sharedData != null && sharedData.isAdsRemoved() == false) {
            items.add(new DashboardMenuEntity(MenuType.RemoveAds, true, R.color.blue_A400));
        }
        return items;
    }

    /**
     * Dispatches on the tile's menu type. Most cases run their handler and then log an analytics
     * event; CPAds, SupportChat and EarnCredits log nothing, and menu types without a case do
     * nothing.
     */
    private void onItemClicked(DashboardMenuEntity entity) {
        switch (entity.getMenuType()) {
            // The event is logged even when onRecordClick returned early to ask for a permission.
            case RecordVoice: {
                onRecordClick();
                PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.RecordVoice);
            }
            break;
            case Listening: {
                onPodcastClick();
                PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.ListeningSkill);
            }
            break;
            case Conversation: {
                onConversationClick();
                PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.DailyConversation);
            }
            break;
            case Grammer: {
                onGrammerClick();
                PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.BasicGrammer);
            }
            break;
            case ToungeTwister: {
                onTwisterClick();
                PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.TongueTwister);
            }
            break;
            case RemoveAds: {
                showRemoveAdsDialog();
                PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.RemoveAds);
            }
            break;
            case CPAds:
                onCPAdsClicked();
                break;
            case SupportChat:
                onSupport();
                break;
            case HRInterview: {
                onHRInterviewClick();
                PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.HRInterview);
            }
            break;
            case CallHistory: {
                onCallHistory();
                PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.CallHistory);
            }
            break;
            case FavouriteWords: {
                onFavouriteWords();
                PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.FavouriteWords);
            }
            break;
            case WordHistory: {
                onWordHistory();
                PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.WordHistory);
            }
            break;
            case EarnCredits: {
                onEarnCredit();
            }
            break;
            case EnglishTips: {
                openEnglishTips();
                PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.EnglishTips);
            }
            break;
        }
    }

    /**
     * With no current CP ad, nothing happens. A non-empty app package opens that package's store
     * details page; otherwise the ad's download URL is opened directly.
     */
    private void onCPAdsClicked() {
        if (AppConstant.currentCPAds != null) {
            if (AppConstant.currentCPAds.getAppPackage() != null && !AppConstant.currentCPAds.getAppPackage().isEmpty()) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + AppConstant.currentCPAds.getAppPackage()));
                startActivity(browserIntent);
            } else {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(AppConstant.currentCPAds.getDownloadUrl()));
                startActivity(browserIntent);
            }
        }
    }

    /**
     * The activity is started inside the ad callback whatever isAdsShown and onAdsClosed report,
     * so navigation happens whether or not an ad appeared; the other navigation handlers follow
     * the same pattern.
     */
    private void openEnglishTips() {
        adsHandler.showAds(AdsType.FULL_ADS_NAVIGATION, new IAdsInteractionComplete() {
            @Override
            public void onAdsInteractionComplition(boolean isAdsShown, boolean onAdsClosed) {
                Intent intent = new Intent(getActivity(), EnglishTipsActivity.class);
                startActivity(intent);
            }
        });
    }

    private void onEarnCredit() {
        adsHandler.showAds(AdsType.FULL_ADS_NAVIGATION, new IAdsInteractionComplete() {
            @Override
            public void onAdsInteractionComplition(boolean isAdsShown, boolean onAdsClosed) {
                Intent intent = new Intent(getActivity(), EarnActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Shares WordListActivity with onFavouriteWords; the "from" extra, "History" here and "Fav"
     * there, is the only difference between the two launches.
     */
    private void onWordHistory() {
        adsHandler.showAds(AdsType.FULL_ADS_NAVIGATION, new IAdsInteractionComplete() {
            @Override
            public void onAdsInteractionComplition(boolean isAdsShown, boolean onAdsClosed) {
                Intent intent = new Intent(getContext(), WordListActivity.class);
                intent.putExtra("from", "History");
                startActivity(intent);
            }
        });
    }

    private void onCallHistory() {
        adsHandler.showAds(AdsType.FULL_ADS_NAVIGATION, new IAdsInteractionComplete() {
            @Override
            public void onAdsInteractionComplition(boolean isAdsShown, boolean onAdsClosed) {
                Intent intent = new Intent(getActivity(), CallHistoryActivity.class);
                startActivity(intent);
            }
        });
    }

    private void onFavouriteWords() {
        adsHandler.showAds(AdsType.FULL_ADS_NAVIGATION, new IAdsInteractionComplete() {
            @Override
            public void onAdsInteractionComplition(boolean isAdsShown, boolean onAdsClosed) {
                Intent intent = new Intent(getContext(), WordListActivity.class);
                intent.putExtra("from", "Fav");
                startActivity(intent);
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();

    }


    /**
     * Keeps the attaching context in the context field.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Wired to ll_game through ButterKnife rather than through the grids. The ad request is issued
     * first, and the analytics call is wrapped so that an exception while logging cannot escape
     * the click handler.
     */
    @OnClick(R.id.ll_game)
    protected void onGameClick() {
        adsHandler.showAds(AdsType.FULL_ADS_NAVIGATION, new IAdsInteractionComplete() {
            @Override
            public void onAdsInteractionComplition(boolean isAdsShown, boolean onAdsClosed) {
                Intent intent = new Intent(getActivity(), GameMenuActivity.class);
                startActivity(intent);
            }
        });
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean("OnGameClicked", true);
            MyApplication.getAnalytics().logEvent("GameEvents", bundle);
        } catch (Exception ex) {

        }
    }

    protected void onGrammerClick() {
        adsHandler.showAds(AdsType.FULL_ADS_NAVIGATION, new IAdsInteractionComplete() {
            @Override
            public void onAdsInteractionComplition(boolean isAdsShown, boolean onAdsClosed) {
                Intent intent = new Intent(getContext(), GrammerActivity.class);
                startActivity(intent);
            }
        });
    }

    protected void onPodcastClick() {
        adsHandler.showAds(AdsType.FULL_ADS_NAVIGATION, new IAdsInteractionComplete() {
            @Override
            public void onAdsInteractionComplition(boolean isAdsShown, boolean onAdsClosed) {
                Intent intent = new Intent(getContext(), PodcastActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Conversation reuses GrammerLessonActivity and sets the "from" extra to "conversation".
     */
    protected void onConversationClick() {
        adsHandler.showAds(AdsType.FULL_ADS_NAVIGATION, new IAdsInteractionComplete() {
            @Override
            public void onAdsInteractionComplition(boolean isAdsShown, boolean onAdsClosed) {
                Intent intent = new Intent(getContext(), GrammerLessonActivity.class);
                intent.putExtra("from", "conversation");
                startActivity(intent);
            }
        });
    }

    /**
     * Starts TwisterActivity with the "from" extra set to "twister".
     */
    protected void onTwisterClick() {
        adsHandler.showAds(AdsType.FULL_ADS_NAVIGATION, new IAdsInteractionComplete() {
            @Override
            public void onAdsInteractionComplition(boolean isAdsShown, boolean onAdsClosed) {
                Intent intent = new Intent(getContext(), TwisterActivity.class);
                intent.putExtra("from", "twister");
                startActivity(intent);
            }
        });
    }

    protected void onHRInterviewClick() {
        adsHandler.showAds(AdsType.FULL_ADS_NAVIGATION, new IAdsInteractionComplete() {
            @Override
            public void onAdsInteractionComplition(boolean isAdsShown, boolean onAdsClosed) {
                Intent intent = new Intent(getContext(), HRInterviewQuestionsActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Install updates are received only while resumed; an install that completes while the
     * fragment is paused gets no restart prompt from this fragment.
     */
    @Override
    public void onResume() {
        if (manager != null)
            manager.registerListener(listener);
        super.onResume();
    }

    @Override
    public void onPause() {
        if (manager != null)
            manager.unregisterListener(listener);
        super.onPause();
    }

    /**
     * Checks the audio permission first, then storage, and returns after requesting whichever is
     * missing, so the user must tap again after granting. With both missing: the first tap
     * requests audio, the second requests storage, and the third loads the module. Below API 23 no
     * request is made and the tap simply returns.
     */
    private void onRecordClick() {
        if (!PermissionManager.checkPermission(getContext(), Manifest.permission.RECORD_AUDIO)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Both permission requests use the same request code, 1005.
                PermissionManager.requestPermission(getActivity(), Manifest.permission.RECORD_AUDIO, 1005);
            }
            return;
        }
        if (!PermissionManager.checkPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionManager.requestPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 1005);
            }
            return;
        }
        loadAndLaunchModule(moduleName);
    }

    @Override
    public void onListFragmentInteraction(DashboardMenuEntity item) {
        onItemClicked(item);
    }

    /**
     * Called for both DOWNLOADING and INSTALLING updates; shows the progress bar and logs the
     * bytes downloaded so far, then forwards the message.
     */
    private void displayLoadingState(SplitInstallSessionState state, String message) {
        displayProgress();
        Log.d("", "" + state.bytesDownloaded());
        updateProgressMessage(message);
    }

    /**
     * Any exception from starting the activity is logged with its stack trace and the package code
     * path instead of propagating. The progress bar is hidden in every case, including when launch
     * is false.
     */
    private void onSuccessfulLoad(String moduleName, boolean launch) {
        if (launch) {
            try {
                launchAcitivity(dynamicFeatureActivity);
            } catch (Exception e) {
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                String exceptionAsString = sw.toString();
                Log.d("", exceptionAsString);
                Log.d("", getContext().getPackageCodePath());
            }
        }
        hideProgress();
    }


    /**
     * Once installed, feature-module activities belong to the base application's package, so the
     * host package name is paired with the full class name.
     */
    private void launchAcitivity(String className) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClassName(getActivity().getPackageName(), className);
        startActivity(intent);
    }

    /**
     * Both progress helpers call showProgressBar with the same text; false hides the bar and true
     * shows it.
     */
    private void hideProgress() {
        showProgressBar(false, "Downloading the feature...");
    }

    private void updateProgressMessage(String message) {
    }

    private void displayProgress() {
        showProgressBar(true, "Downloading the feature...");
    }

    /**
     * An installed module launches at once through onSuccessfulLoad. Otherwise only the install is
     * started, and the Listener handles progress; on INSTALLED it asks for a restart rather than
     * launching. After that restart, the next tap takes the installed branch and opens the
     * recorder.
     */
    private void loadAndLaunchModule(String name) {
        updateProgressMessage("Loading module " + name);
        // Skip loading if the module already is installed. Perform success action directly.
        if (manager.getInstalledModules().contains(name)) {
            updateProgressMessage("Already installed");
            onSuccessfulLoad(name, true);
            return;
        }
        // Create request to install a feature module by name.
        SplitInstallRequest request = SplitInstallRequest.newBuilder().addModule(name).build();
        // Load and install the requested feature module. A request refused before any session
        // starts (no Play Store, error -14) fails the task, and is reported as a failed session is.
        manager.startInstall(request).addOnFailureListener(e -> Log.e("", "Error " + ((SplitInstallException) e).getErrorCode() + " for module " + name));

        updateProgressMessage("Starting install for " + name);
    }

    /**
     * AppConstant.isThisMe selects between the chat list and a single chat screen.
     */
    protected void onSupport() {
        if (AppConstant.isThisMe) {
            Intent intent = new Intent(getContext(), ChatListActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), ChatActivity.class);
            startActivity(intent);
        }
    }

    /**
     * The cast requires the host activity to be DashboardNew. isRemoveAdsActivated starts from
     * AppConstant.isThisMe and becomes true when any matching remove-ads feature is subscribed or
     * is accepted by the payment handler. The dialog is built in every case but shown only when
     * not activated; otherwise a toast appears.
     */
    protected void showRemoveAdsDialog() {
        bp = ((DashboardNew) getActivity()).bp;
        boolean isRemoveAdsActivated = AppConstant.isThisMe;
        final List<PremiumFeatureEntity> premiumFeatureEntity = getMatchingFeatures(InAppConstants.FeatureID.REMOVEADS.getValue());
        // A null or empty feature list skips the loop and leaves the flag at its starting value.
        // The first hit breaks the loop, so later features are not checked.
        if (premiumFeatureEntity != null && premiumFeatureEntity.size() > 0) {
            for (PremiumFeatureEntity purchaseEntity : premiumFeatureEntity) {
                if (bp.isSubscribed(purchaseEntity.getId())) {
                    isRemoveAdsActivated = true;
                    break;
                } else if (paymentHandler.isValidPaytmInapp(purchaseEntity.getPaytmID()) != null) {
                    isRemoveAdsActivated = true;
                    break;
                }
            }
        }
        // Takes the first matching feature's id, or null when none matches; a null id leads
        // openPremiumPurchaseActivity to omit the extra.
        String productID = null;
        if (premiumFeatureEntity != null && premiumFeatureEntity.size() > 0) {
            productID = premiumFeatureEntity.get(0).getId();
        }
        final AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        View view = getLayoutInflater().inflate(R.layout.dialog_history_inapp_new, null);
        LinearLayout removeAdBenefits = view.findViewById(R.id.offerLayout);
        // The offer and alternate-payment sections of the shared layout are hidden, leaving only
        // the remove-ads benefit message and the two buttons.
        removeAdBenefits.setVisibility(View.GONE);
        dialog.setView(view);
        dialog.setCancelable(true);
        final AlertDialog alert = dialog.create();
        LinearLayout paytmLayout = view.findViewById(R.id.paytmLayout);
        paytmLayout.setVisibility(View.GONE);
        TextView tv_message = view.findViewById(R.id.tv_message);
        tv_message.setText(getResources().getString(R.string.benifit_of_removeads));
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        // Copied into a variable that is not reassigned so the anonymous click listener can
        // capture it.
        String finalProductID = productID;
        view.findViewById(R.id.ln_getitNow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPremiumPurchaseActivity(finalProductID);
            }
        });

        if (isRemoveAdsActivated) {
            Toast.makeText(getActivity(), R.string.already_activated, Toast.LENGTH_SHORT).show();
        } else {
            alert.show();
        }
    }

    /**
     * Adds the "inappID" extra only for a non-null id, so the purchase screen receives it just
     * when a remove-ads product exists.
     */
    private void openPremiumPurchaseActivity(String previousPruchase) {
        Intent intent = new Intent(getActivity(), PremiumNewActivity.class);
        if (previousPruchase != null) {
            intent.putExtra("inappID", previousPruchase);
        }
        startActivity(intent);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    /**
     * Loops over the session's module names, but the status is per session, so every name takes
     * the same branch; the one-module request built by loadAndLaunchModule gives one pass.
     * Statuses without a case, such as pending, are ignored.
     */
    class Listener implements SplitInstallStateUpdatedListener {
        @Override
        public void onStateUpdate(SplitInstallSessionState state) {
            for (String name : state.moduleNames()) {
                int sessionStatus = state.status();
                switch (sessionStatus) {
                    case SplitInstallSessionStatus.DOWNLOADING:
                        displayLoadingState(state, "Downloading " + name);
                        break;
                    case SplitInstallSessionStatus.INSTALLED:
                        // On API 26 and later, the application info is refreshed through the
                        // library helper before the restart prompt, using the application context
                        // that FacebookSdk returns.
                        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
                            Log.d("angnuo_test", String.valueOf(Build.VERSION.SDK_INT));
                            SplitInstallHelper.updateAppInfo(FacebookSdk.getApplicationContext());
                        }
                        showRestartDialog();
                        hideProgress();
                        break;
                    case SplitInstallSessionStatus.FAILED:
                        Log.e("", "Error " + state.errorCode() + " for module " + name);
                        hideProgress();
                        break;
                    // Play needs the user to confirm this install; the session's resolution intent
                    // is launched from the host activity, and a send failure is only printed.
                    case SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION:
                        try {
                            getActivity().startIntentSender(state.resolutionIntent().getIntentSender(), null, 0, 0, 0);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                        break;
                    case SplitInstallSessionStatus.INSTALLING:
                        displayLoadingState(state, "Downloading " + name);
                        break;
                }
            }
        }
    }

    /**
     * The Restart button calls System.exit(0) and ends the process, so the app's next start loads
     * with the new module present; Cancel only closes the dialog.
     */
    private void showRestartDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Message");
        builder.setMessage("For new feature onboard, please restart Launcher.");
        builder.setIcon(R.mipmap.ic_launcher_round);
        builder.setCancelable(true);
        builder.setPositiveButton("Restart", (dialogInterface, i) -> {
            System.exit(0);
            dialogInterface.dismiss();
        });
        builder.setNegativeButton("Cancel", (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
