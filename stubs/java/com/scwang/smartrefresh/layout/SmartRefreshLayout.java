// Stands in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout.SmartRefreshLayout); the shrunk names the app calls hand on to the real ones.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.a.a_2;
import com.scwang.smartrefresh.layout.a.e;
import com.scwang.smartrefresh.layout.a.f;
import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.c.d;

/**
 * Holds one content view (its first child) with a header above it and a footer below it, both made
 * by the default creators. Pulling the content down from its top past the header's height starts a
 * refresh; pulling it up from its bottom past the footer's height starts a load-more. autoRefresh()
 * and autoLoadMore() start them without a gesture. The listener is called at once, and the layout
 * stays in that state until finishRefresh() / finishLoadMore().
 */
public class SmartRefreshLayout extends ViewGroup implements i {

    private static com.scwang.smartrefresh.layout.a.b_2 defaultHeaderCreator;
    private static a_2 defaultFooterCreator;

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private View content;
    private f header;
    private e footer;
    private int headerHeight;
    private int footerHeight;
    private int[] primaryColors;
    private float headerMaxDragRate = 2.5f;
    private float footerMaxDragRate = 2.5f;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private d onRefreshListener;
    private com.scwang.smartrefresh.layout.c.b_2 onLoadMoreListener;

    private int state = IDLE;
    /** How far the content is moved: down (refresh) when positive, up (load-more) when negative. */
    private int offset;
    private ValueAnimator animator;
    private final h kernel = new h() {
    };

    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(com.scwang.smartrefresh.layout.a.b_2 creator) {
        defaultHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(a_2 creator) {
        defaultFooterCreator = creator;
    }

    // ---- real-named API ----

    public i setOnRefreshListener(d listener) {
        onRefreshListener = listener;
        return this;
    }

    public i setOnLoadMoreListener(com.scwang.smartrefresh.layout.c.b_2 listener) {
        onLoadMoreListener = listener;
        return this;
    }

    public i setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public i setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** While set, a load-more is not started and the footer says there is no more data. */
    public i setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
        }
        return this;
    }

    /** How far the header may be pulled, as a multiple of its height. */
    public i setHeaderMaxDragRate(float rate) {
        headerMaxDragRate = rate;
        return this;
    }

    /** Colours for the header and footer, given as colour resource ids. */
    public i setPrimaryColorsId(int... colorIds) {
        int[] colors = new int[colorIds.length];
        for (int n = 0; n < colorIds.length; n++) {
            colors[n] = ContextCompat.getColor(getContext(), colorIds[n]);
        }
        primaryColors = colors;
        if (header != null) {
            header.setPrimaryColors(colors);
        }
        if (footer != null) {
            footer.setPrimaryColors(colors);
        }
        return this;
    }

    /** Starts a refresh as if the header had been pulled and released; false when it cannot start now. */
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

    public i finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            finish(header);
        }
        return this;
    }

    public i finishLoadMore() {
        if (state == LOADING) {
            state = IDLE;
            finish(footer);
        }
        return this;
    }

    // ---- shrunk names the app calls ----

    public i a(d listener) {
        return setOnRefreshListener(listener);
    }

    public i a(com.scwang.smartrefresh.layout.c.b_2 listener) {
        return setOnLoadMoreListener(listener);
    }

    public i a(boolean enabled) {
        return setEnableLoadMore(enabled);
    }

    public i g() {
        return finishRefresh();
    }

    public i h() {
        return finishLoadMore();
    }

    // ---- i ----

    @Override
    public i c(int... colors) {
        return setPrimaryColorsId(colors);
    }

    @Override
    public i d(float rate) {
        return setHeaderMaxDragRate(rate);
    }

    @Override
    public i c(boolean enabled) {
        return setEnableRefresh(enabled);
    }

    @Override
    public i e(boolean enabled) {
        return setNoMoreData(enabled);
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public boolean j() {
        return autoRefresh();
    }

    // ---- states ----

    private void startRefresh() {
        state = REFRESHING;
        stopAnimator();
        int height = triggerHeight(headerHeight);
        moveTo(height, false);
        if (header != null) {
            header.b(this, height, maxDrag(height, headerMaxDragRate));
            header.a(this, height, maxDrag(height, headerMaxDragRate));
        }
        if (onRefreshListener != null) {
            onRefreshListener.a(this);
        }
    }

    private void startLoadMore() {
        state = LOADING;
        stopAnimator();
        int height = triggerHeight(footerHeight);
        moveTo(-height, false);
        if (footer != null) {
            footer.b(this, height, maxDrag(height, footerMaxDragRate));
            footer.a(this, height, maxDrag(height, footerMaxDragRate));
        }
        if (onLoadMoreListener != null) {
            onLoadMoreListener.b(this);
        }
    }

    /** Lets the header or footer show that it is done, then slides the content back. */
    private void finish(g part) {
        int delay = part != null ? part.a(this, true) : 0;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == IDLE) {
                    animateTo(0);
                }
            }
        }, Math.max(delay, 0));
    }

    private int triggerHeight(int partHeight) {
        return partHeight > 0 ? partHeight : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private static int maxDrag(int height, float rate) {
        return (int) (height * rate);
    }

    // ---- creation and layout ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUpParts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUpParts();
    }

    private void setUpParts() {
        if (content == null && getChildCount() > 0) {
            content = getChildAt(0);
        }
        if (header == null && defaultHeaderCreator != null) {
            header = defaultHeaderCreator.a(getContext(), this);
            addPart(header);
        }
        if (footer == null && defaultFooterCreator != null) {
            footer = defaultFooterCreator.a(getContext(), this);
            addPart(footer);
            footer.setNoMoreData(noMoreData);
        }
    }

    private void addPart(g part) {
        View view = part.getView();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        addView(view, params);
        if (primaryColors != null) {
            part.setPrimaryColors(primaryColors);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width += content.getMeasuredWidth();
            height += content.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        int partWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int partHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);
        if (header != null) {
            measurePart(header.getView(), partWidth, partHeight);
        }
        if (footer != null) {
            measurePart(footer.getView(), partWidth, partHeight);
        }
    }

    private static void measurePart(View view, int widthSpec, int heightSpec) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        view.measure(widthSpec, getChildMeasureSpec(heightSpec, 0, params.height));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (header != null && header.getView().getMeasuredHeight() != headerHeight) {
            headerHeight = header.getView().getMeasuredHeight();
            header.a(kernel, headerHeight, maxDrag(headerHeight, headerMaxDragRate));
        }
        if (footer != null && footer.getView().getMeasuredHeight() != footerHeight) {
            footerHeight = footer.getView().getMeasuredHeight();
            footer.a(kernel, footerHeight, maxDrag(footerHeight, footerMaxDragRate));
        }
        layoutParts();
    }

    private void layoutParts() {
        int width = getMeasuredWidth();
        if (content != null) {
            int top = getPaddingTop() + offset;
            content.layout(getPaddingLeft(), top,
                    getPaddingLeft() + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (header != null) {
            View view = header.getView();
            view.layout(0, offset - view.getMeasuredHeight(), width, offset);
        }
        if (footer != null) {
            View view = footer.getView();
            int top = getMeasuredHeight() + offset;
            view.layout(0, top, width, top + view.getMeasuredHeight());
        }
    }

    /** Moves the content (and the header or footer with it) and tells the part being shown. */
    private void moveTo(int newOffset, boolean isDragging) {
        offset = newOffset;
        layoutParts();
        invalidate();
        if (offset > 0 && header != null) {
            int height = triggerHeight(headerHeight);
            header.a(isDragging, offset / (float) height, offset, height, maxDrag(height, headerMaxDragRate));
        } else if (offset < 0 && footer != null) {
            int height = triggerHeight(footerHeight);
            footer.a(isDragging, -offset / (float) height, -offset, height, maxDrag(height, footerMaxDragRate));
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
        if (state != IDLE || content == null) {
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
