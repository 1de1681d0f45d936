/*
 * Frame layout that takes its first inflated child as a side menu, hides it once inflation ends
 * and raises it above the other children. toggleMenu flips the flag and the menu's visibility
 * together, and isMenuShown reports that flag; both need onFinishInflate to have run first, since
 * only it sets menu.
 */
package com.pelriria.general;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Root of the home screens: the first child is the side menu, the second the screen content. The
 * menu starts hidden and toggleMenu shows it over the content or hides it again.
 */
public class MainLayout extends FrameLayout {
    private View menu;
    private boolean menuShown = false;

    public MainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        menu = getChildAt(0);
        menu.setVisibility(View.GONE);
        // Moving the menu to the end of the child list makes it draw last, so it covers the
        // content when shown.
        menu.bringToFront();
    }

    public boolean isMenuShown() {
        return menuShown;
    }

    public void toggleMenu() {
        menuShown = !menuShown;
        menu.setVisibility(menuShown ? View.VISIBLE : View.GONE);
    }
}
