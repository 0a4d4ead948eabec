/*
 * Shows the staff of the current user's store as a list. setRootView gives a list fragment an
 * adapter over userBeanList, initData requests the store's staff, and onSuccess parses the reply
 * into the nested JsonObj beans and refills that same list. Each row shows an avatar, the name, a
 * sex icon, a type label tinted by employee type, and store info. The adapter and the reply
 * handler share userBeanList, so the list is changed in place rather than replaced.
 */
package com.brivalio.ydjbusiness.activity;

import android.graphics.Color;

import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.Util.GsonUtil;
import com.brivalio.ydjbusiness.adapter.CommonAdapter;
import com.brivalio.ydjbusiness.adapter.ViewHolder;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.fragment.ListLXFragment;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.database.annotate.Transient;

public class MerchantStaffActivity extends LXActivity {
    /**
     * Backing list handed to the adapter. It must stay the same instance, because the adapter
     * renders from this reference.
     */
    List<JsonObj.ObjBean.SalesmanBean> userBeanList = new ArrayList<>();
    /**
     * Kept so that onSuccess can tell the list to redraw after the data changes.
     */
    private CommonAdapter<JsonObj.ObjBean.SalesmanBean> ada;

    @Override
    public void setRootView() {
        setContentView(R.layout.empty_layout);
        setActionTitle("门店员工");
        // The adapter is created here and stored in ada; onSuccess relies on it being set.
        mainFragment = new ListLXFragment();
        ((ListLXFragment) mainFragment).setAdapter(ada = new CommonAdapter<JsonObj.ObjBean.SalesmanBean>(context, userBeanList, R.layout.item_staff) {
            @Override
            public void convert(ViewHolder helper, JsonObj.ObjBean.SalesmanBean item) {
                // The third argument is the head placeholder resource, passed along with the
                // avatar URL.
                helper.setImageByUrl(R.id.head_ima, item.getHeadPictures(), R.mipmap.head);
                helper.setText(R.id.name_tv, item.getEmployeeName());
                // Sex may arrive as the word 男 or as the code 1; either picks the male icon. Any
                // other non-null value picks the female icon, and null leaves the icon as it is.
                if (item.getSex() != null) {
                    if (item.getSex().equals("男") || item.getSex().equals("1")) {
                        helper.setImageResource(R.id.sex_ima, R.mipmap.male);
                    } else {
                        helper.setImageResource(R.id.sex_ima, R.mipmap.female);
                    }
                }
                helper.setText(R.id.type_tv, item.getEmployeeTypeName());
                // Only types 1 and 4 get tinted colours. The background uses the text's hue with
                // alpha 0x33, which is 51 of 255 or about 20% opacity, so #33d9b746 is a faint
                // wash of #d9b746. Other types keep whatever colours the row already has.
                if (item.getEmployeeType() == 1) {
                    helper.setBackGroundColor(R.id.type_tv, Color.parseColor("#33d9b746"));
                    helper.setTextColor(R.id.type_tv, Color.parseColor("#d9b746"));
                } else if (item.getEmployeeType() == 4) {
                    helper.setBackGroundColor(R.id.type_tv, Color.parseColor("#3348ce4c"));
                    helper.setTextColor(R.id.type_tv, Color.parseColor("#48ce4c"));
                }

                helper.setText(R.id.storename_tv, item.getStoreinfo());
            }
        });
    }

    @Override
    public void initData() {
        cutMainLayout();
        // The staff request is keyed on the logged-in user's store id, and its reply arrives in
        // onSuccess.
        UrlConfig.StoreStaff(userBean.getStoreId(), kJHttp, this);
    }

    @Override
    public void onSuccess(String url, String t) {
        // The parent call processes the reply first; job's success flag then decides whether
        // parsing happens.
        super.onSuccess(url, t);
        if (job.isSuccess()) {
            // The reply text is parsed again, this time into this screen's own JsonObj shape, to
            // reach obj.salesman.
            List<JsonObj.ObjBean.SalesmanBean> stafflist = GsonUtil.parseJsonWithGson(t, JsonObj.class).getObj().getSalesman();
            // A null list leaves the current rows untouched, while an empty one clears them.
            // Clearing before adding keeps a repeated reply from duplicating rows.
            if (stafflist != null) {
                userBeanList.clear();
                userBeanList.addAll(stafflist);
                ada.notifyDataSetChanged();
            }

        }
    }


    /**
     * Mirrors the staff reply: a success flag, messages and codes at the top, with the staff
     * entries nested under obj.salesman. Field names match the JSON keys that the parser fills by
     * name.
     */
    public static class JsonObj {

        private String errorMessage;
        private boolean success;
        private String entityId;
        private ObjBean obj;
        private String message;
        private int code;
        private int ios;

