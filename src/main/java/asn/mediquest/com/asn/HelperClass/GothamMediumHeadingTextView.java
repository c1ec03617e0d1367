/*
 * Text view that draws its text in the Gotham Medium font loaded from the app's assets.
 */
package asn.mediquest.com.asn.HelperClass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class GothamMediumHeadingTextView extends TextView {
    /**
     * Each of the three constructors sets the typeface, so the font applies whether the view is
     * built in code or inflated from XML, and a new Typeface is created for every instance.
     */
    public GothamMediumHeadingTextView(Context context) {
        super(context);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "Gotham-Medium.otf"));
    }

    public GothamMediumHeadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "Gotham-Medium.otf"));
    }

    public GothamMediumHeadingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "Gotham-Medium.otf"));
    }

    /**
     * Adds nothing to drawing; it only calls the parent.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
    }


}
