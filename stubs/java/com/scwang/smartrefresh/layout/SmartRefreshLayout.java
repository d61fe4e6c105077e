// Stands in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout.SmartRefreshLayout).
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view (its first child) with a header above it and a footer below it, both made
 * by the default creators. Pulling the content down from its top past the header's height starts a
 * refresh; pulling it up from its bottom past the footer's height starts a load-more. autoRefresh()
 * and autoLoadMore() start them without a gesture. The listener is called at once, and the layout
 * stays in that state until finishRefresh() / finishLoadMore().
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshHeaderCreator defaultHeaderCreator;
    private static DefaultRefreshFooterCreator defaultFooterCreator;

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private int headerHeight;
    private int footerHeight;
    private int[] primaryColors;
    private float headerMaxDragRate = 2.5f;
    private float footerMaxDragRate = 2.5f;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;

    private int state = IDLE;
    /** How far the content is moved: down (refresh) when positive, up (load-more) when negative. */
    private int offset;
    private ValueAnimator animator;

    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        defaultHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        defaultFooterCreator = creator;
    }

    /** Starts a refresh as if the header had been pulled and released; false when it cannot start now. */
    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || state != IDLE) {
            return false;
        }
        startRefresh();
        return true;
    }

    /** Starts a load-more as if the footer had been pulled and released; false when it cannot start now. */
    public boolean autoLoadMore() {
        if (!enableLoadMore || noMoreData || state != IDLE) {
            return false;
        }
        startLoadMore();
        return true;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public RefreshLayout finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            finish(header);
        }
        return this;
    }

    public RefreshLayout finishLoadMore() {
        if (state == LOADING) {
            state = IDLE;
            finish(footer);
        }
        return this;
    }

    // ---- RefreshLayout ----

    /** Colour resource ids, given to the header and footer as they are added (App sets them from its header creator). */
    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        // Parts already added keep their old colours; SmartRefreshLayout recolours them at once.
        primaryColors = new int[colorIds.length];
        for (int n = 0; n < colorIds.length; n++) {
            primaryColors[n] = ContextCompat.getColor(getContext(), colorIds[n]);
        }
        return this;
    }

    /** How far the header may be pulled, as a multiple of its height. */
    @Override
    public RefreshLayout setHeaderMaxDragRate(float rate) {
        headerMaxDragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    /** While set, a load-more is not started and the footer says there is no more data. */
    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        // This throws before inflation, when there is no footer; SmartRefreshLayout skips the
        // footer then.
        footer.setNoMoreData(noMoreData);
        return this;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    // ---- states ----

    private void startRefresh() {
        state = REFRESHING;
        stopAnimator();
        int height = triggerHeight(headerHeight);
        // Jumps straight to the open position; SmartRefreshLayout animates the header open.
        moveTo(height, false);
        header.onStartAnimator(this, height, maxDrag(height, headerMaxDragRate));
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        state = LOADING;
        stopAnimator();
        int height = triggerHeight(footerHeight);
        moveTo(-height, false);
        footer.onStartAnimator(this, height, maxDrag(height, footerMaxDragRate));
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore(this);
        }
    }

    /** Lets the header or footer show that it is done, then slides the content back. */
    private void finish(RefreshInternal part) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == IDLE) {
                    animateTo(0);
                }
            }
        }, part.onFinish(this, true));
    }

    private int triggerHeight(int partHeight) {
        return partHeight > 0 ? partHeight : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private static int maxDrag(int height, float rate) {
        return (int) (height * rate);
    }

    // ---- creation and layout ----

    /** The content is the layout's one child; the header and footer come from the creators App sets. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        // Both creators must be set first; SmartRefreshLayout falls back to its own header and
        // footer.
        header = defaultHeaderCreator.createRefreshHeader(getContext(), this);
        addPart(header);
        footer = defaultFooterCreator.createRefreshFooter(getContext(), this);
        addPart(footer);
    }

    private void addPart(RefreshInternal part) {
        addView(part.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Null when no colours were set; SmartRefreshLayout makes this call only with colours.
        part.setPrimaryColors(primaryColors);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = getPaddingLeft() + getPaddingRight() + content.getMeasuredWidth();
        int height = getPaddingTop() + getPaddingBottom() + content.getMeasuredHeight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        // The header and footer take the full width and as much height as they need, up to the layout's.
        int partWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int partHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);
        header.getView().measure(partWidth, partHeight);
        footer.getView().measure(partWidth, partHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        headerHeight = header.getView().getMeasuredHeight();
        footerHeight = footer.getView().getMeasuredHeight();
        layoutParts();
    }

    private void layoutParts() {
        int width = getMeasuredWidth();
        int top = getPaddingTop() + offset;
        content.layout(getPaddingLeft(), top,
                getPaddingLeft() + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        View headerView = header.getView();
        headerView.layout(0, offset - headerView.getMeasuredHeight(), width, offset);
        View footerView = footer.getView();
        int footerTop = getMeasuredHeight() + offset;
        footerView.layout(0, footerTop, width, footerTop + footerView.getMeasuredHeight());
    }

    /** Moves the content (and the header or footer with it) and tells the part being shown. */
    private void moveTo(int newOffset, boolean isDragging) {
        offset = newOffset;
        layoutParts();
        invalidate();
        if (offset > 0) {
            int height = triggerHeight(headerHeight);
            header.onMoving(isDragging, offset / (float) height, offset, height, maxDrag(height, headerMaxDragRate));
        } else if (offset < 0) {
            int height = triggerHeight(footerHeight);
            footer.onMoving(isDragging, -offset / (float) height, -offset, height, maxDrag(height, footerMaxDragRate));
        }
    }

    private void stopAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void animateTo(int target) {
        stopAnimator();
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue(), false);
            }
        });
        animator.start();
    }

    // ---- the drag gesture ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a touch drag opens a part; SmartRefreshLayout also takes nested scrolls from the
        // content.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = startsDrag(ev.getY() - downY);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (!dragging) {
                    dragging = startsDrag(dy);
                }
                if (dragging) {
                    stopAnimator();
                    // The content follows the finger at half its speed, up to the part's drag limit.
                    int moved = (int) (dy / 2);
                    if (moved > 0) {
                        int height = triggerHeight(headerHeight);
                        moveTo(Math.min(moved, maxDrag(height, headerMaxDragRate)), true);
                    } else {
                        int height = triggerHeight(footerHeight);
                        moveTo(Math.max(moved, -maxDrag(height, footerMaxDragRate)), true);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    /** A drag starts when the content is pulled down from its top or up from its bottom. */
    private boolean startsDrag(float dy) {
        if (state != IDLE) {
            return false;
        }
        if (dy > touchSlop) {
            return enableRefresh && !content.canScrollVertically(-1);
        }
        if (dy < -touchSlop) {
            return enableLoadMore && !content.canScrollVertically(1);
        }
        return false;
    }

    private void release() {
        if (offset > 0 && offset >= triggerHeight(headerHeight)) {
            startRefresh();
        } else if (offset < 0 && -offset >= triggerHeight(footerHeight) && !noMoreData) {
            startLoadMore();
        } else {
            animateTo(0);
        }
    }
}