        public String getErrorMessage() {
            return errorMessage;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getEntityId() {
            return entityId;
        }

        public void setEntityId(String entityId) {
            this.entityId = entityId;
        }

        public ObjBean getObj() {
            return obj;
        }

        public void setObj(ObjBean obj) {
            this.obj = obj;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public int getIos() {
            return ios;
        }

        public void setIos(int ios) {
            this.ios = ios;
        }

        /**
         * Holds only the salesman array of the reply's obj.
         */
        public static class ObjBean {
            private List<SalesmanBean> salesman;

            public List<SalesmanBean> getSalesman() {
                return salesman;
            }

            public void setSalesman(List<SalesmanBean> salesman) {
                this.salesman = salesman;
            }

            /**
             * One staff entry as shown in a row. employeeType is the number that drives the label
             * tint, and employeeTypeName is the text shown for it.
             */
            public static class SalesmanBean {

                /**
                 * Selection state kept on the client. Under Gson's default rules a transient field
                 * is not read from the reply, so it starts false on each parsed entry.
                 */
                @Transient
                private transient boolean isSelect;

                public boolean isSelect() {
                    return isSelect;
                }

                public void setSelect(boolean select) {
                    isSelect = select;
                }

                /**
                 * These fields are filled from the reply by field name. A key missing from the
                 * reply leaves its field null, or 0 or false for primitives.
                 */
                private String userid;
                private String employeeCode;
                private String practiceQualification;
                private String headPictures;
                private String employeeTypeName;
                private boolean online;
                private String firstZiMu;
                private String praiseNumber;
                private String consultationNumber;
                private String employeeName;
                private String merchantCode;
                private String storeinfo;
                private String phoneNumber;
                /**
                 * Compared with 1 and 4 in the row renderer to choose the label colours.
                 */
                private int employeeType;
                private String professionalType;
                private String sex;
                private String _id;

                public int getEmployeeType() {
                    return employeeType;
                }

                public void setEmployeeType(int employeeType) {
                    this.employeeType = employeeType;
                }

                /**
                 * Also transient, so under Gson's default rules it is not taken from the reply and
                 * stays null unless set in code.
                 */
                @Transient
                private transient List<StoremapListBean> storemapList;

                public String getSex() {
                    return sex;
                }

                public void setSex(String sex) {
                    this.sex = sex;
                }

                public String getPraiseNumber() {
                    return praiseNumber;
                }

                public void setPraiseNumber(String praiseNumber) {
                    this.praiseNumber = praiseNumber;
                }

                public String getFirstZiMu() {
                    return firstZiMu;
                }

                public void setFirstZiMu(String firstZiMu) {
                    this.firstZiMu = firstZiMu;
                }

                public String getPracticeQualification() {
                    return practiceQualification;
                }

                public void setPracticeQualification(String practiceQualification) {
                    this.practiceQualification = practiceQualification;
                }

                public String getHeadPictures() {
                    return headPictures;
                }

                public void setHeadPictures(String headPictures) {
                    this.headPictures = headPictures;
                }

                public String getUserid() {
                    return userid;
                }

                public void setUserid(String userid) {
                    this.userid = userid;
                }

                public String getEmployeeCode() {
                    return employeeCode;
                }

                public void setEmployeeCode(String employeeCode) {
                    this.employeeCode = employeeCode;
                }

                public String getEmployeeTypeName() {
                    return employeeTypeName;
                }

                public void setEmployeeTypeName(String employeeTypeName) {
                    this.employeeTypeName = employeeTypeName;
                }

                public boolean isOnline() {
                    return online;
                }

                public void setOnline(boolean online) {
                    this.online = online;
                }

                public String getEmployeeName() {
                    return employeeName;
                }

                public void setEmployeeName(String employeeName) {
                    this.employeeName = employeeName;
                }

                public String getPhoneNumber() {
                    return phoneNumber;
                }

                public void setPhoneNumber(String phoneNumber) {
                    this.phoneNumber = phoneNumber;
                }

                public String getConsultationNumber() {
                    return consultationNumber;
                }

                public void setConsultationNumber(String consultationNumber) {
                    this.consultationNumber = consultationNumber;
                }

                public String getStoreinfo() {
                    return storeinfo;
                }

                public void setStoreinfo(String storeinfo) {
                    this.storeinfo = storeinfo;
                }

                public String getMerchantCode() {
                    return merchantCode;
                }

                public void setMerchantCode(String merchantCode) {
                    this.merchantCode = merchantCode;
                }

                public String getProfessionalType() {
                    return professionalType;
                }

                public void setProfessionalType(String professionalType) {
                    this.professionalType = professionalType;
                }

                public List<StoremapListBean> getStoremapList() {
                    return storemapList;
                }

                public void setStoremapList(List<StoremapListBean> storemapList) {
                    this.storemapList = storemapList;
                }

                /**
                 * Pairs a store name with its numeric id; it is referenced only through
                 * storemapList.
                 */
                public static class StoremapListBean {
                    private String storeName;
                    private int storeId;


                    public String getStoreName() {
                        return storeName;
                    }

                    public void setStoreName(String storeName) {
                        this.storeName = storeName;
                    }


                    public int getStoreId() {
                        return storeId;
                    }

                    public void setStoreId(int storeId) {
                        this.storeId = storeId;
                    }
                }
            }
        }
    }
}
