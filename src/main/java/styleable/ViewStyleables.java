/*
 * Exposes the DynamicImageView styleable array and its keepAspect attribute index.
 */
package styleable;

import com.raltalor.purple.android.R;

public final class ViewStyleables {
    public static int[] attrs = R.styleable.DynamicImageView;
    public static int keepAspectAttr = R.styleable.DynamicImageView_keepAspect;

    private ViewStyleables() {
    }
}
