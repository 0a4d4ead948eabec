/*
 * Shows a swipeable full-screen pager of images. Each page is an ImageDetailFragment given a URL
 * and/or a local path taken from two intent lists at the same index. The page count is the length
 * of the longer list, and a text indicator shows the current position plus one out of that count.
 * The starting page comes from the intent, or from saved state after recreation, and the current
 * page is saved again in onSaveInstanceState.
 */
package com.brivalio.ydjbusiness.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.fragment.ImageDetailFragment;
import com.brivalio.ydjbusiness.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

/*图片浏览界面（支持网络图，本地图）*/

public class ImagePagerActivity extends FragmentActivity {

    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_PATHS = "image_paths";
    public static final String EXTRA_IMAGE_INDEX = "image_index";

    private static final String STATE_POSITION = "STATE_POSITION";
    private HackyViewPager mPager;
    private int pagerPosition;
    private TextView indicator;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_pager);

        // Either list may be absent. getStringArrayListExtra then returns null, and the adapter
        // treats a null list as an empty source.
        ArrayList<String> cachePhotoPaths = getIntent().getStringArrayListExtra("cachePhotoPaths");
        ArrayList<String> urlPhotoPaths = getIntent().getStringArrayListExtra("urlPhotoPaths");

        // Zero-based start index, defaulting to the first image.
        pagerPosition = getIntent().getIntExtra("photoIndex", 0);

        mPager = (HackyViewPager) findViewById(R.id.pager);
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urlPhotoPaths, cachePhotoPaths);
        mPager.setAdapter(mAdapter);
        indicator = (TextView) findViewById(R.id.indicator);

        // The initial text is built for page 1. If the pager later opens on another page,
        // onPageSelected rewrites it.
        CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
        indicator.setText(text);
        // 更新下标
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Converts the zero-based position to one-based: for example, position 2 of 5 is
                // shown as 3 of 5 through the viewpager_indicator format.
                CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1, mPager.getAdapter().getCount());
                indicator.setText(text);
            }

        });
        // The saved position takes priority over the intent index, so recreation returns to the
        // page last shown.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }

        // Runs after the listener is set, so opening on any page other than 0 also updates the
        // indicator.
        mPager.setCurrentItem(pagerPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    /**
     * FragmentStatePagerAdapter can destroy off-screen fragments and keep only their saved state.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public List<String> urlList;
        public List<String> fileList;
        int count;

        public ImagePagerAdapter(FragmentManager fm, List<String> urlList, List<String> fileList) {
            super(fm);
            this.urlList = urlList;
            this.fileList = fileList;
            if (urlList != null && fileList != null) {
                // With both lists present, the longer one sets the count; for example, 3 URLs and
                // 5 paths give 5 pages.
                count = (urlList.size() > fileList.size()) ? urlList.size() : fileList.size();
            } else if (urlList != null && fileList == null) {
                count = urlList.size();
            } else if (urlList == null && fileList != null) {
                count = fileList.size();
            } else {
                count = 0;
            }
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Fragment getItem(int position) {
            String url = null;
            String path = null;
            try {
                // The bounds checks leave url or path null wherever a list is missing or shorter.
                // With 3 URLs and 5 paths, position 4 gets a null url and the fifth path.
                if (null != urlList && urlList.size() > position) {
                    url = urlList.get(position);
                }
                if (null != fileList && fileList.size() > position) {
                    path = fileList.get(position);
                }
            } catch (Exception e) {
            }
            return ImageDetailFragment.newInstance(url, path);
        }

    }
}
