/*
 * Backs a pager with one RechargePagerFragment per PayListBean and uses each entry's pay name as
 * the page title.
 */
package ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obvenia.im.model.bean.PayListBean;
import com.obvenia.im.ui.main.fragment.RechargePagerFragment;

import java.util.List;

public class PayPagerAdapter extends FragmentPagerAdapter {

    List<PayListBean> payList;


    public PayPagerAdapter(FragmentManager fm, List<PayListBean> payList) {
        super(fm);
        this.payList = payList;
    }

    @Override
    public Fragment getItem(int i) {
        // FragmentPagerAdapter calls this only when the manager holds no fragment for the
        // position, so each page's instance is built once.
        return RechargePagerFragment.newInstance(payList.get(i));
    }

    @Override
    public int getCount() {
        return payList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return payList.get(position).getPayName();
    }

    /**
     * Not calling super stops the base class from detaching the fragment when its page leaves the
     * screen.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // pages are never destroyed
    }
}
