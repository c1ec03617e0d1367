/*
 * TextView that shows its text in the Gotham Book font from the app's assets.
 */
package asn.mediquest.com.asn.HelperClass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class GothamMediumNormalTextView extends TextView {
    /**
     * All three constructors load the font, covering both code-built and XML-inflated views; each
     * instance loads its own copy.
     */
    public GothamMediumNormalTextView(Context context) {
        super(context);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "Gotham-Book.otf"));
    }

    public GothamMediumNormalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "Gotham-Book.otf"));
    }

    public GothamMediumNormalTextView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "Gotham-Book.otf"));
    }

    /**
     * Drawing is left to the parent unchanged.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
    }


}
