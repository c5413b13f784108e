/*
 * Shows a fixed list of HR interview questions in a RecyclerView and opens a detail screen for the
 * one that is tapped. onCreateViewHolder inflates a row and builds the ads helper.
 * onBindViewHolder writes the question text and stores the row position as the parent layout's
 * tag. The holder's click listener shows a full-screen ad, then reads that tag and starts
 * HRQuestionDetailActivity with the question text. The row count is the length of the question
 * array.
 */
package com.app.appoaholic.speakenglish.app.views.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.views.activity.HRQuestionDetailActivity;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;
import library.android.adsengine.IAdsInteractionComplete;

public class QuestionListAdapter extends RecyclerView.Adapter<QuestionListAdapter.CartViewHolder> {
    /**
     * Static, so every instance of this adapter shares one value, and setListner overwrites it.
     */
    static ItemClicked listner;
    /**
     * Replaced on each onCreateViewHolder call with a helper built on the parent's context, and
     * every holder's click uses whichever instance was created last.
     */
    AdsHandler adsHandler;
    /**
     * Index 0 is the guidelines entry and entries 1 to 64 are numbered questions, so getItemCount
     * returns 65 and position n holds question n for any n of 1 or more.
     */
    String[] querstionArray ={"General Guidelines","1.Tell me about yourself","2.What are your greatest strengths?","3.What are your greatest weaknesses?","4.Tell me about something you did – or failed to do – that you now feel a little\nashamed of","5.Why are you leaving (or did you leave) this position?","6.The Silent Treatment","7.Why should I hire you?","8.Aren’t you overqualified for this position?",
            "9.Where do you see yourself five years from now?","10.Describe your ideal company, location and job","11.Why do you want to work at our company?","12.What are your career options right now?","13.Why have you been out of work so long?","14.Tell me honestly about the strong points and weak points of your boss\n" +
            "(company, management team, etc.)","15.What good books have you read lately?","16.Tell me about a situation when your work was criticized.","17.What are your outside interest?","18.The Fatal Flaw question","19.How do you feel about reporting to a younger person (minority, woman, etc)?","20.On confidential matters",
            "21.Would you lie for the company?","22.Looking back, what would you do differently in your life?","23.Could you have done better in your last job?","24.Can you work under pressure?","25.What makes you angry?","26.Why aren’t you earning more money at this stage of your career?","27.Who has inspired you in your life and why?","28.What was the toughest decision you ever had to make?","29.Tell me about the most boring job you’ve ever had.","30.Have you been absent from work more than a few days in any previous\nposition?","31.What changes would you make if you came on board?","32.I’m concerned that you don’t have as much experience as we’d like in.","33.How do you feel about working nights and weekends?","34.Are you willing to relocate or travel?","35.Do you have the stomach to fire people? Have you had experience firing many\npeople?","36.Why have you had so many jobs?","37.What do you see as the proper role/mission of… …a good (job title you’re\nseeking); …a good manager; …an executive in serving the community; …a\n" +
            "leading company in our industry; etc.","38.What would you say to your boss if he’s crazy about an idea, but you think it\nstinks?","39.How could you have improved your career progress?","40.What would you do if a fellow executive on your own corporate level wasn’t\npulling his/her weight…and this was hurting your department?","41.You’ve been with your firm a long time. Won’t it be hard switching to a new\ncompany?",
            "42.May I contact your present employer for a reference?","43.Give me an example of your creativity (analytical skill…managing ability, etc.)","44.Where could you use some improvement?","45.What do you worry about?","46.How many hours a week do you normally work?","47.What’s the most difficult part of being a (job title)?","48.The Hypothetical Problem","49.What was the toughest challenge you’ve ever faced?",
            "50.Have you consider starting your own business?","51.What are your goals?","52.What do you for when you hire people?","53.Sell me this stapler…(this pencil…this clock…or some other object on\ninterviewer’s desk)","54.The Salary Question – How much money do you want?","55.The Illegal Question","56.The Secret Illegal Question",
            "57.What was the toughest part of your last job?","58.How do you define success…and how do you measure up to your own\ndefinition?.","59.The Opinion Question – What do you think about …Abortion…The\n" +
            "President…The Death Penalty…(or any other controversial subject)?","60.If you won $10 million lottery, would you still work?","61.Looking back on your last position, have you done your best work?","62.Why should I hire you from the outside when I could promote someone from\nwithin?","63.Tell me something negative you’ve heard about our company","64.On a scale of one to ten, rate me as an interviewer."};


    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hrquestions_list_item, parent, false);
        CartViewHolder holder = new CartViewHolder(view);
        // Created here because the parent view is the only source of a Context in this adapter; it
        // exists before any click, since a holder is created before its row can be shown.
        adsHandler = new AdsHandler(parent.getContext());
        return holder;
    }
// here i set data to things like textview views etc
    @Override
    public void onBindViewHolder(final CartViewHolder holder, final int position) {
        final String question = querstionArray[position];
        holder.grammerTopicName.setText(question);
        // The tag is rewritten on every bind, so a recycled holder reports its current position
        // rather than the one it first showed; the click callback relies on this tag.
        holder.parentLayout.setTag(position);
    }

    @Override
    public int getItemCount() {
        return querstionArray.length;
    }

    // here the innerClass extends viewHolder
    class CartViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_topicname)
        TextView grammerTopicName;
        @BindView(R.id.parentLayout)
        RelativeLayout parentLayout;
        CartViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Registered once per holder rather than on each bind, because the position is read
            // from the tag at click time.
            parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    adsHandler.showAds(AdsType.FULL_ADS_NAVIGATION, new IAdsInteractionComplete() {
                        @Override
                        public void onAdsInteractionComplition(boolean isAdShown, boolean isErrorOccored) {
                            // Unboxes the Integer tag set in onBindViewHolder; for example,
                            // tapping position 1 sends "1.Tell me about yourself" as the "from"
                            // extra.
                            int pos=(int)v.getTag();
                            Intent intent = new Intent(v.getContext(), HRQuestionDetailActivity.class);
                            intent.putExtra("from",querstionArray[pos]);
                            v.getContext().startActivity(intent);
                        }
                    });
                }
            });
        }
    }

    /* ItemClicked Interface is defined */
    public void setListner(ItemClicked listners) {
        // Writes the static field, so setting it on one adapter changes it for all instances.
        listner = listners;
    }

    public interface ItemClicked {
        void onItemClick(int pos);
    }


}
