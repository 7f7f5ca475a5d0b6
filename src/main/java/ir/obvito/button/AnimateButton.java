/*
 * A plain View subclass with no added behavior; the three constructors pass the code, XML
 * attribute and default style paths straight to View so it can be inflated from layouts.
 */
package ir.obvito.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AnimateButton extends View {
    public AnimateButton(Context context) {
        super(context);
    }

    public AnimateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
