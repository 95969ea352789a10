/*
 * Row holder that only wraps its view and keeps no state, so reset has nothing to clear.
 */
package com.selvevik.messenger.chat.social.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EmptyHolder extends RecyclerView.ViewHolder {
    public EmptyHolder(View view) {
        super(view);

    }
    public void reset(){
    }
}
