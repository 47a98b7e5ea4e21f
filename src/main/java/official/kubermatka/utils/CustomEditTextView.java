/*
 * EditText that can load a typeface from the app assets, with the font file named by a custom XML
 * attribute read when the view is constructed.
 */
package official.kubermatka.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.freematkacharts.rmgroup.R;

@SuppressLint("AppCompatCustomView")
public class CustomEditTextView extends EditText {
    public CustomEditTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    public CustomEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public CustomEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomEditTextView(Context context) {
        super(context);
        // A view created in code has no attributes, so init(null) skips the font lookup and keeps
        // the default typeface.
        init(null);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomEditTextView);
            // Index 0 is the first attribute of the CustomEditTextView styleable; a value of x.ttf
            // loads fonts/x.ttf from the assets.
            String fontName = typedArray.getString(0);
            if (fontName != null) {
                try {
                    Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName);
                    setTypeface(typeface);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs whether or not a font was set, returning the TypedArray for reuse.
            typedArray.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
