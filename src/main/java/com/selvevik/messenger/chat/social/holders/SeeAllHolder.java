/*
 * Row holder that looks up its seeAll text view once, at construction, for callers to set or bind.
 */
package com.selvevik.messenger.chat.social.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvevik.messenger.chat.social.R;

public class SeeAllHolder extends RecyclerView.ViewHolder{
    public TextView seeAllText;
    public SeeAllHolder(View view){
        super(view);
        seeAllText = (TextView)view.findViewById(R.id.seeAll);
    }
}
