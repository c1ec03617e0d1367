/*
 * EditText that displays input in the Gotham Book font from the app's assets.
 */
package asn.mediquest.com.asn.HelperClass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class GothamMediumNormalEditText extends EditText {
    /**
     * All three constructors set the typeface, so views inflated from XML get it too; each
     * instance loads its own Typeface from assets.
     */
    public GothamMediumNormalEditText(Context context) {
        super(context);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "Gotham-Book.otf"));
    }

    public GothamMediumNormalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "Gotham-Book.otf"));
    }

    public GothamMediumNormalEditText(Context context, AttributeSet attrs, int defStyleAttr) {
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
