package welnevio.footballcoach.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * A LinearLayout that knows the list or grid it holds, so a drop on the layout reaches that
 * list's adapter.
 */
public class LinearLayoutAbsListView extends LinearLayout {

    public AbsListView absListView;

    public LinearLayoutAbsListView(Context context) {
        super(context);
    }

    public LinearLayoutAbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAbsListView(AbsListView absListView) {
        this.absListView = absListView;
    }
}
