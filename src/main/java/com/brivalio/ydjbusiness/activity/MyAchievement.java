/*
 * Shows three achievement pages in a ViewPager, with a row of radio buttons acting as tabs, and
 * keeps the two in step. Swiping updates the action title and checks the matching button. Checking
 * a button moves the pager and recolours the buttons. The page list, the titles and the radio
 * group's children are matched by index, so their order must agree.
 */
package com.brivalio.ydjbusiness.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.fragment.MyAchievement_Fragment2;
import com.brivalio.ydjbusiness.fragment.MyAchievement_Fragment3;
import com.brivalio.ydjbusiness.fragment.MyAchievement_fragment1;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

public class MyAchievement extends LXActivity {

    @BindView(id = R.id.radioGroup)
    private RadioGroup radioGroup;
    private SectionsPagerAdapter mSectionsPagerAdapter;

    @BindView(id = R.id.container)
    private ViewPager mViewPager;

    /**
     * Page order here sets the index used by titles and by the radio group's children.
     */
    public List<Fragment> fragmentList = new ArrayList<>();

    /**
     * The title of each page, in page order; the action title follows the page shown.
     */
    String[] titles = {"扫码次数", "首次关注", "新增会员"};

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_achievement);
    }

    @Override
    public void initWidget() {
        fragmentList.add(new MyAchievement_fragment1());
        fragmentList.add(new MyAchievement_Fragment2());
        fragmentList.add(new MyAchievement_Fragment3());

        // The adapter gets this same list instance, so the pages come from these three fragments
        // in this order.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), fragmentList);

        mViewPager.setAdapter(mSectionsPagerAdapter);
    }

    @Override
    public void initEvent() {
        // The title for page 0 is set up front, because the page listener fires only when the page
        // changes.
        setActionTitle(titles[0]);


        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }


            @Override
            public void onPageSelected(int position) {
                // position runs from 0 to 2 and indexes both titles and the radio group's
                // children.
                setActionTitle(titles[position]);
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(position);
                //获取当前页面的 RadioButton，比较其是否被选中，若没有选中的话，则将其选中
                if (!radioButton.isChecked()) {


                    // Checking the button fires the group's listener, which calls setCurrentItem
                    // only when the pager shows a different page. That guard keeps the two
                    // listeners from calling each other in a loop.
                    radioGroup.check(radioGroup.getChildAt(position).getId());

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Every button is first reset to gray, so only the newly checked one keeps a
                // highlight colour.
                for (int i = 0; i < group.getChildCount(); i++) {
                    ((RadioButton) group.getChildAt(i)).setTextColor(getResources().getColor(R.color.textcolor_gray));
                }

                // Each case moves the pager to its index when needed. For example, checking rb2
                // while page 0 is shown sets item 1, which fires onPageSelected(1); that finds rb2
                // already checked and stops.
                switch (checkedId) {
                    case R.id.rb1:
                        if (mViewPager.getCurrentItem() != 0) {
                            mViewPager.setCurrentItem(0);
                        }
                        if (checkedId != 0) {

                            ((RadioButton) group.getChildAt(0)).setTextColor(getResources().getColor(R.color.employee_scan_code_main));
                        }

                        break;
                    case R.id.rb2:
                        if (mViewPager.getCurrentItem() != 1) {
                            mViewPager.setCurrentItem(1);
                        }
                        if (checkedId != 0) {

                            ((RadioButton) group.getChildAt(1)).setTextColor(getResources().getColor(R.color.employee_follow_main));
                        }
                        break;
                    case R.id.rb3:
                        if (mViewPager.getCurrentItem() != 2) {
                            mViewPager.setCurrentItem(2);
                        }
                        if (checkedId != 0) {

                            ((RadioButton) group.getChildAt(2)).setTextColor(getResources().getColor(R.color.employee_vip_main));
                        }
                        break;
                    case R.id.rb4:
                        if (mViewPager.getCurrentItem() != 3) {
                            mViewPager.setCurrentItem(3);
                        }
                        if (checkedId != 0) {

                            ((RadioButton) group.getChildAt(3)).setTextColor(getResources().getColor(R.color.employee_chat_main));
                        }
                        break;
                }
            }
        });
    }

    /**
     * Hands out the prebuilt fragments by position. The count follows the list, or is 0 when no
     * list was given.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> listfg;

        public SectionsPagerAdapter(FragmentManager fm, List<Fragment> listfg) {
            super(fm);
            this.listfg = listfg;
        }

        @Override
        public Fragment getItem(int position) {
            return listfg.get(position);
        }

        @Override
        public int getCount() {
            return listfg == null ? 0 : listfg.size();
        }


    }
}
