/*
 * Steps the fragment's pager forward one page, then reposts itself on the fragment's handler, so
 * it repeats every 4000 ms.
 */
package com.dalvirio.surya.android.strangecamerachina.gui;

final class AutoSlideRunnable implements Runnable {
    final TitleFragment fragment;


    AutoSlideRunnable(TitleFragment titleFragment) {
        this.fragment = titleFragment;
    }


    @Override
    public final void run() {
        int next = this.fragment.viewPager.getCurrentItem() + 1;
        // Example: with 3 pages, page 2 wraps to 0.
        if (next >= this.fragment.viewPager.getAdapter().getCount()) {
            next = 0;
        }
        this.fragment.viewPager.setCurrentItem(next);
        this.fragment.handler.postDelayed(this.fragment.slideRunnable, 4000);
    }
}
