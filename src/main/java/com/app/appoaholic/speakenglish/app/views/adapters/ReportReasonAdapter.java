/*
 * Supplies a fixed list of five report reasons to a list-style view. Each reason is drawn as an
 * outlined TextView that shows a long toast with its own text when tapped. getCount and getItemId
 * work from the array length and index, and getView builds a fresh row on each call.
 */
package com.app.appoaholic.speakenglish.app.views.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.app.appoaholic.speakenglish.R;

public class ReportReasonAdapter extends BaseAdapter {
    private Context context;
    private String[] reasonList={"Misbehave","Rude","Use Abusive Language","Poor English","MannerLess"};
    public ReportReasonAdapter(Context context){

        this.context=context;

    }
    @Override
    public int getCount() {
        System.out.println("size is =="+reasonList.length);

        return reasonList.length;
    }

    @Override
    public String getItem(int position) {

        try{
            return reasonList[position];
        } catch (Exception e){
            // An index outside 0 to 4 returns "Sample" rather than throwing.
            return "Sample";
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, final View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout's root must be a TextView for this cast to work; convertView is not reused,
        // so a new view is inflated every time.
        TextView view = (TextView) inflater.inflate(R.layout.report_reason_item,null);
        Drawable mDrawable= ContextCompat.getDrawable(context,R.drawable.primary_outline);
        // setBackground exists from API 16 (Jelly Bean), and older devices fall back to
        // setBackgroundDrawable.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(mDrawable);
        } else {
            view.setBackgroundDrawable(mDrawable);
        }
        try {
            view.setText(reasonList[position]);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, ((TextView) v).getText().toString(), Toast.LENGTH_LONG).show();

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }


        return view;
    }

}
