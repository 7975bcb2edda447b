// Stand-in for yarolegovich's DiscreteScrollView (not served here): only the members the app calls.
package com.yarolegovich.discretescrollview;

public enum DSVOrientation {
    HORIZONTAL,
    VERTICAL
}
