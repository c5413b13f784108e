/*
 * Shows one grammar section or the conversation list, chosen by the "from" string extra on the
 * launching intent. For tenses, speech or idioms, initRecycler parses the grammar JSON asset with
 * Gson and passes that section's map values to a lesson adapter tagged with the section's type.
 * For "conversation" it parses the conversation asset as a JSON array and builds one entity per
 * element. initActionBar reads the same extra to choose the toolbar title. onCreate binds the
 * views first, because both steps use the bound fields.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.grammer.ConversationEntity;
import com.app.appoaholic.speakenglish.app.model.grammer.GrammerBaseEntity;
import com.app.appoaholic.speakenglish.app.model.grammer.GrammerEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.views.adapters.GrammerLessonAdapter;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;

import org.json.JSONArray;
import org.json.JSONException;

public class GrammerLessonActivity extends AppCompatActivity {
    AdsHandler adsHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammer_lesson);
        ButterKnife.bind(this);
        initActionBar();
        initRecycler();
        initAds();
    }

    @BindView(R.id.grammerList)
    RecyclerView grammerList;

    @BindView(R.id.bottomAds)
    LinearLayout bottomLayout;

    @BindView(R.id.mainGenericToolbar)
    Toolbar toolbar;

    private void initAds(){
        adsHandler = new AdsHandler(this);
        adsHandler.showBannerAds(AdsType.BANNER_SMALL,bottomLayout);
    }


    private void initRecycler(){
        // A fixed size lets the list skip resizing itself when rows change, and nested scrolling
        // is off so it does not hand scrolls to a parent.
        grammerList.setHasFixedSize(true);
        grammerList.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(GrammerLessonActivity.this);
        grammerList.setLayoutManager(manager);

        // The intent must carry extras with a "from" string. If either is missing, this method
        // throws before any adapter is set. A value matching none of the four names leaves the
        // list with no adapter and no rows.
        String section = getIntent().getExtras().getString("from");
        // load grammer json file
        Gson gson = new Gson();
        GrammerEntity entity = gson.fromJson(readGrammerJson(),GrammerEntity.class);
        // Matching ignores case, so "tense overview" and "TENSE OVERVIEW" both select the tense
        // branch.
        if (section.equalsIgnoreCase("Tense Overview")){
            GrammerLessonAdapter lessonAdapter = new GrammerLessonAdapter(this, AppConstant.GrammerType.Tense);
            List tenses =  new ArrayList<>();
            // Only the map's values are kept and the keys are dropped, so the rows follow the
            // map's own iteration order.
            for (Map.Entry entityMap : entity.getTense().entrySet()){
                tenses.add(entityMap.getValue());
            }
            lessonAdapter.setData(tenses);
            grammerList.setAdapter(lessonAdapter);
        }else if (section.equalsIgnoreCase("Speech")){
            GrammerLessonAdapter lessonAdapter = new GrammerLessonAdapter(this, AppConstant.GrammerType.Speech);
            List speech =  new ArrayList<>();
            for (Map.Entry entityMap : entity.getSpeech().entrySet()){
                speech.add(entityMap.getValue());
            }
            lessonAdapter.setData(speech);
            grammerList.setAdapter(lessonAdapter);
        }else if (section.equalsIgnoreCase("Popular Idioms")){
            GrammerLessonAdapter lessonAdapter = new GrammerLessonAdapter(this, AppConstant.GrammerType.Idioms);
            List idioms =  new ArrayList<>();
            for (Map.Entry entityMap : entity.getIdioms().entrySet()){
                idioms.add(entityMap.getValue());
            }
            lessonAdapter.setData(idioms);
            grammerList.setAdapter(lessonAdapter);
        }else if (section.equalsIgnoreCase("conversation")){
            GrammerLessonAdapter lessonAdapter = new GrammerLessonAdapter(this, AppConstant.GrammerType.Conversation);
            List<GrammerBaseEntity> conversations =  new ArrayList<>();
            try {
                // Each array element is turned back into its JSON text and handed to Gson, which
                // builds one ConversationEntity per element.
                JSONArray array = new JSONArray(readConversationJson());
                for (int i = 0; i<array.length();i++){
                    Gson conversationgson = new Gson();
                    ConversationEntity conversation = conversationgson.fromJson(array.get(i).toString(), ConversationEntity.class);
                    conversations.add(conversation);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            lessonAdapter.setData(conversations);
            grammerList.setAdapter(lessonAdapter);
        }
    }

    private void initActionBar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (toolbar != null) {
            TextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
            // The conversations carry the daily conversation title, the grammar sections the grammar one.
            boolean conversation = getIntent().getExtras().getString("from").equalsIgnoreCase("conversation");
            toolbarTitle.setText(getResources().getString(conversation ? R.string.daily_conversation : R.string.basic_grammer));
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button is routed to the back action, which leaves this screen.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Reads the whole grammar asset at once: the buffer is sized from available(), filled with a
     * single read and decoded as UTF-8. Any exception is printed and null is returned instead of
     * text.
     */
    public String readGrammerJson() {
        String json = null;
        try {
            InputStream is = getAssets().open("grammer.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        return json;
    }
    /**
     * Runs the same read steps as readGrammerJson on the conversation asset and likewise returns
     * null on any exception.
     */
    public String readConversationJson(){
        String json = null;
        try {
            InputStream is = getAssets().open("conversation.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        return json;
    }

}
