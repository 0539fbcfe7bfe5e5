package com.valnoto.fragment;

/**
 * Moves the banner pager back and forth, one page every 5 seconds, turning around at each end.
 */
class HomeAutoScrollRunnable implements Runnable {
    final HomeFragment fragment;

    HomeAutoScrollRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void run() {
        if (this.fragment.slideDirection.equals(this.fragment.slideInLeft)) {
            if (this.fragment.currentPage < this.fragment.views.size() - 1) {
                this.fragment.currentPage = this.fragment.currentPage + 1;
                this.fragment.viewPager.setCurrentItem(this.fragment.currentPage);
            } else if (this.fragment.currentPage == this.fragment.views.size() - 1) {
                // At the last page the direction flips and the task is reposted at once with no
                // delay, so the turnaround does not cost a 5 second wait. A single page has nowhere
                // to turn to, so it waits as after a move.
                this.fragment.slideDirection = this.fragment.slideInRight;
                if (this.fragment.views.size() > 1) {
                    this.fragment.handler.post(this.fragment.autoScrollTask);
                    return;
                }
            }
        } else if (this.fragment.slideDirection.equals(this.fragment.slideInRight)) {
            if (this.fragment.currentPage > 0) {
                this.fragment.currentPage = this.fragment.currentPage - 1;
                this.fragment.viewPager.setCurrentItem(this.fragment.currentPage);
            } else if (this.fragment.currentPage == 0) {
                this.fragment.slideDirection = this.fragment.slideInLeft;
                this.fragment.handler.post(this.fragment.autoScrollTask);
                return;
            }
        }
        // Reschedules itself; it keeps running until it is removed from the handler.
        this.fragment.handler.postDelayed(this.fragment.autoScrollTask, 5000);
    }
}
