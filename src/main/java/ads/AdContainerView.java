/*
 * Abstract ViewGroup base that passes a null context upward.
 */
package ads;

import android.view.ViewGroup;

public abstract class AdContainerView extends ViewGroup {

    protected AdContainerView() {
        super(null);
    }
}
