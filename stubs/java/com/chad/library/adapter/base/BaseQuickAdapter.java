// Stands in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter; it extends the shrunk a_2, which holds the shared state.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.a.a.a_2;

import java.util.List;

/**
 * The real-named adapter. It is an a_2, so listeners of the shrunk types set on it get it back as
 * their adapter argument, and a_2 fields compare with it.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends a_2<T, K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** OnItemClickListener under its shrunk name, as written with this class's name. */
    public interface b_2 {
        void b(BaseQuickAdapter adapter, View view, int position);
    }

    /** OnItemChildClickListener under its shrunk name, as written with this class's name. */
    public interface a_3 {
        void a(BaseQuickAdapter adapter, View view, int position);
    }

    protected Context mContext;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    protected abstract void convert(K helper, T item);

    @Override
    protected void a(K helper, T item) {
        convert(helper, item);
    }

    /** setOnItemClickListener. */
    public void a(b_2 listener) {
        setOnItemClickListener(listener::b);
    }

    /** setOnItemChildClickListener. */
    public void a(a_3 listener) {
        setOnItemChildClickListener(listener::a);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        K holder = super.onCreateViewHolder(parent, viewType);
        mContext = b;
        return holder;
    }
}
