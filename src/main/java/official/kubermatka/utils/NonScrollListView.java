package official.kubermatka.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class NonScrollListView extends ListView {
    public NonScrollListView(Context context) {
        super(context);
    }

    public NonScrollListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollListView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Measures the list at the full height of its content so that it does not
     * scroll by itself and a scrolling parent can scroll it instead.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by 2 keeps the size within the 30 bits that a MeasureSpec leaves beside its
        // mode. The result is 536870911.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

        // The measured height is copied into the layout params so the full height holds on later
        // layout passes.
        ViewGroup.LayoutParams params = getLayoutParams();

        //STRAIGHT HEIGHT
        params.height = getMeasuredHeight();
    }
}
