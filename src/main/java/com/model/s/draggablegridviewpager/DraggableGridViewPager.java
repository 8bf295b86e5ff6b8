/*
 * Lays the adapter's views out in a 4 x 4 grid per page, with pages placed side by side to the
 * right, and shows one page by scrolling a page width at a time. The touch handler shares state
 * between its cases. Down records the point and the item under it and posts the long-press
 * runnable. Move either drags the accepted item or, once past the touch slop, scrolls. Up drops
 * the item, settles the page, or reports a click. A drop reorders the adapter, and its change
 * notice rebuilds the children so that child indexes keep matching adapter positions.
 */
package com.model.s.draggablegridviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

/**
 * Shows the adapter's views in a grid of COL_COUNT columns and ROW_COUNT rows a page, page after
 * page. A horizontal swipe turns the page. A long press that the listener accepts lets the item
 * follow the finger; dropped on another place, it is moved there through the adapter.
 */
public class DraggableGridViewPager extends ViewGroup {

    /**
     * Both listener methods are defaults, so an implementer overrides only what it needs;
     * onPageSelected is called only when the settled page differs from the previous one.
     */
    public interface OnPageChangeListener {
        default void onPageSelected(int page) {
        }
    }

    /**
     * Called after the adapter has already been reordered, with the item's old position and the
     * position where it now sits.
     */
    public interface OnRearrangeListener {
        default void onRearrange(int oldIndex, int newIndex) {
        }
    }

    private static final int COL_COUNT = 4;
    private static final int ROW_COUNT = 4;
    /**
     * Item p sits on page p / 16 in cell p % 16, at column cell % 4 and row cell / 4; for example,
     * item 21 is on page 1, cell 5, column 1, row 1.
     */
    private static final int PAGE_SIZE = COL_COUNT * ROW_COUNT;

    private ArrayAdapter mAdapter;
    private OnPageChangeListener mOnPageChangeListener;
    private OnRearrangeListener mOnRearrangeListener;
    // The grid is no AdapterView, so these listeners are called with a null parent.
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private AdapterView.OnItemLongClickListener mOnItemLongClickListener;

    /**
     * Movement farther than this from the down point starts a swipe and cancels the pending long
     * press.
     */
    private final int mTouchSlop;
    /**
     * Index of the shown page; the scroll offset is this times the width, and setCurrentPage keeps
     * it between 0 and the last page.
     */
    private int mCurrentPage;
    private float mDownX;
    private float mDownY;
    /**
     * Child index under the last ACTION_DOWN, or -1 if the touch began on no item; the long-press
     * runnable and the tap on ACTION_UP both read it.
     */
    private int mDownPosition = -1;
    /**
     * -1 while no item is dragged; the long press sets it only when the listener returns true, and
     * drop resets it.
     */
    private int mDragPosition = -1;
    /**
     * Stays true for the rest of the gesture once the slop is exceeded, so later moves keep
     * scrolling even near the start point, and ACTION_UP settles the page instead of clicking.
     */
    private boolean mSwiping;

    /**
     * Rebuilds every child whenever the adapter reports a change, including the change that drop
     * triggers.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };

    /**
     * Runs after the long-press timeout unless a swipe, ACTION_UP or ACTION_CANCEL removes it
     * first. Only a true return from the listener starts a drag, and a translation Z of 1 draws
     * the item above its neighbours while it moves.
     */
    private final Runnable mLongPress = new Runnable() {
        @Override
        public void run() {
            View child = getChildAt(mDownPosition);
            if (mOnItemLongClickListener != null && mOnItemLongClickListener.onItemLongClick(null, child,
                    mDownPosition, mAdapter.getItemId(mDownPosition))) {
                mDragPosition = mDownPosition;
                child.setTranslationZ(1);
            }
        }
    };

