/*
 * Shows a list of BaseFragments as pager pages, each tagged in the FragmentManager by its
 * mClassName. Adds, attaches and detaches made while the pager updates go into one shared
 * transaction. finishUpdate commits it and runs it at once. A page that leaves the window is
 * detached, not removed, so bringing it back reattaches the same fragment instance.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.l99.firsttime.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends PagerAdapter {
    /**
     * 当前已加载的所有页面
     */
    private List<BaseFragment> fragments = new ArrayList<BaseFragment>();

    /**
     * The open transaction shared by instantiateItem and destroyItem; it is null between a commit
     * and the next page change.
     */
    private FragmentTransaction transaction;

    private FragmentManager fragmentManager;

    public FragmentListPagerAdapter(List<BaseFragment> fragmentList, FragmentManager fm) {
        super();
        fragments = fragmentList;

        this.fragmentManager = fm;
        transaction = fragmentManager.beginTransaction();
    }

    /**
     * 更新fragment至指定的List<BaseFragment>.
     */
    public void updataList(List<BaseFragment> fragmentList) {
        // Swaps in a new list reference and asks the pager to refresh.
        fragments = fragmentList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg) {
        Fragment fragment = (Fragment) arg;
        // A page matches its view only once the fragment has created its view, which finishUpdate
        // forces by executing pending transactions.
        return fragment.getView() == arg0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }

        // The tag is the page's mClassName, so two entries with the same mClassName resolve to
        // whichever fragment was added first.
        String tag = fragments.get(position).mClassName;
        BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(tag);

        if (fragment != null) {
            // A fragment found by tag was detached earlier by destroyItem, so attaching it
            // recreates its view without adding it again.
            transaction.attach(fragment);
        } else {
            fragment = fragments.get(position);
            transaction.add(container.getId(), fragment, fragment.mClassName);
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object arg) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }

        // Detach destroys the view but keeps the fragment and its tag in the manager for reuse.
        transaction.detach((Fragment) arg);

    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // State loss is allowed so that a commit made after state has been saved does not
            // throw; executing at once makes new page views exist before the pager checks them.
            transaction.commitAllowingStateLoss();
            transaction = null;
            fragmentManager.executePendingTransactions();
        }
    }
}
