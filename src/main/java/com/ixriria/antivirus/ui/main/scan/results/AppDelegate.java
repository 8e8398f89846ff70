/*
 * Renders each IProblem in the scan results as a row with icon, title and a colored risk label,
 * and forwards taps to a listener as the row's adapter position at click time. The two risk colors
 * are read from resources once when the delegate is built and reused on every bind.
 */
package com.ixriria.antivirus.ui.main.scan.results;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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

public class AppDelegate extends ListItemDelegate {
    private final Context context;
    private final LayoutInflater inflater;
    private final ItemClickListener clickListener;
    private final int highRiskColor;
    private final int mediumRiskColor;

    AppDelegate(Context context, ItemClickListener clickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;

        // Resolving the colors here means binding only sets cached ints; the context must be able
        // to resolve both color resources at construction.
        this.highRiskColor = ContextCompat.getColor(context, R.color.HighRiskColor);
        this.mediumRiskColor = ContextCompat.getColor(context, R.color.MediumRiskColor);
    }

    @Override
    protected boolean isForViewType(Object item, List<Object> items, int position) {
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
        final Holder holder = new Holder(inflater.inflate(R.layout.item_results_app, parent, false));
        // Set once per created holder; getAdapterPosition is read on each click, so a recycled row
        // reports its present item, or RecyclerView.NO_POSITION while the list is changing.
        holder.itemView.setOnClickListener(v -> clickListener.onItemClick(holder.getAdapterPosition()));

        return holder;
    }

    protected void bindProblem(IProblem problem, Holder holder, List<Object> payloads) {
        holder.ivLogo.setImageDrawable(problem.getIcon(context));

        holder.tvTitle.setText(problem.getTitle(context));

        // Only two levels are shown: a problem for which isHighRisk returns false is labeled
        // medium risk. Both text and color are set in each branch, so a recycled row does not keep
        // the previous item's label.
        if (problem.isHighRisk()) {
            holder.tvRisk.setTextColor(highRiskColor);
            holder.tvRisk.setText(R.string.high_risk);
        } else {
            holder.tvRisk.setTextColor(mediumRiskColor);
            holder.tvRisk.setText(R.string.medium_risk);
        }
    }


    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivLogo)
        ImageView ivLogo;

        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.tvRisk)
        TextView tvRisk;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
