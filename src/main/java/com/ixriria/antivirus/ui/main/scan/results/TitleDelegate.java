/*
 * Renders String items as section header rows showing the string itself. Header rows get no click
 * listener, so tapping one reports nothing.
 */
package com.ixriria.antivirus.ui.main.scan.results;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import mobi.vivvsecurity.uk.R;

import unnamed.ListItemDelegate;

class TitleDelegate extends ListItemDelegate {

    private final LayoutInflater inflater;

    TitleDelegate(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(Object item, List<Object> items, int position) {
        // Any String matches; String is final and cannot implement IProblem, so a header item and
        // a problem item never both match.
        return item instanceof String;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    @Override
    protected void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List<Object> payloads) {
        // The cast holds because isForViewType selects this delegate only for String items.
        bindTitle((String) item, (Holder) holder, payloads);
    }

    protected Holder createHolder(ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_results_header, parent, false));
    }

    protected void bindTitle(String title, Holder holder, List<Object> payloads) {
        // The text is set as given; ResultsFragment passes strings it has already read from
        // resources.
        holder.tvTitle.setText(title);
    }


    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
