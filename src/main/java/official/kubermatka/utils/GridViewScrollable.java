/*
 * GridView that measures itself at the full height of all its rows, so an outer scrolling parent
 * can scroll it.
 */
package official.kubermatka.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class GridViewScrollable extends GridView {
    public GridViewScrollable(Context context) {
        super(context);
    }
    public GridViewScrollable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewScrollable(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    /**
     * @param widthMeasureSpec  width
     * @param heightMeasureSpec height
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so MAX_VALUE >> 2 is a size that fits
        // below them; AT_MOST with it lets the grid take all the height its rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

        ViewGroup.LayoutParams params = getLayoutParams();

        //HEIGHT
        params.height = getMeasuredHeight();
    }
}
