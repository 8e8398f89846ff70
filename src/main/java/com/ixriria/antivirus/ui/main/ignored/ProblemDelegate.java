/*
 * Renders each IProblem item as a row with its title and icon, and reports a tap to the given
 * listener with the row's adapter position at that moment. The adapter asks isForViewType to pick
 * this delegate, creates rows through createHolder and fills them through bindProblem.
 */
package com.ixriria.antivirus.ui.main.ignored;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriria.antivirus.data.problem.IProblem;

import java.util.List;

import mobi.vivvsecurity.uk.R;

import unnamed.ItemClickListener;
import unnamed.ListItemDelegate;

public class ProblemDelegate extends ListItemDelegate {
    private final LayoutInflater inflater;
    private final ItemClickListener clickListener;
    private final Context context;

    ProblemDelegate(Context context, ItemClickListener clickListener) {
        this.inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
        this.context = context;
    }

    @Override
    protected boolean isForViewType(Object item, List<Object> items, int position) {
        // Any IProblem matches, whatever its type, so app and system problems share this row
        // layout.
        return item instanceof IProblem;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    @Override
    protected void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List<Object> payloads) {
        bindProblem((IProblem) item, (Holder) holder, payloads);
    }

    protected Holder createHolder(ViewGroup parent) {
        final Holder holder = new Holder(inflater.inflate(R.layout.item_ignored_problem, parent, false));
        // The listener is attached once per created holder and reads the position at click time,
        // so a recycled row reports its current item; during a layout change that position is
        // RecyclerView.NO_POSITION.
        holder.itemView.setOnClickListener(v -> clickListener.onItemClick(holder.getAdapterPosition()));

        return holder;
    }

    protected void bindProblem(IProblem problem, Holder holder, List<Object> payloads) {
        // Payloads are ignored; every bind sets both title and icon in full.
        holder.tvTitle.setText(problem.getTitle(context));
        holder.ivLogo.setImageDrawable(problem.getIcon(context));
    }


    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivLogo)
        ImageView ivLogo;

        @BindView(R.id.tvTitle)
        TextView tvTitle;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
