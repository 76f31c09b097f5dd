/*
 * Serves a ViewPager from a list of fragments given by the caller; a null list yields no pages.
 */
package app.blocked;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class BlockedDevicesPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> pages;

    public BlockedDevicesPagerAdapter(FragmentManager fragmentManager, List<Fragment> list) {
        super(fragmentManager);
        this.pages = list;
    }

    @Override
    public Fragment getItem(int position) {
        // Null is returned only when no list was given, and then getCount is 0, so no position is
        // asked for.
        List<Fragment> list = this.pages;
        return list == null ? null : list.get(position);
    }

    @Override
    public int getCount() {
        List<Fragment> list = this.pages;
        if (list == null) {
            return 0;
        }
        return list.size();
    }
}