    public DraggableGridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The old adapter's observer is unregistered so that its changes no longer rebuild this grid;
     * the new adapter must not be null, since it is registered at once.
     */
    public void setAdapter(ArrayAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(mDataSetObserver);
        populate();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void setOnRearrangeListener(OnRearrangeListener listener) {
        mOnRearrangeListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    /**
     * Makes a view for each item, with the grid as its parent.
     */
    private void populate() {
        // Clearing first keeps exactly one child per item, with child index equal to adapter
        // position, which positionAt, the long press and drop all rely on.
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // A null convert view asks the adapter for a fresh view on every rebuild.
            addView(mAdapter.getView(i, null, this));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The given sizes are taken whatever the measure mode, and each child is forced to exactly
        // one cell; for example, 400 x 800 gives 100 x 200 cells.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width / COL_COUNT, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height / ROW_COUNT, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = getWidth() / COL_COUNT;
        int cellHeight = getHeight() / ROW_COUNT;
        for (int i = 0; i < getChildCount(); i++) {
            int cell = i % PAGE_SIZE;
            // Worked example with width 400 and height 800: child 21 is on page 1, cell 5, so left
            // = 400 + 1 * 100 = 500 and top = 1 * 200 = 200.
            int left = i / PAGE_SIZE * getWidth() + cell % COL_COUNT * cellWidth;
            int top = cell / COL_COUNT * cellHeight;
            getChildAt(i).layout(left, top, left + cellWidth, top + cellHeight);
        }
        // Scrolling again after layout keeps the current page in view when the width changes.
        scrollTo(mCurrentPage * getWidth(), 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mSwiping = false;
                mDownPosition = positionAt(x, y);
                if (mDownPosition != -1) {
                    // The long press is posted only when the touch starts on an item.
                    postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A dragged item moves by translation only, so its child index and cell are
                // unchanged until the drop.
                if (mDragPosition != -1) {
                    View child = getChildAt(mDragPosition);
                    child.setTranslationX(x - mDownX);
                    child.setTranslationY(y - mDownY);
                } else if (mSwiping || Math.hypot(x - mDownX, y - mDownY) > mTouchSlop) {
                    mSwiping = true;
                    removeCallbacks(mLongPress);
                    // Moving the finger left makes x - mDownX negative, which raises the scroll
                    // past the current page toward the next one.
                    scrollTo((int) (mCurrentPage * getWidth() - (x - mDownX)), 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(mLongPress);
                if (mDragPosition != -1) {
                    drop(positionAt(x, y));
                } else if (mSwiping) {
                    float distance = x - mDownX;
                    // The page turns only after a move of more than a quarter of the width. With
                    // width 400, a move of -150 exceeds 100 and gives +1, the next page; a move of
                    // 80 gives 0, and the view snaps back.
                    int pageTurn = Math.abs(distance) > getWidth() / 4 ? (int) -Math.signum(distance) : 0;
                    setCurrentPage(mCurrentPage + pageTurn);
                } else if (mDownPosition != -1 && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(null, getChildAt(mDownPosition), mDownPosition,
                            mAdapter.getItemId(mDownPosition));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture puts a dragged item back in its own cell (-1 means no move)
                // and scrolls back to the current page.
                removeCallbacks(mLongPress);
                if (mDragPosition != -1) {
                    drop(-1);
                }
                setCurrentPage(mCurrentPage);
                break;
        }
        // Every event is claimed, so the grid receives the rest of each gesture.
        return true;
    }

    /**
     * The item under a point of the current page, or -1 where there is none.
     */
    private int positionAt(float x, float y) {
        // Coordinates are relative to the view, so the page offset comes from mCurrentPage. With
        // width 400, height 800 and page 1, the point (250, 450) falls in row 2 and column 2,
        // giving 16 + 8 + 2 = 26.
        if (x < 0 || y < 0 || x >= getWidth() || y >= getHeight()) {
            return -1;
        }
        int position = mCurrentPage * PAGE_SIZE + (int) (y * ROW_COUNT / getHeight()) * COL_COUNT
                + (int) (x * COL_COUNT / getWidth());
        // Cells past the last item on a partly filled page give -1.
        return position < getChildCount() ? position : -1;
    }

    private void setCurrentPage(int page) {
        // The last page is (count - 1) / 16, which is 1 for 20 children and 0 for no children,
        // since Java integer division truncates -1 / 16 to 0.
        page = Math.max(0, Math.min(page, (getChildCount() - 1) / PAGE_SIZE));
        // The scroll always happens so that a partial swipe settles, but the listener hears only
        // an actual change of page.
        scrollTo(page * getWidth(), 0);
        if (page != mCurrentPage) {
            mCurrentPage = page;
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(page);
            }
        }
    }

    /**
     * Ends the drag. Dropped on another item's place, the dragged item is moved there.
     */
    private void drop(int position) {
        int oldPosition = mDragPosition;
        // Cleared before the adapter is touched, so the rebuild that follows starts with no drag
        // in progress.
        mDragPosition = -1;
        View child = getChildAt(oldPosition);
        child.setTranslationX(0);
        child.setTranslationY(0);
        child.setTranslationZ(0);
        // A drop outside the grid or on the item's own cell only restores the item. Otherwise,
        // removing the item and inserting it at the drop position leaves it there. For example,
        // item 0 dropped on 2 gives [1, 2, 0, ...].
        if (position != -1 && position != oldPosition) {
            Object item = mAdapter.getItem(oldPosition);
            mAdapter.remove(item);
            mAdapter.insert(item, position);
            // Through the observer this rebuilds the children in the new order.
            mAdapter.notifyDataSetChanged();
            if (mOnRearrangeListener != null) {
                mOnRearrangeListener.onRearrange(oldPosition, position);
            }
        }
    }
}
