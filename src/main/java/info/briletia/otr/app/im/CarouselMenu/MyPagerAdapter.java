package info.briletia.otr.app.im.CarouselMenu;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.nineoldandroids.view.ViewHelper;

import info.briletia.otr.app.im.R;

/**
 * The menu's carousel: LOOPS rounds of its PAGES pages. The page in the centre is drawn at
 * BIG_SCALE, the others smaller, faded and turned; scrolling moves between the two looks.
 */
public class MyPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

	private static final float MIN_ALPHA = 0.6f;
	private static final float MIN_DEGREE = 60.0f;

	private MainActivity context;
	private FragmentManager fm;

	public MyPagerAdapter(MainActivity context, FragmentManager fm) {
		super(fm);
		this.fm = fm;
		this.context = context;
	}

	public static float getMinAlpha() {
		return MIN_ALPHA;
	}

	public static float getMinDegree() {
		return MIN_DEGREE;
	}

	@Override
	public Fragment getItem(int position) {
		boolean first = position == MainActivity.FIRST_PAGE;
		return MyFragment.newInstance(context, position % MainActivity.PAGES,
				first ? MainActivity.BIG_SCALE : MainActivity.SMALL_SCALE, !first);
	}

	@Override
	public int getCount() {
		return MainActivity.PAGES * MainActivity.LOOPS;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		setLook(position, positionOffset);
		if (position + 1 < getCount()) {
			setLook(position + 1, 1 - positionOffset);
		}
	}

	/** offset 0 is the centre look, 1 the look of a page off centre. */
	private void setLook(int position, float offset) {
		Fragment page = fm.findFragmentByTag("android:switcher:" + context.pager.getId() + ":" + position);
		if (page == null || page.getView() == null) {
			return;
		}
		MyLinearLayout root = (MyLinearLayout) page.getView().findViewById(R.id.root);
		root.setScaleBoth(MainActivity.BIG_SCALE - MainActivity.DIFF_SCALE * offset);
		ViewHelper.setAlpha(root, 1 - (1 - MIN_ALPHA) * offset);
		ViewHelper.setRotationY(root, MIN_DEGREE * offset);
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
