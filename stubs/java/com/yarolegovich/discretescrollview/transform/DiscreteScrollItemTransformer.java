// Stand-in for yarolegovich's DiscreteScrollView (not served here): only the members the app calls.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    /**
     * @param position the item's distance from the centre in item sizes: 0 centred, -1 or 1 one item to a side
     */
    void transformItem(View item, float position);
}
