/*
 * Shows a list of GameItem rows from the single_messenger6 layout, each in a MixedHolder that
 * binds the item itself, and reports a tap on a row's parentLayout to the ItemSelectionListener.
 * onBindViewHolder goes through bindViewHolder to bindItem, and onCreateViewHolder through
 * createItemViewHolder.
 */
package com.selvevik.messenger.chat.social.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvevik.messenger.chat.social.R;
import com.selvevik.messenger.chat.social.holders.GameItem;
import com.selvevik.messenger.chat.social.holders.MixedHolder;

import java.util.List;

public class MessengerItemAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<GameItem> items;
    private LayoutInflater inflater;

    public interface ItemSelectionListener {
        public void onSelected(Object item);
    }

    /**
     * Null until setListener is called; a tap before that throws NullPointerException because the
     * click handler calls it unchecked.
     */
    ItemSelectionListener listener;

    public MessengerItemAdapter(Context context, List<GameItem> items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setListener(ItemSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // createItemViewHolder is the only source of holders, so the cast to MixedHolder holds.
        bindViewHolder((MixedHolder)holder , position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent , viewType);
    }

    public MixedHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.single_messenger6, parent, false);
        return new MixedHolder(v, 0 , context);
    }



    public void bindViewHolder(MixedHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(MixedHolder holder , int position) {
        // The item is captured at bind time, so a tap reports the object bound here even if the
        // list changed since.
        final Object item = items.get(position);
        holder.bind(item);
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSelected(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

}
