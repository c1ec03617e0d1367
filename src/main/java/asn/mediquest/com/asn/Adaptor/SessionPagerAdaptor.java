/*
 * Supplies the pages for a schedule ViewPager, creating a new fragment per position and reporting
 * the tab count given at construction.
 */
package asn.mediquest.com.asn.Adaptor;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import asn.mediquest.com.asn.Fragment.ScheduleOneFragment;
import asn.mediquest.com.asn.Fragment.ScheduleTwoFragment;

public class SessionPagerAdaptor extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public SessionPagerAdaptor(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        // Only positions 0 and 1 are mapped; any other position returns null.
        switch (position) {
            case 0:
                return new ScheduleOneFragment();
            case 1:
                return new ScheduleTwoFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Reports the count passed in, not the number of cases handled in getItem.
        return mNumOfTabs;
    }
}
