/*
 * Lists one member's delivery addresses in a ListLXFragment. setRootView reads the "vipId" extra
 * and builds the fragment with an adapter over addressList. initData sends one request for that
 * member. The reply replaces the list contents, and onFailure picks between the no-network and the
 * no-data layout. The adapter and the screen share the same list object, so the list is only ever
 * changed in place and then followed by notifyDataSetChanged.
 */
package com.brivalio.ydjbusiness.activity;

import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.fragment.ListLXFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 会员地址: the delivery addresses of one member (extra "vipId", the member's userId). Read-only.
 */
public class VipAddressList extends LXActivity {

    /**
     * The adapter holds this same list; replacing the field with a new list would leave the
     * adapter showing the old one.
     */
    List<DataBean> addressList = new ArrayList<>();

    private CommonAdapter<DataBean> ada;

    private String vipId;

    @Override
    public void setRootView() {
        setContentView(R.layout.empty_layout);
        setActionTitle("会员地址");
        vipId = getIntent().getStringExtra("vipId");

        // mainFragment is set here, before initData runs, and every later cutLayout call casts it
        // back to ListLXFragment.
        mainFragment = new ListLXFragment();
        ((ListLXFragment) mainFragment).setAdapter(ada = new CommonAdapter<DataBean>(context, addressList, R.layout.item_vip_address) {
            @Override
            public void convert(ViewHolder helper, DataBean item) {
                helper.setText(R.id.name_tv, item.getConsigneeName());
                helper.setText(R.id.phone_tv, item.getConsigneeTel());
                // A missing detailed address becomes "" and the house number is appended with no
                // separator. For example, "12 Main St" and "Room 3" become "12 Main StRoom 3".
                // With no house number, the detailed address is shown alone.
                String address = item.getConsigneeDetailedAddress() == null ? "" : item.getConsigneeDetailedAddress();
                if (item.getConsigneeHouseNumber() != null)
                    address += item.getConsigneeHouseNumber();
                helper.setText(R.id.address_tv, address);
            }
        });
    }

    @Override
    public void initData() {
        cutMainLayout();
        UrlConfig.VipAddressList(vipId, userBean.getToken(), kJHttp, this);
    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        if (url.equals(UrlConfig.VipAddressListURL) && job.isSuccess()) {
            // The list is the reply's "data" (or "obj") array.
            DataBean[] list = GsonUtil.parseJsonWithGson(job.getObj(), DataBean[].class);
            // Clearing first means a repeated reply replaces the rows instead of adding
            // duplicates. A null parse result leaves the list empty.
            addressList.clear();
            if (list != null)
                addressList.addAll(Arrays.asList(list));
            ada.notifyDataSetChanged();
        }
        ((ListLXFragment) mainFragment).cutLayout(ListLXFragment.DATA_STATUS, addressList.size(), R.mipmap.no_data);
    }

    @Override
    public void onFailure(String url, int errorNo, String strMsg) {
        super.onFailure(url, errorNo, strMsg);
        // An errorNo of -1 is shown as the no-network layout. Every other failure code is shown as
        // the no-data layout with the current row count.
        if (errorNo == -1) {
            ((ListLXFragment) mainFragment).cutLayout(ListLXFragment.NO_NETWORK_STATUS, addressList.size(), R.drawable.no_network);
        } else {
            ((ListLXFragment) mainFragment).cutLayout(ListLXFragment.DATA_STATUS, addressList.size(), R.mipmap.no_data);
        }
    }

    /**
     * One address, with the consignee field names the order replies use.
     */
    public static class DataBean {
        private String consigneeName;
        private String consigneeTel;
        private String consigneeDetailedAddress;
        private String consigneeHouseNumber;

        public String getConsigneeName() {
            return consigneeName;
        }

        public String getConsigneeTel() {
            return consigneeTel;
        }

        public String getConsigneeDetailedAddress() {
            return consigneeDetailedAddress;
        }

        public String getConsigneeHouseNumber() {
            return consigneeHouseNumber;
        }
    }
}
