/*
 * Lists grammar lessons of one kind, chosen at construction as tense, speech, idiom or
 * conversation, and opens a detail dialog for a tapped row after a full-screen navigation ad step.
 * The same kind value drives both the row title in onBindViewHolder and the dialog content in
 * showAlertDialog. So every item passed to setData must be the entity subtype that matches that
 * kind, or the casts fail. Taps go through AdsHandler, whose completion callback reads the row
 * position from the view tag and builds the dialog.
 */
package com.app.appoaholic.speakenglish.app.views.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.grammer.ConversationEntity;
import com.app.appoaholic.speakenglish.app.model.grammer.GrammerBaseEntity;
import com.app.appoaholic.speakenglish.app.model.grammer.IdiomEntity;
import com.app.appoaholic.speakenglish.app.model.grammer.SpeechEntity;
import com.app.appoaholic.speakenglish.app.model.grammer.SpeechExampleEntity;
import com.app.appoaholic.speakenglish.app.model.grammer.TenseEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.Utils;

import java.util.ArrayList;
import java.util.List;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;
import library.android.adsengine.IAdsInteractionComplete;

public class GrammerLessonAdapter extends RecyclerView.Adapter<GrammerLessonAdapter.CartViewHolder> {
    /**
     * The activity this adapter builds its dialogs in.
     */
    Activity mActivity;
    private List<GrammerBaseEntity> lessonList;
    /**
     * Static, so it is shared by every instance of this adapter.
     */
    static ItemClicked listner;
    AppConstant.GrammerType grammerType;
    AdsHandler adsHandler;

    public GrammerLessonAdapter(Activity activity, AppConstant.GrammerType from) {
        mActivity = activity;
        grammerType = from;
        lessonList = new ArrayList<>();
        adsHandler = new AdsHandler(activity);
    }

    /**
     * Replaces the whole list and refreshes. Null data leaves both the list and the display
     * unchanged.
     */
    public void setData(List<GrammerBaseEntity> data) {
        if (data != null) {
            lessonList.clear();
            lessonList.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grammer_list_item, parent, false);
        return new CartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CartViewHolder holder, int position) {
        holder.parentLayout.setTag(position);
        // Picks the row title for each kind: tense and idiom rows show the name, speech rows the
        // formula, and conversation rows the topic.
        if (grammerType.equals(AppConstant.GrammerType.Tense)) {
            TenseEntity tenseEntity = (TenseEntity) lessonList.get(position);
            holder.grammerTopicName.setText(tenseEntity.getName());
        } else if (grammerType.equals(AppConstant.GrammerType.Speech)) {
            SpeechEntity speechEntity = (SpeechEntity) lessonList.get(position);
            holder.grammerTopicName.setText(speechEntity.getFormula());
        } else if (grammerType.equals(AppConstant.GrammerType.Idioms)) {
            IdiomEntity idiomEntity = (IdiomEntity) lessonList.get(position);
            holder.grammerTopicName.setText(idiomEntity.getName());
        } else if (grammerType.equals(AppConstant.GrammerType.Conversation)) {
            ConversationEntity conversationEntity = (ConversationEntity) lessonList.get(position);
            holder.grammerTopicName.setText(conversationEntity.getTopic());
        }

        // Reattached on every bind. The position is read back from the tag inside the callback, so
        // it matches the row at click time.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adsHandler.showAds(AdsType.FULL_ADS_NAVIGATION, new IAdsInteractionComplete() {
                    @Override
                    public void onAdsInteractionComplition(boolean isLastAds, boolean isShow) {
                        int position = (int) v.getTag();
                        showAlertDialog(position);
                    }
                });
            }
        });

    }

    @Override
    public int getItemCount() {
        return lessonList.size();
    }

    static class CartViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_topicname)
        TextView grammerTopicName;
        @BindView(R.id.parentLayout)
        RelativeLayout parentLayout;

        CartViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setListner(ItemClicked listner) {
        this.listner = listner;
    }

    public interface ItemClicked {
        void onItemClick(int index);
    }


    /**
     * Fills one shared dialog layout whose three text fields hold different things for each kind.
     * For idioms they hold the name, meaning and example; for speech, the formula followed by the
     * direct and indirect forms.
     */
    private void showAlertDialog(int position) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        // Inflated with no parent because the view is handed to the dialog builder.
        final View dialogView = mActivity.getLayoutInflater().inflate(R.layout.grammer_dialog, null);
        TextView tName = dialogView.findViewById(R.id.tense_name);
        TextView tFormula = dialogView.findViewById(R.id.tense_formula);
        TextView tExample = dialogView.findViewById(R.id.tense_example);
        TextView example_lbl1 = dialogView.findViewById(R.id.example_lbl1);
        TextView example_lbl2 = dialogView.findViewById(R.id.example_lbl2);
        LinearLayout exampleLayout2 = dialogView.findViewById(R.id.example2Layout);
        // Hidden by default, and only the speech branch can show the second example block.
        exampleLayout2.setVisibility(View.GONE);
        if (grammerType.equals(AppConstant.GrammerType.Tense)) {
            TenseEntity tenseEntity = (TenseEntity) lessonList.get(position);
            tName.setText(tenseEntity.getName());
            tFormula.setText(tenseEntity.getFormula());
            tExample.setText(tenseEntity.getExample());
        } else if (grammerType.equals(AppConstant.GrammerType.Speech)) {
            SpeechEntity entity = (SpeechEntity) lessonList.get(position);
            tName.setText(entity.getFormula());
            // Examples are keyed by the strings "1" and "2". The second block appears only when
            // the map has more than one entry, so a two-entry map shows both pairs.
            SpeechExampleEntity exapmle1 = entity.getExample().get("1");
            tFormula.setText(exapmle1.getDirect());
            tExample.setText(exapmle1.getIndirect());
            if (entity.getExample().size() > 1) {
                exampleLayout2.setVisibility(View.VISIBLE);
                SpeechExampleEntity examle2 = entity.getExample().get("2");
                example_lbl1.setText(examle2.getDirect());
                example_lbl2.setText(examle2.getIndirect());
            }

        } else if (grammerType.equals(AppConstant.GrammerType.Idioms)) {
            IdiomEntity idiomEntity = (IdiomEntity) lessonList.get(position);
            tName.setText(idiomEntity.getName());
            tFormula.setText(idiomEntity.getMeaning());
            tExample.setText(idiomEntity.getExample());
        } else if (grammerType.equals(AppConstant.GrammerType.Conversation)) {
            ConversationEntity conversationEntity = (ConversationEntity) lessonList.get(position);
            // The conversation field is passed through Utils.decodeBase64 into the title field,
            // and the formula and example fields keep their layout text.
            tName.setText(Utils.decodeBase64(conversationEntity.getConversation()));
        }


        builder.setView(dialogView);
        // Cancelable, so the back button dismisses the dialog.
        builder.setCancelable(true);
        builder.create();
        builder.show();
    }

}
