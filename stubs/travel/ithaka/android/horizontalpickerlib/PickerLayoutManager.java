// Stand-in for the horizontal picker library's travel.ithaka.android.horizontalpickerlib.PickerLayoutManager: a
// horizontal LinearLayoutManager that scales its items down (and, if asked, fades them) the farther they are from
// the centre, so the centred item stands out.
package travel.ithaka.android.horizontalpickerlib;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PickerLayoutManager extends LinearLayoutManager {

    private boolean changeAlpha;
    private float scaleDownBy;
    private float scaleDownDistance = 1f;

    public PickerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setChangeAlpha(boolean changeAlpha) {
        this.changeAlpha = changeAlpha;
    }

    /** How much an item far from the centre shrinks: 0 not at all, 1 to nothing. */
    public void setScaleDownBy(float scaleDownBy) {
        this.scaleDownBy = scaleDownBy;
    }

    /** The distance, in half widths of the list, over which items shrink to their smallest. */
    public void setScaleDownDistance(float scaleDownDistance) {
        this.scaleDownDistance = scaleDownDistance;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    private void scaleChildren() {
        float middle = getWidth() / 2f;
        float range = scaleDownDistance * middle;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childMiddle = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            float fraction = range > 0 ? Math.min(1f, Math.abs(middle - childMiddle) / range) : 0f;
            float scale = 1f - scaleDownBy * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
            if (changeAlpha) child.setAlpha(scale);
        }
    }
}
