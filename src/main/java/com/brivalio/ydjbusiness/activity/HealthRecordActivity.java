/*
 * Shows fourteen health-record pages in a ViewPager kept in step with a TabLayout, and offers a
 * full-height popup of fourteen radio buttons with underline views as a second way to pick a page.
 * The popup is built on the first click of the header image and writes its buttons and underlines
 * into the activity's rb and v fields, so those fields stay null until then. Button clicks come
 * back to widgetClick, which checks the button, closes the popup and moves the pager. Page changes
 * in turn call chooseType, so the popup's selection follows the pager. Page index n always pairs
 * with rb(n+1) and v(n+1).
 */
package com.brivalio.ydjbusiness.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import butterknife.Bind;

import com.brivalio.brivalio2c.util.DisplayUitl;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.adapter.CommonViewPagerAdapter;
import com.brivalio.ydjbusiness.fragment.Health_Fragment10;
import com.brivalio.ydjbusiness.fragment.Health_Fragment11;
import com.brivalio.ydjbusiness.fragment.Health_Fragment12;
import com.brivalio.ydjbusiness.fragment.Health_Fragment13;
import com.brivalio.ydjbusiness.fragment.Health_Fragment14;
import com.brivalio.ydjbusiness.fragment.Health_Fragment2;
import com.brivalio.ydjbusiness.fragment.Health_Fragment3;
import com.brivalio.ydjbusiness.fragment.Health_Fragment4;
import com.brivalio.ydjbusiness.fragment.Health_Fragment5;
import com.brivalio.ydjbusiness.fragment.Health_Fragment6;
import com.brivalio.ydjbusiness.fragment.Health_Fragment7;
import com.brivalio.ydjbusiness.fragment.Health_Fragment8;
import com.brivalio.ydjbusiness.fragment.Health_Fragment9;
import com.brivalio.ydjbusiness.fragment.Health_Height_Fragment;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/*健康档案界面*/

public class HealthRecordActivity extends LXActivity {
    /**
     * Starting page index, read from the intent in setRootView and applied once at the end of
     * initWidget.
     */
    private int type;
    private CommonViewPagerAdapter pageAda;
    /**
     * Popup holding the page picker. It is null until the header image is first clicked, and after
     * that the same instance is reused rather than rebuilt.
     */
    private MyPopupWindow MyPopwin;
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Header image that opens the popup; its clicks are handled under R.id.jkda_ima in
     * widgetClick.
     */
    @BindView(id = R.id.jkda_ima, click = true)
    ImageView jkda;

    /**
     * Fragments in page order. Index i must match tabTitles[i], because tabs and pages are linked
     * only by position.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    /**
     * Fourteen tab labels, one for each fragment added in initWidget, in the same order.
     */
    public String[] tabTitles = {"身高", "体重", "体温", "步数", "血压", "心率", "血氧", "血糖", "糖化血红蛋白", "总胆固醇", "高密度脂蛋白", "低密度脂蛋白", "甘油三酯", "同型半胱氨酸"};
    /**
     * Only the MyPopupWindow constructor fills these fields. chooseType dereferences every one of
     * them, so it must not run before the popup exists.
     */
    RadioButton rb1, rb2, rb3, rb4, rb5, rb6, rb7, rb8, rb9, rb10, rb11, rb12, rb13,rb14;
    View v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12, v13,v14;
    /**
     * Copied from the intent extras in setRootView; getStringExtra gives null when the caller did
     * not supply the key.
     */
    public String cardNumber;

