/*
 * Draws a step track of records, each with an icon, two connector lines, a status text and a time.
 * setRecords copies records into the adapter's own list and redraws everything. Binding then reads
 * each record's line status values and checked flag to choose visibility and colours.
 */
package com.pelbetor.yhl.adapter;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.RecordDetailBean;

import java.util.ArrayList;
import java.util.List;

public class RecordDetailAdapter extends RecyclerView.Adapter<RecordDetailAdapter.RecordDetailViewHolder> {

    /**
     * Owned by the adapter and never reassigned here, so it is never null.
     */
    private List<RecordDetailBean> records = new ArrayList<>();

    /**
     * Copies the records, so later changes to the caller's list stay unseen until the next call; a
     * null argument throws at addAll after the old records have already been cleared.
     */
    public void setRecords(List<RecordDetailBean> records) {
        this.records.clear();
        this.records.addAll(records);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecordDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new RecordDetailViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.record_detail_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecordDetailViewHolder recordDetailViewHolder, int i) {
        RecordDetailBean record = records.get(i);
        // A null record returns early, and the recycled holder keeps its previous content.
        if (record == null) {
            return;
        }
        // icon
        recordDetailViewHolder.iconView.setImageResource(record.getImgResource());
        // left line
        recordDetailViewHolder.leftLine.setVisibility(record.getLeftLineStatus() == 0 ? View.INVISIBLE : View.VISIBLE);
        // A status of 0 hides the left line but keeps its space, 1 draws it grey, and any other
        // value draws it red; for example, 2 gives a visible red line.
        recordDetailViewHolder.leftLine.setBackgroundColor(record.getLeftLineStatus() == 1 ?
                ContextCompat.getColor(recordDetailViewHolder.itemView.getContext(), R.color.bg_border_grey) :
                ContextCompat.getColor(recordDetailViewHolder.itemView.getContext(), R.color.text_red));
        // right line
        recordDetailViewHolder.rightLine.setVisibility(record.getRightLineStatus() == 0 ? View.INVISIBLE : View.VISIBLE);
        // Follows the same rule as the left line: 0 is invisible, 1 is grey, and anything else is
        // red.
        recordDetailViewHolder.rightLine.setBackgroundColor(record.getRightLineStatus() == 1 ?
                ContextCompat.getColor(recordDetailViewHolder.itemView.getContext(), R.color.bg_border_grey) :
                ContextCompat.getColor(recordDetailViewHolder.itemView.getContext(), R.color.text_red));
        // status text
        recordDetailViewHolder.statusView.setText(record.getStatus());
        // Checked records get red status text, and all others get grey.
        recordDetailViewHolder.statusView.setTextColor(record.isChecked() ?
                ContextCompat.getColor(recordDetailViewHolder.itemView.getContext(), R.color.text_red) :
                ContextCompat.getColor(recordDetailViewHolder.itemView.getContext(), R.color.text_grey));
        // time
        recordDetailViewHolder.timeView.setText(record.getTime());
    }

    @Override
    public int getItemCount() {
        return records==null ? 0 : records.size();
    }

    class RecordDetailViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private View leftLine;
        private View rightLine;
        private TextView statusView;
        private TextView timeView;

        public RecordDetailViewHolder(@NonNull View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.ivIcon);
            leftLine = itemView.findViewById(R.id.lineLeft);
            rightLine = itemView.findViewById(R.id.lineRight);
            statusView = itemView.findViewById(R.id.tvStatus);
            timeView = itemView.findViewById(R.id.tvTime);
        }
    }
}
