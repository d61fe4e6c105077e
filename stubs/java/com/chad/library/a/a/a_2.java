// Stands in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter under its shrunk name; it holds the state of both names.
package com.chad.library.a.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter built from one row layout and a list. The list is kept by reference, so
 * callers change it and then call notifyDataSetChanged(). Each row is bound through a(helper, item).
 */
public abstract class a_2<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** Child-view click listener (OnItemChildClickListener). */
    public interface a_3 {
        void a(a_2 adapter, View view, int position);
    }

    /**
     * Row click listener (OnItemClickListener). Named b_3, not b_2, so that it does not hide the
     * holder class b_2 inside the adapters that extend a_2.
     */
    public interface b_3 {
        void b(a_2 adapter, View view, int position);
    }

    /** The context of the RecyclerView the rows are made in (mContext); set when a row is created. */
    protected Context b;

    private final int layoutResId;
    private final List<T> data;
    private b_3 onItemClickListener;
    private a_3 onItemChildClickListener;

    public a_2(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** convert: fills one row. */
    protected abstract void a(K helper, T item);

    /** setOnItemChildClickListener. */
    public void a(a_3 listener) {
        onItemChildClickListener = listener;
    }

    /** setOnItemClickListener. */
    public void a(b_3 listener) {
        onItemClickListener = listener;
    }

    /**
     * The real-named setter; it fills the same slot as a(b_3). The listener gets the adapter as a
     * BaseQuickAdapter, or null when this adapter is only an a_2.
     */
    public void setOnItemClickListener(final BaseQuickAdapter.OnItemClickListener listener) {
        a(new b_3() {
            @Override
            public void b(a_2 adapter, View view, int position) {
                listener.onItemClick(adapter instanceof BaseQuickAdapter ? (BaseQuickAdapter) adapter : null, view, position);
            }
        });
    }

    /** The real-named setter; it fills the same slot as a(a_3). */
    public void setOnItemChildClickListener(final BaseQuickAdapter.OnItemChildClickListener listener) {
        a(new a_3() {
            @Override
            public void a(a_2 adapter, View view, int position) {
                listener.onItemChildClick(adapter instanceof BaseQuickAdapter ? (BaseQuickAdapter) adapter : null, view, position);
            }
        });
    }

    /** Read by the holder when a view registered with addOnClickListener is clicked. */
    public a_3 getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        b = parent.getContext();
        View view = LayoutInflater.from(b).inflate(layoutResId, parent, false);
        // A b_2 is a BaseViewHolder, so it serves adapters of both names.
        final K holder = (K) new b_2(view, this);
        if (onItemClickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.b(a_2.this, v, holder.getLayoutPosition());
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        a(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
