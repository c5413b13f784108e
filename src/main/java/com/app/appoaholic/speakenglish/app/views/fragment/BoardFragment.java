/*
 * Shows one page of a three-page onboarding sequence inside whatever host creates it. onCreateView
 * inflates the layout and binds the views. initData(index) resets all three indicator dots, then
 * fills the logo, title, description, highlighted dot and button label for page 0, 1 or 2. A click
 * on the button reports the stored index to the listener given through setListner, so the host
 * decides what comes next. initData must run after onCreateView, because the bound views are null
 * before binding.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.appoaholic.speakenglish.BaseFragment;
import com.app.appoaholic.speakenglish.R;

public class BoardFragment extends BaseFragment {

    @BindView(R.id.rl_btn_next)
    Button next;  @BindView(R.id.indicator1)
    ImageView indicator1;  @BindView(R.id.indicator2)
    ImageView indicator2;  @BindView(R.id.indicator3)
    ImageView indicator3;  @BindView(R.id.iv_screenLogo)
    ImageView screenLogo; @BindView(R.id.tv_screenTitle)
    TextView screenTitle;  @BindView(R.id.tv_screenDesc)
    TextView screenDesc;
    /**
     * Page number stored by initData and passed back on click; it stays 0 if initData is never
     * called.
     */
    int index;
    /**
     * Stays null until setListner is called, and while it is null clicks are dropped.
     */
    IOnNextClick nextClick;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_on_board_sign_up, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Every dot is reset first so that calling initData again moves the highlight instead of
     * adding a second one; for example, after page 0 and then page 1, only indicator2 shows
     * ico_slider. An index outside 0–2 leaves all dots plain, and the other views keep their
     * previous content.
     */
    public void initData(int index) throws Exception {
        this.index = index;
        indicator1.setImageResource(R.drawable.ico_slider_dot);
        indicator2.setImageResource(R.drawable.ico_slider_dot);
        indicator3.setImageResource(R.drawable.ico_slider_dot);

        switch (index) {
            case 0: {
                next.setText(getResources()
                        .getString(R.string.next));
                screenLogo.setImageResource(R.drawable.boarding2);
                indicator1.setImageResource(R.drawable.ico_slider);
                    screenTitle.setText(getResources()
                            .getString(R.string.screen_title1));
                screenDesc
                        .setText(getResources().getString(R.string.screen_desc1));


                break;
            }

            case 1: {
                next.setText(getResources()
                        .getString(R.string.next));
                screenLogo.setImageResource(R.drawable.boarding3);
                indicator2.setImageResource(R.drawable.ico_slider);
                screenTitle.setText(getResources()
                        .getString(R.string.screen_title2));
                screenDesc
                        .setText(getResources().getString(R.string.screen_desc2));


                break;
            }

            // The last page changes the button label from the next string to the start string; the
            // listener still receives index 2.
            case 2: {
                screenLogo.setImageResource(R.drawable.boarding1);
                indicator3.setImageResource(R.drawable.ico_slider);
                next.setText(getResources()
                        .getString(R.string.start));
                screenTitle.setText(getResources()
                        .getString(R.string.screen_title3));
                screenDesc
                        .setText(getResources().getString(R.string.screen_desc3));

                break;
            }
            default:
                break;
        }
    }


    /**
     * The binding class attaches this to the button through a debounced listener, so a fast double
     * tap does not send two clicks.
     */
    @OnClick(R.id.rl_btn_next)
    protected void onNextClick() {
        if (nextClick!=null)
            nextClick.onNextClick(index);
    }

    public interface IOnNextClick {
        void onNextClick(int index);
    }


    public void setListner(IOnNextClick listner) {
        this.nextClick = listner;
    }

}
