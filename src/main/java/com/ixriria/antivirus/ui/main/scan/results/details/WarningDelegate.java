/*
 * Renders WarningItem rows in the problem list. isForViewType claims any WarningItem,
 * onCreateViewHolder inflates item_warning into a Holder whose views are bound by id, and
 * onBindViewHolder copies the item's icon, title and description into those views.
 */
package com.ixriria.antivirus.ui.main.scan.results.details;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import mobi.vivvsecurity.uk.R;

import unnamed.ListItemDelegate;
import unnamed.WarningItem;

class WarningDelegate extends ListItemDelegate {
    /**
     * Taken from the context given at construction and reused for every row.
     */
    private final LayoutInflater inflater;

    WarningDelegate(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    protected Holder createHolder(ViewGroup parent) {
        // The view is not attached to parent here, because the RecyclerView adds it itself.
        return new Holder(inflater.inflate(R.layout.item_warning, parent, false));
    }

    @Override
    protected boolean isForViewType(Object item, List items, int position) {
        // Only the item's type decides; the list and position are not used.
        return item instanceof WarningItem;
    }

    /**
     * Payloads are ignored, so every bind sets all three views.
     */
    protected void bindHolder(WarningItem item, Holder holder, List<Object> payloads) {
        holder.ivIcon.setImageDrawable(item.icon);
        holder.tvTitle.setText(item.title);
        holder.tvDescription.setText(item.description);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    @Override
    protected void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads) {
        // The casts rely on isForViewType having routed only WarningItems here and on createHolder
        // having made the holder.
        bindHolder((WarningItem) item, (Holder) holder, payloads);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivIcon) ImageView ivIcon;
        @BindView(R.id.tvTitle) TextView tvTitle;
        @BindView(R.id.tvDescription) TextView tvDescription;

        Holder(View view) {
            super(view);
            // Fills ivIcon, tvTitle and tvDescription from the row view.
            ButterKnife.bind(this, view);
        }
    }
}