    public String name;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_health_record);
        setActionTitle("健康档案");

        cardNumber = getIntent().getStringExtra("cardNumber");
        name = getIntent().getStringExtra("name");
        // A missing "type" extra yields 0, which is the first page.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void initWidget() {
        // One tab per title. The tab count must equal the number of fragments added below for
        // positions to line up.
        for (String a : tabTitles) {
            tablayout.addTab(tablayout.newTab().setText(a));
        }
        fragmentList.add(new Health_Height_Fragment());
        fragmentList.add(new Health_Fragment2());
        fragmentList.add(new Health_Fragment3());
        fragmentList.add(new Health_Fragment4());
        fragmentList.add(new Health_Fragment5());
        fragmentList.add(new Health_Fragment6());
        fragmentList.add(new Health_Fragment7());

        fragmentList.add(new Health_Fragment8());
        fragmentList.add(new Health_Fragment9());

        fragmentList.add(new Health_Fragment10());
        fragmentList.add(new Health_Fragment11());
        fragmentList.add(new Health_Fragment12());
        fragmentList.add(new Health_Fragment13());
        fragmentList.add(new Health_Fragment14());

        // The adapter serves the fourteen fragments in list order, so page i shows
        // fragmentList.get(i).
        pageAda = new CommonViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(pageAda);

        // These two listeners link the views both ways: swiping the pager moves the tab indicator,
        // and tapping a tab moves the pager.
        viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout));
        tablayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewpager));

        // Opens on the requested page. ViewPager clamps out-of-range values, so a type of 20 lands
        // on page 13 and a negative type lands on page 0.
        viewpager.setCurrentItem(type);
    }

    @Override
    public void initEvent() {
        // In the support ViewPager, the listener set here is held apart from those added with
        // addOnPageChangeListener, so the tab sync from initWidget keeps working alongside it.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Before the popup is first built, the rb and v fields are null and chooseType
                // would throw. The empty branch simply skips the sync until the popup exists.
                if (MyPopwin == null) {

                } else {
                    // Maps page n to rb(n+1) and v(n+1); for example, swiping to page 4 highlights
                    // rb5 and v5.
                    if (position == 0) {
                        chooseType(rb1, v1);
                    } else if (position == 1) {
                        chooseType(rb2, v2);
                    } else if (position == 2) {
                        chooseType(rb3, v3);
                    } else if (position == 3) {
                        chooseType(rb4, v4);
                    } else if (position == 4) {
                        chooseType(rb5, v5);
                    } else if (position == 5) {
                        {
                            chooseType(rb6, v6);
                        }

                    } else if (position == 6) {
                        {
                            chooseType(rb7, v7);
                        }

                    } else if (position == 7) {
                        {
                            chooseType(rb8, v8);
                        }

                    } else if (position == 8) {
                        {
                            chooseType(rb9, v9);
                        }

                    } else if (position == 9) {
                        {
                            chooseType(rb10, v10);
                        }

                    } else if (position == 10) {
                        {
                            chooseType(rb11, v11);
                        }

                    } else if (position == 11) {
                        {
                            chooseType(rb12, v12);
                        }

                    } else if (position == 12) {
                        {
                            chooseType(rb13, v13);
                        }
                    } else if (position == 13) {
                        {
                            chooseType(rb14, v14);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.jkda_ima:
                // Built once, on the first click. The constructor fills the rb and v fields, and
                // the popup height is the display height minus the status bar, e.g. 1920 - 72 =
                // 1848 pixels.
                if (MyPopwin == null) {
                    MyPopwin = new MyPopupWindow(context, DisplayUitl.getDisplayWidthPixels(context), DisplayUitl.getDisplayHeightPixels(context) - DisplayUitl.getStatusBarHeight(context));
                    // Routes every radio button's clicks back to this activity's widgetClick,
                    // where they are told apart by view id.
                    MyPopwin.setOnclickListener(this);
                    MyPopwin.setOnDismissListener(this);
                }
                // Shown below the view returned by getActionTxtv.
                MyPopwin.showAsDropDown(getActionTxtv());

                //比哪个Radiobutton被选择了
                int a = viewpager.getCurrentItem();
                // The popup now exists, so the checked button and highlighted underline can safely
                // be set to match the page the pager is showing.
                if (a == 0) {
                    chooseType(rb1, v1);
                } else if (a == 1) {
                    chooseType(rb2, v2);
                } else if (a == 2) {
                    chooseType(rb3, v3);
                } else if (a == 3) {
                    chooseType(rb4, v4);
                } else if (a == 4) {
                    chooseType(rb5, v5);
                } else if (a == 5) {
                    chooseType(rb6, v6);
                } else if (a == 6) {
                    chooseType(rb7, v7);
                } else if (a == 7) {
                    chooseType(rb8, v8);
                } else if (a == 8) {
                    chooseType(rb9, v9);
                } else if (a == 9) {
                    chooseType(rb10, v10);
                } else if (a == 10) {
                    chooseType(rb11, v11);
                } else if (a == 11) {
                    chooseType(rb12, v12);
                } else if (a == 12) {
                    chooseType(rb13, v13);
                } else if (a == 13) {
                    chooseType(rb14, v14);
                }

                break;
            // Each rbN case marks that button, closes the popup if it is open, then moves to page
            // N-1. When the page actually changes, onPageSelected calls chooseType again with the
            // same pair, since MyPopwin is still non-null after dismiss.
            case R.id.rb1:
                chooseType(rb1, v1);
                if (MyPopwin != null) {
                    if (MyPopwin.isShowing()) {
                        MyPopwin.dismiss();
                    }
                }
                viewpager.setCurrentItem(0);
                break;
            case R.id.rb2:
                chooseType(rb2, v2);
                if (MyPopwin != null) {
                    if (MyPopwin.isShowing()) {
                        MyPopwin.dismiss();
                    }
                }
                viewpager.setCurrentItem(1);
                break;
            case R.id.rb3:
                chooseType(rb3, v3);
                if (MyPopwin != null) {
                    if (MyPopwin.isShowing()) {
                        MyPopwin.dismiss();
                    }
                }
                viewpager.setCurrentItem(2);
                break;
            case R.id.rb4:
                chooseType(rb4, v4);
                if (MyPopwin != null) {
                    if (MyPopwin.isShowing()) {
                        MyPopwin.dismiss();
                    }
                }
                viewpager.setCurrentItem(3);
                break;
            case R.id.rb5:
                chooseType(rb5, v5);
                if (MyPopwin != null) {
                    if (MyPopwin.isShowing()) {
                        MyPopwin.dismiss();
                    }
                }
                viewpager.setCurrentItem(4);

                break;
            case R.id.rb6:
                chooseType(rb6, v6);
                if (MyPopwin != null) {
                    if (MyPopwin.isShowing()) {
                        MyPopwin.dismiss();
                    }
                }
                viewpager.setCurrentItem(5);
                break;
            case R.id.rb7:
                chooseType(rb7, v7);
                if (MyPopwin != null) {
                    if (MyPopwin.isShowing()) {
                        MyPopwin.dismiss();
                    }
                }
                viewpager.setCurrentItem(6);
                break;
            case R.id.rb8:
                chooseType(rb8, v8);
                if (MyPopwin != null) {
                    if (MyPopwin.isShowing()) {
                        MyPopwin.dismiss();
                    }
                }
                viewpager.setCurrentItem(7);
                break;
            case R.id.rb9:
                chooseType(rb9, v9);
                if (MyPopwin != null) {
                    if (MyPopwin.isShowing()) {
                        MyPopwin.dismiss();
                    }
                }
                viewpager.setCurrentItem(8);
                break;
            case R.id.rb10:
                chooseType(rb10, v10);
                if (MyPopwin != null) {
                    if (MyPopwin.isShowing()) {
                        MyPopwin.dismiss();
                    }
                }
                viewpager.setCurrentItem(9);
                break;
            case R.id.rb11:
                chooseType(rb11, v11);
                if (MyPopwin != null) {
                    if (MyPopwin.isShowing()) {
                        MyPopwin.dismiss();
                    }
                }
                viewpager.setCurrentItem(10);
                break;
            case R.id.rb12:
                chooseType(rb12, v12);
                if (MyPopwin != null) {
                    if (MyPopwin.isShowing()) {
                        MyPopwin.dismiss();
                    }
                }
                viewpager.setCurrentItem(11);
                break;
            case R.id.rb13:
                chooseType(rb13, v13);
                if (MyPopwin != null) {
                    if (MyPopwin.isShowing()) {
                        MyPopwin.dismiss();
                    }
                }
                viewpager.setCurrentItem(12);
                break;
            case R.id.rb14:
                chooseType(rb14, v14);
                if (MyPopwin != null) {
                    if (MyPopwin.isShowing()) {
                        MyPopwin.dismiss();
                    }
                }
                viewpager.setCurrentItem(13);
                break;
            // Only closes the popup; the current page and the radio selection stay as they were.
            case R.id.jkda_close:
                if (MyPopwin != null) {
                    if (MyPopwin.isShowing()) {
                        MyPopwin.dismiss();
                    }
                }
                break;

        }
    }

    /**
     * Keeps exactly one button checked and one underline highlighted. All fourteen are first reset
     * to unchecked and the plain colour, then the given rb and v get the checked state and the
     * highlight colour.
     */
    private void chooseType(RadioButton rb, View v) {
        rb1.setChecked(false);
        rb2.setChecked(false);
        rb3.setChecked(false);
        rb4.setChecked(false);
        rb5.setChecked(false);
        rb6.setChecked(false);
        rb7.setChecked(false);
        rb8.setChecked(false);
        rb9.setChecked(false);
        rb10.setChecked(false);
        rb11.setChecked(false);
        rb12.setChecked(false);
        rb13.setChecked(false);
        rb14.setChecked(false);
        v1.setBackgroundColor(Color.parseColor("#e6e6e6"));
        v2.setBackgroundColor(Color.parseColor("#e6e6e6"));
        v3.setBackgroundColor(Color.parseColor("#e6e6e6"));
        v4.setBackgroundColor(Color.parseColor("#e6e6e6"));
        v5.setBackgroundColor(Color.parseColor("#e6e6e6"));
        v6.setBackgroundColor(Color.parseColor("#e6e6e6"));
        v7.setBackgroundColor(Color.parseColor("#e6e6e6"));
        v8.setBackgroundColor(Color.parseColor("#e6e6e6"));
        v9.setBackgroundColor(Color.parseColor("#e6e6e6"));
        v10.setBackgroundColor(Color.parseColor("#e6e6e6"));
        v11.setBackgroundColor(Color.parseColor("#e6e6e6"));
        v12.setBackgroundColor(Color.parseColor("#e6e6e6"));
        v13.setBackgroundColor(Color.parseColor("#e6e6e6"));
        v14.setBackgroundColor(Color.parseColor("#e6e6e6"));

        // Applied last so that this pair overrides the reset above.
        rb.setChecked(true);
        v.setBackgroundColor(Color.parseColor("#17c5b3"));
    }

    /**
     * A non-static inner class: its constructor writes directly into the activity's rb and v
     * fields, which is how the rest of the activity reaches the popup's widgets.
     */
    class MyPopupWindow extends PopupWindow {
        public MyPopupWindow(Context context, int screenWidth, int screenHeight) {
            super(context);
            // Inflated with a null parent, so the layout root's own layout params are not applied;
            // the popup takes its size from setHeight and setWidth below.
            View content = LayoutInflater.from(context).inflate(R.layout.item_tanchuang_jkda, null);
            // Taps on the content outside the radio buttons dismiss the popup. The buttons have
            // their own listeners and handle their own clicks.
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            setContentView(content);
            // The height comes from the caller, so the popup covers the screen below the status
            // bar; the width is set to match the parent.
            setHeight(screenHeight);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));

            // Looked up by id in the inflated content. findViewById returns null for any id the
            // layout lacks, and chooseType would then dereference that null.
            rb1 = (RadioButton) content.findViewById(R.id.rb1);
            rb2 = (RadioButton) content.findViewById(R.id.rb2);
            rb3 = (RadioButton) content.findViewById(R.id.rb3);
            rb4 = (RadioButton) content.findViewById(R.id.rb4);
            rb5 = (RadioButton) content.findViewById(R.id.rb5);
            rb6 = (RadioButton) content.findViewById(R.id.rb6);
            rb7 = (RadioButton) content.findViewById(R.id.rb7);
            rb8 = (RadioButton) content.findViewById(R.id.rb8);
            rb9 = (RadioButton) content.findViewById(R.id.rb9);
            rb10 = (RadioButton) content.findViewById(R.id.rb10);
            rb11 = (RadioButton) content.findViewById(R.id.rb11);
            rb12 = (RadioButton) content.findViewById(R.id.rb12);
            rb13 = (RadioButton) content.findViewById(R.id.rb13);
            rb14 = (RadioButton) content.findViewById(R.id.rb14);
            v1 = content.findViewById(R.id.v1);
            v2 = content.findViewById(R.id.v2);
            v3 = content.findViewById(R.id.v3);
            v4 = content.findViewById(R.id.v4);
            v5 = content.findViewById(R.id.v5);
            v6 = content.findViewById(R.id.v6);
            v7 = content.findViewById(R.id.v7);
            v8 = content.findViewById(R.id.v8);
            v9 = content.findViewById(R.id.v9);
            v10 = content.findViewById(R.id.v10);
            v11 = content.findViewById(R.id.v11);
            v12 = content.findViewById(R.id.v12);
            v13 = content.findViewById(R.id.v13);
            v14 = content.findViewById(R.id.v14);

        }

        /**
         * Registers the activity itself as the click listener on all fourteen buttons, so their
         * clicks arrive in widgetClick by id.
         */
        public void setOnclickListener(View.OnClickListener onClickListener) {
            rb1.setOnClickListener(HealthRecordActivity.this);
            rb2.setOnClickListener(HealthRecordActivity.this);
            rb3.setOnClickListener(HealthRecordActivity.this);
            rb4.setOnClickListener(HealthRecordActivity.this);
            rb5.setOnClickListener(HealthRecordActivity.this);
            rb6.setOnClickListener(HealthRecordActivity.this);
            rb7.setOnClickListener(HealthRecordActivity.this);
            rb8.setOnClickListener(HealthRecordActivity.this);
            rb9.setOnClickListener(HealthRecordActivity.this);
            rb10.setOnClickListener(HealthRecordActivity.this);
            rb11.setOnClickListener(HealthRecordActivity.this);
            rb12.setOnClickListener(HealthRecordActivity.this);
            rb13.setOnClickListener(HealthRecordActivity.this);
            rb14.setOnClickListener(HealthRecordActivity.this);
        }

        public void setOnDismissListener(HealthRecordActivity healthRecordActivity) {
            dismiss();
        }
    }


}
