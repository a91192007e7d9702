/*
 * Detects single taps on RecyclerView children and reports the tapped child view and its adapter
 * position to a callback. Scrolling and other touch handling stay with the RecyclerView.
 */
package app.attachments;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemClickTouchListener implements RecyclerView.OnItemTouchListener {

    private ItemClickListener listener;
    private GestureDetector gestureDetector;

    public ItemClickTouchListener(Context context, ItemClickListener listener) {
        this.listener = listener;
        // The detector reports true only when onSingleTapUp fires, so flings, long presses and
        // scrolls produce no click.
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        final View view = rv.findChildViewUnder(e.getX(), e.getY());
        // Every event is fed to the detector, because it must see the down event to recognise the
        // later up as a tap; the listener runs only when a child sits under the touch point.
        if (view != null && listener != null && gestureDetector.onTouchEvent(e)) {
            // getChildAdapterPosition can return RecyclerView.NO_POSITION for a child whose
            // adapter position is not known, so listeners should check it.
            listener.onItemClick(view, rv.getChildAdapterPosition(view));
        }
        // Never claims the gesture, so RecyclerView keeps scrolling normally and onTouchEvent here
        // is never reached.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // do nothing
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // do nothing
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
