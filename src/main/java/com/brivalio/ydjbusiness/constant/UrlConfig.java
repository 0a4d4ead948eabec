/*
 * Holds the merchant app's server addresses and one static method per endpoint that packs its
 * arguments into a KJHttp HttpParams form and hands it to HttpUtils.HttpRequest. Four base
 * addresses, plus the chat socket host and port, come from JVM system properties with fixed
 * defaults, and each endpoint field joins a base with a path once, when the class is initialised.
 * Request methods return nothing: the caller supplies the KJHttp client and a MyHttpCallBack, and
 * any outcome reaches the caller through that callback. Methods up to GetvipDetail first consult
 * onCallBefore, and five builders return web page addresses under WXPath instead of sending
 * requests.
 */
package com.brivalio.ydjbusiness.constant;

import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.brivalio.brivalio2c.util.HttpUtils;
import com.brivalio.brivalio2c.util.TextUtils;

import java.io.File;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpParams;

/**
 * All members are static, and the public address fields are not final, so other code can reassign
 * them at run time. Reassigning a base such as server does not reach the endpoint fields already
 * built from it, because each of those was concatenated once during class initialisation.
 */
public class UrlConfig {

    /**
     * Read from the ydj.WXPath system property when the class loads, falling back to the shown
     * default. The five page builders prepend it with plain +, so it must end with a slash;
     * without one, the default would run into the path as .../wxdis/employeeHome.
     */
    public static String WXPath = System.getProperty("ydj.WXPath", "https://shop.example/wx/");
    public static String server = System.getProperty("ydj.server", "https://shop.example:8080/merchants/");//商家
    /**
     * Host for the chat socket, read from ydj.chatSocketIP. Together with chatSocketPort it is
     * exposed as a public static value; the request methods in this class do not use either one.
     */
    public static String chatSocketIP = System.getProperty("ydj.chatSocketIP", "chat.example");
    /**
     * Integer.getInteger returns the default 8001 both when ydj.chatSocketPort is absent and when
     * it is not a parsable decimal integer, so a mistyped property value quietly yields 8001.
     */
    public static int chatSocketPort = Integer.getInteger("ydj.chatSocketPort", 8001);
    /**
     * Base for the image host, read from ydj.server_picture. ChatPictureUrl and UpdatePicUrl are
     * built on it rather than on server, so by default uploads go to a different host and port
     * from the other requests.
     */
    public static String server_picture = System.getProperty("ydj.server_picture", "http://shop.example:8090/");
    /**
     * Base for the group and offline-message endpoints, read from ydj.chatURL. Like the other
     * bases it needs a trailing slash, because paths such as group/create are appended directly.
     */
    public static String chatURL = System.getProperty("ydj.chatURL", "https://chat.example/ydjchat/");
    /**
     * A static final String initialised with a literal is a compile-time constant, so the compiler
     * copies its value into any class that refers to it. It is the only field here that cannot be
     * reassigned.
     */
    public static final String PackageName = "com.brivalio.ydjbusiness";

    /**
     * Holds the same text as UpdatePicUrl, and both are built from server_picture during
     * initialisation. They are separate fields, so reassigning one leaves the other unchanged.
     */
    public static String ChatPictureUrl = server_picture
            + "hwimg/store/img";

    /**
     * Static initialisers run in textual order, so every endpoint field from here on sees server,
     * server_picture and chatURL already set. A field moved above the base it uses would read that
     * base as null and start with the text null, for example nulluser/login.
     */
    public static String LoginUrl = server + "user/login";
    /**
     * Read by GetStoreOrderCount, which posts token and storeid here.
     */
    public static String StoreOrderCount = server + "store/center";
    /**
     * GetVerifycodeUrl, GoVerifyUrl and ResetPasswordUrl are used by GetVerifycode, GoVerify and
     * ResetPassword. All three methods send class=2, and the last two carry the verification code
     * under the key validate.
     */
    public static String GetVerifycodeUrl = server + "mall/find";
    public static String GoVerifyUrl = server + "mall/dovalidate";
    public static String ResetPasswordUrl = server + "mall/reset";
    public static String UpdateVIPRemakesNameUrl = server + "member/addnote";
    /**
     * Used by UpdateUserInfo, which sends only the fields that pass its null, range or emptiness
     * checks.
     */
    public static String UpdateUserInfoUrl = server + "employee/mod";
    public static String UpdatePicUrl = server_picture
            + "hwimg/store/img";
    public static String StoreDetailUrl = server + "store/detail";
    /**
     * Target of CheckVersion, which sends only a fixed appcode and no token.
     */
    public static String CheckVersionUrl = server + "appinfo/app";
    /**
     * GetOrderList_new reads this endpoint twenty rows at a time.
     */
    public static String OrderListUrl_new = server + "order/ylist";
    /**
     * The order actions CancelOrder, ConformOrder, ConformRetrunMoney and SendOrder all post the
     * same two keys, token and tradeId. They differ only in which of these four addresses they
     * use.
     */
    public static String CancelOrderUrl = server + "order/cancel";//取消订单
    public static String ConformOrderUrl = server + "order/accept";//确认订单
    public static String ConformRetrunMoneyUrl = server + "order/confirmRefund";
    public static String SendOrderUrl = server + "order/send";//发货
    /**
     * GetUserHead sends userid as a form field and also passes userId again as the trailing
     * argument of HttpRequest.
     */
    public static String GetUserHeadUrl = server + "user/get_user";
    /**
     * OrderDetail sends the order id under the key id, not tradeId as the order actions above do.
     */
    public static String OrderDetailUrl = server + "order/ydetail";//订单信息

    public static String ProductClassificationUrl = server + "product/queryClass";

    /**
     * GoodsListUrl serves GetGoodsList and GoodsListUrl_new serves GetGoodsList_new. The two
     * methods differ in key names, in value types and in how they treat missing values.
     */
    public static String GoodsListUrl = server + "sale/viewClassRedis";
    public static String GoodsListUrl_new = server + "goods/queryList";//新接口
    /**
     * Both search endpoints page twenty rows. SearchGoodsListUrl is scoped to a store, while
     * SearchProductListUrl takes a keyword and/or a barcode and no store.
     */
    public static String SearchGoodsListUrl = server + "sale/querys";//搜索商品
    public static String SearchProductListUrl = server + "product/queryList";//搜索商品
    public static String GoodsDetailUrl = server + "goods/detail";//商品详情
    public static String UpdataGoodsStatusUrl = server + "goods/modStatus";//更新商品状态
    /**
     * CompileGoods posts ten values here in one call and checks none of them.
     */
    public static String CompileGoodsUrl = server + "sale/modGoodsStoresale";
    /**
     * SynchronizationGoods sends all product codes as a single string under productCodes.
     */
    public static String SynchronizationGoodsURL = server
            + "storegoods/hsyncProduct";//同步商品
    /**
     * vipDetailUrl (used by GetvipDetail) and VipDetailURL (used by VipDetail) differ only in
     * letter case, yet they point at different paths: vipmanager/vipDetail and
     * member/member_detail.
     */
    public static String vipDetailUrl = server + "vipmanager/vipDetail";//会员详情

    /**
     * TokenPass sends phone and token and does not call onCallBefore.
     */
    public static String TOKENPASS = server + "mall/tlogin";//验证账号密码
    /**
     * WORKSTOREURL and StaffStoreListURL hold the same path, store/storelist. WorkStore and
     * StaffStoreList both send the same single userid field to it.
     */
    public static String WORKSTOREURL = server + "store/storelist";//获取员工所在的药店
    public static String StoreStaffURL = server + "employee/emplist";//获取该药店的员工
    /**
     * MerchantStaff is the only staff query that takes paging, an employee type and a search key.
     */
    public static String MerchantStaffURL = server + "employee/emp_merchant";//获取该商家的员工
    public static String StaffDetailURL = server + "employee/detail";//获取员工详情
    /**
     * The certificate endpoints identify a certificate by userid plus certificateNumber. The
     * add-or-edit call also posts a name and pictures, while delete posts only the number.
     */
    public static String CertificateListURL = server + "employee/certificatelist";//获取员工证书列表
    public static String CertificateAddOrModURL = server + "employee/editcertificate";//添加或编辑员工证书信息
    public static String CertificateDeleteURL = server + "employee/delcertificate";//删除员工证书信息
    public static String StoreCenterURL = server + "store/homedata";//获取门店首页数据
    /**
     * These three achievement endpoints take storeCode and token. The member count takes start and
     * end as strings, while order count and turnover take long timestamps sent as decimal text.
     */
    public static String StoreAchievementVIPURL = server + "count/member_count_store";//获取会员信息
    public static String StoreAchievementOrdercountURL = server + "order/finishAmountStatistics";//获取订单信息
    public static String StoreAchievementTurnoverURL = server + "order/payMoneyStatistics";//获取成交额
    public static String CouponListURL = server + "coupon/queryList";//获取优惠券列表
    public static String CouponDetailURL = server + "coupon/detailInfo";//获取优惠券详情
    /**
     * The logistics detail and Dada fields all key the order as orderId. The Dada resend and
     * cancel paths are the same strings as FreightResetSendOrderURL and CancelFreightURL further
     * down.
     */
    public static String LogisticsDetailURL = server + "order/mfOrderFreightInfo";//物流信息
    public static String DadaLogisticsDetailURL = server + "order/orderTrack";//dada物流信息
    public static String DadaLogisticsSendOrderURL = server + "order/freightResetSendOrder";//重新发货
    public static String DadaCancelOrderURL = server + "order/cancelFreight";//取消配送
    public static String StaffStoreListURL = server + "store/storelist";//员工店铺列表
    public static String SetStaffStoreURL = server + "user/set_store";//授权员工店铺
    /**
     * VipList pages thirty rows per call, unlike the twenty used by the order and goods lists.
     */
    public static String VipListURL = server + "member/member_list";//会员列表
    public static String VipDetailURL = server + "member/member_detail";//会员详情
    public static String VipAddressListURL = server + "user/get_user_address";//会员地址列表
    /**
     * VipDAdetail sends the card as memberCard alongside mercode.
     */
    public static String VipDAdetailURL = server + "crm/getAllHealthData";//获取会员各种参数
    /**
     * BusinessTag reads tags for a userid, AddTag creates one by name, and PrintTag sends the
     * selected tag ids as one string, with the member as toUserId.
     */
    public static String BusinessTagURL = server + "viptag/find_tag_by_mer";//根据商家获取会员标签
    public static String AddTagURL = server + "viptag/add_custom";//添加标签
    public static String PrintTagURL = server + "viptag/print";//打印标签
    /**
     * The three statistics endpoints share the storeCode or employeeCode plus time-range form, and
     * their methods pass a sign as the trailing HttpRequest argument.
     */
    public static String QrcodeCountURL = server + "count/qrcode_count";//获取扫码数统计
    public static String EmployeeMemberCountURL = server + "count/member_count_employee";//获取员工用户数统计
    public static String StoreAchievementURL = server + "store/storedata";//获取销售数统计
    public static String UpdataPasswordURL = server + "user/mod_password";
    public static String ExitAccountURL = server + "user/logout";
    /**
     * Chat endpoints are built from chatURL, so by default they go to a different host from the
     * merchant endpoints above. Each Group... method still sends the token.
     */
    public static String GroupListURL = chatURL + "group/getUserGroups";//获取群组
    public static String GroupCreatURL = chatURL + "group/create";//获取群组创建
    public static String GroupAddMemberURL = chatURL + "group/inviteUsers";//邀请群成员
    public static String GroupDeleteMemberURL = chatURL + "group/holderRemoveMember";//移出群成员
    public static String GroupDetailURL = chatURL + "group/getOverview";//获取群详情
    public static String GroupSimpleInfoURL = chatURL + "group/getInfo";//获取群简单信息
    public static String GroupUpdateInfoURL = chatURL + "group/updateInfo";//更新群信息
    /**
     * Used by GroupDestry, which posts token and groupId to the memberQuit path.
     */
    public static String GroupDestryURL = chatURL + "group/memberQuit";

    /**
     * GroupMemberList pages through members, while GroupMemberIdsList asks for all ids in one
     * request without paging.
     */
    public static String GroupMemberListURL = chatURL + "group/getMembers";//获取群成员
    public static String GroupMemberIdsURL = chatURL + "group/getAllMemberIds";//获取群所有群成員id

    /**
     * ChatOfflineMessage sends only a page size, and ChatOfflineMessageResponse sends message ids
     * back as one msgIds string.
     */
    public static String ChatOfflineMessageURL = chatURL + "message/getLeaveMsg";//获取离线消息
    public static String ChatOfflineMessageResponseURL = chatURL + "message/verifyLeaveMsg";


    //一下为CRM接口
    public static String AddShenGaoURL = server + "crm/addheight";//添加身高
    public static String AddTiZhongURL = server + "crm/addweight";//添加体重
    public static String AddTiWenURL = server + "crm/addtemperature";//添加体温
    public static String AddBuShuURL = server + "crm/addstepcount";//添加步数
    /**
     * AddXueYa is the only add that sends two readings, sys and dia.
     */
    public static String AddXueYaURL = server + "crm/addbloodpressure";//添加血压
    public static String AddXueYangURL = server + "crm/addoxygen";//添加血氧
    public static String AddXinLvURL = server + "crm/addheartrate";//添加心率
    /**
     * AddXueTang also sends vagueTimePoint as an int beside the reading.
     */
    public static String AddXueTangURL = server + "crm/addbloodsugar";//添加血糖
    public static String AddXueHuaXHDBURL = server + "crm/addglycosylatedhemoglobin";//添加糖化血红蛋白
    public static String AddZongDGCURL = server + "crm/addtotalcholesterol";//添加总胆固醇
    public static String AddGaoMiDuZDBURL = server + "crm/addhighdensitylipoprotein";//添加高密度脂蛋白
    public static String AddDiMiDuZDBURL = server + "crm/addlowdensitylipoprotein";//添加低密度脂蛋白
    public static String AddGanYouSZURL = server + "crm/addtriglyceride";//添加甘油三酯
    public static String AddTongXingBPASURL = server + "crm/addhomocysteinechloride";//添加同性半胱氨酸

    /**
     * Every Get... CRM method sends exactly token and memberCard to its own endpoint.
     */
    public static String GetShenGaoURL = server + "crm/getheight";//获取身高
    public static String GetTiZhongURL = server + "crm/getweight";//获取体重
    public static String GetTiWenURL = server + "crm/gettemperature";//获取体温
    public static String GetBuShuURL = server + "crm/getstepcount";//获取步数
    public static String GetXueYaURL = server + "crm/getbloodpressure";//获取血压
    public static String GetXueTangURL = server + "crm/getbloodsugar";//获取血糖
    /**
     * Unlike its sibling paths, this one ends in getoxygenall rather than mirroring the addoxygen
     * path.
     */
    public static String GetXueYangURL = server + "crm/getoxygenall";//获取血氧
    public static String GetXinLvURL = server + "crm/getheartrate";//获取心率
    public static String GetTangHUaHDBURL = server + "crm/getglycosylatedhemoglobin";//糖化血红蛋白（HbA1c）
    public static String GetZongDGCURL = server + "crm/gettotalcholesterol";//总胆固醇(TC)
    public static String GetGaoMiDuZDBURL = server + "crm/gethighdensitylipoprotein";//高密度脂蛋白(HDL-C)
    public static String GetDiMiDuZDBURL = server + "crm/getlowdensitylipoprotein";//低密度脂蛋白(LDL-C)
    public static String GetGanYouSZURL = server + "crm/gettriglyceride";//甘油三酯测试(TG)
    public static String GetTongXingBPASURL = server + "crm/gethomocysteinechloride";//同型半胱氨酸(Hey)

    /**
     * The CRM task endpoints page by pageSize and pageIndex. GetMyCrmFinishTasks also selects a
     * year and month.
     */
    public static String GetMyCrmTasksURL = server + "crm/getMyCrmTasks";//获取我的任务
    public static String AddTaskBackInfoURL = server + "crm/addFeedBackMsg";//添加任务反馈
    public static String GetMyCrmHistoryTasksURL = server + "crm/getCrmTasksStatistics";//获取历史任务统计
    public static String GetMyCrmFinishTasksURL = server + "crm/getHistoryCrmTasks";//获取指定月份完成任务
    public static String GetCRMVIPFeedBackURL = server + "crm/getmemberfeedback";//获取会员任务答复
    public static String GetCRMVIPListURL = server + "crm/getmember_list";//获取会员列表
    public static String GetCRMMyCustomerURL = server + "crm/getcustomer_list";//获取我的客户列表
    public static String UpdataCRMMemberInfoURL = server + "crm/modmembermsg";//更新会员的信息
    public static String AddMainTaskBackInfoURL = server + "crm/addCrmInitiativeFeedback";//添加主动反馈
    /**
     * CommissionShopping sends userid with paging and a start and end time.
     */
    public static String CommissionShoppingURL = server + "commission/record";//提成记录
    /**
     * Photo wall add and delete send the card as member_card, while GetPhotoWall sends memberCard.
     * DelPhotoWall names the picture by id.
     */
    public static String AddPhotoWallURL = server + "crm/addpicture";//添加照片牆
    public static String DelPhotoWallURL = server + "crm/delpicture";//删除照片牆
    public static String GetPhotoWallURL = server + "crm/getmempicture";//获取照片牆
    public static String GetCRMTaskCountURL = server + "crm/getMyCrmTasksAndCustomer";//获取任务以及客户数

    //配送员相关
    public static String ExpressmanStatusURL = server + "employee/expressman_update_status";//设置配送员状态
    public static String DeliverymanRankingURL = server + "express/getDeliverymanRanking";//获取配送员排名
    public static String getSelfExpressDeliveryInfoURL = server + "express/getSelfExpressDeliveryInfo";//获取配送员配送记录
    public static String SelfDelivermanInfoDataURL = server + "express/getSelfDelivermanInfoData";//获取配送员个人信息
    public static String SelfExpressDeliveryMonthInfoURL = server + "express/getSelfExpressDeliveryMonthInfo";//获取配送员本月配送
    /**
     * The two record lists send the courier's latitude and longitude with paging. The cancel list
     * sends only paging.
     */
    public static String SelfbuildRecordListURL = server + "express/selfbuild_record_list";//自建物流订单列表
    public static String NewWorkSelfbuildRecordListURL = server + "express/new_work_selfbuild_record_list";//待接单的自建物流订单列表
    public static String SelfbuildRecordExpresscancelListURL = server + "express/selfbuild_record_expresscancel_list";//自建快递取消订单列表
    /**
     * AddSelfbuildRecordt and CancelSelfbuildRecord send a lowercase orderid, unlike the orderId
     * used by the order track and freight methods.
     */
    public static String SelfbuildRecordtURL = server + "express/add_selfbuild_record";//自建物流派单
    public static String UpdateSelfbuildRecordStatusURL = server + "express/update_selfbuild_record_status";//修改自建物流订单状态
    public static String SelfbuildRecordNewworkDetailURL = server + "express/selfbuild_record_newwork_detail";//获取待接单详情
    public static String SelfbuildRecordDetailURL = server + "express/selfbuild_record_detail";//获取订单详情
    public static String UpdateDeliveryManLocationURL = server + "location/updateDeliveryManLocation";//上传配送员位置信息
    public static String CancelSelfbuildRecordURL = server + "express/cancel_selfbuild_record";//商家取消自建物流订单
    /**
     * OrderTrackURL lives under orderExpress/ and DadaLogisticsDetailURL under order/. Both end in
     * orderTrack, but they are different paths.
     */
    public static String OrderTrackURL = server + "orderExpress/orderTrack";//物流信息
    public static String CancelFreightURL = server + "order/cancelFreight";//取消配送
    public static String FreightResetSendOrderURL = server + "order/freightResetSendOrder";//重新发货
    public static String SelfbuildRecordCountURL = server + "express/selfbuild_record_count";//统计当前的配送状态

    /**
     * Joins WXPath, a fixed path and three query values. Arguments are inserted verbatim, so they
     * must already be valid inside a query string, and a null becomes the text null. With token
     * t1, mercode M1 and employeeId 7 the result is WXPath +
     * dis/employeeHome?token=t1&euserId=7&mercode=M1.
     */
    public static String GetDistributionFirstPagePath(String token, String mercode, String employeeId) {
        return WXPath + "dis/employeeHome?token=" + token + "&euserId=" + employeeId + "&mercode=" + mercode;
    }

    /**
     * Same pattern without a token. employeeId goes first under euserId regardless of parameter
     * order, so (M1, 7) gives WXPath + discount/countHome?euserId=7&mercode=M1.
     */
    public static String GetDistributionMyCommissionPath(String mercode, String employeeId) {
        return WXPath + "discount/countHome?euserId=" + employeeId + "&mercode=" + mercode;
    }

    /**
     * Builds WXPath + wgoods/instructions with token and then platfromcode appended. The query key
     * uses the same spelling as the parameter.
     */
    public static String GetProductInstructionsPath(String token, String platfromcode) {
        return WXPath + "wgoods/instructions?token=" + token + "&platfromcode=" + platfromcode;
    }

    /**
     * Shares the product/cdetail path with getProductUrl. The two differ only in the last query
     * key: referrerid here, token there.
     */
    public static String getChatProductUrl(String productid, String merchantCode, String referrerid) {
        return WXPath + "product/cdetail?productid=" + productid + "&mercode=" + merchantCode + "&referrerid=" + referrerid;
    }

    /**
     * For example, (p9, M1, t1) gives WXPath + product/cdetail?productid=p9&mercode=M1&token=t1.
     */
    public static String getProductUrl(String productid, String merchantCode, String token) {
        return WXPath + "product/cdetail?productid=" + productid + "&mercode=" + merchantCode + "&token=" + token;
    }


    /**
     * Posts class=2 with the phone and password. Like every request method here it returns void,
     * and any reply is delivered through callBack.
     */
    public static void Login(String phone, String password, KJHttp kjHttp, HttpUtils.MyHttpCallBack callBack) {
        // onCallBefore returns true for every callback, so this early return is never taken and
        // the form is always built.
        if (!onCallBefore(callBack))
            return;

        HttpParams hp = new HttpParams();
        hp.put("class", "2");
        hp.put("phone", phone);
        hp.put("password", password);
        // The fifth argument is a fixed boolean chosen per method, not derived from any input:
        // false here, true in GetStoreOrderCount.
        HttpUtils.HttpRequest(kjHttp, LoginUrl, hp, callBack, false);
    }

    /**
     * Sends token and a lowercase storeid. GetGoodsList and UpdataGoodsStatus use storeId instead,
     * and form keys are case-sensitive strings.
     */
    public static void GetStoreOrderCount(String token, String storeId, KJHttp kjHttp, HttpUtils.MyHttpCallBack callBack) {
        if (!onCallBefore(callBack))
            return;

        HttpParams hp = new HttpParams();
        hp.put("token", token);
        hp.put("storeid", storeId);
        HttpUtils.HttpRequest(kjHttp, StoreOrderCount, hp, callBack, true);
    }

    /**
     * Sends only phone and class=2; no code value is involved in this request.
     */
    public static void GetVerifycode(String phone, KJHttp kjHttp, HttpUtils.MyHttpCallBack callBack) {
        if (!onCallBefore(callBack))
            return;

        HttpParams hp = new HttpParams();
        hp.put("phone", phone);
        hp.put("class", "2");
        HttpUtils.HttpRequest(kjHttp, GetVerifycodeUrl, hp, callBack, true);
    }

    /**
     * Sends the code under validate rather than code, together with phone and class=2.
     */
    public static void GoVerify(String phone, String code, KJHttp kjHttp, HttpUtils.MyHttpCallBack callBack) {
        if (!onCallBefore(callBack))
            return;

        HttpParams hp = new HttpParams();
        hp.put("phone", phone);
        hp.put("validate", code);
        hp.put("class", "2");
        HttpUtils.HttpRequest(kjHttp, GoVerifyUrl, hp, callBack, true);
    }

    /**
     * Sends the verification code again as validate together with the new password, so both reach
     * the server in one request.
     */
    public static void ResetPassword(String phone, String code, String password, KJHttp kjHttp, HttpUtils.MyHttpCallBack callBack) {
        if (!onCallBefore(callBack))
            return;

        HttpParams hp = new HttpParams();
        hp.put("phone", phone);
        hp.put("password", password);
        hp.put("validate", code);
        hp.put("class", "2");
        HttpUtils.HttpRequest(kjHttp, ResetPasswordUrl, hp, callBack, false);
    }

    /**
     * Sends the note name under notename with the member's userid and the token.
     */
    public static void UpdateVIPRemakesName(String userId, String noteName, String token, KJHttp kjHttp, HttpUtils.MyHttpCallBack callBack) {
        if (!onCallBefore(callBack))
            return;

        HttpParams hp = new HttpParams();
        hp.put("userid", userId);
        hp.put("notename", noteName);
        hp.put("token", token);
        HttpUtils.HttpRequest(kjHttp, UpdateVIPRemakesNameUrl, hp, callBack, false);
    }

    /**
     * Only token is always sent. Any other field is omitted when it is null, when headPicture
     * fails TextUtils.notEmpty, or when sex is outside 0 and 1.
     */
    public static void UpdateUserInfo(String token, String employeeName, int sex, String headPicture, String introduce, String phoneNumber, KJHttp kjHttp, HttpUtils.MyHttpCallBack callBack) {
        if (!onCallBefore(callBack))
            return;

        HttpParams hp = new HttpParams();
        hp.put("token", token);
        // A null name is skipped but an empty string is still sent, unlike headPicture, which goes
        // through TextUtils.notEmpty.
        if (employeeName != null)
            hp.put("employeeName", employeeName);
        // Only 0 and 1 are forwarded. Passing -1 or 2, for example, leaves sex out of the form
        // entirely.
        if (sex == 0 || sex == 1)
            hp.put("sex", sex);
        if (TextUtils.notEmpty(headPicture))
            hp.put("headPicture", headPicture);
        if (introduce != null)
            hp.put("introduce", introduce);
        if (phoneNumber != null)
            hp.put("phoneNumber", phoneNumber);
        HttpUtils.HttpRequest(kjHttp, UpdateUserInfoUrl, hp, callBack, false);
    }

    /**
     * The form key is the caller's pic string and the value is the File itself, so the caller
     * chooses the field name the image travels under. The upload goes to UpdatePicUrl on
     * server_picture, not to server.
     */
    public static void UpdatePic(String pic, File picFile, KJHttp kjHttp, HttpUtils.MyHttpCallBack callBack) {
        if (!onCallBefore(callBack))
            return;

        HttpParams hp = new HttpParams();
        hp.put(pic, picFile);
        HttpUtils.HttpRequest(kjHttp, UpdatePicUrl, hp, callBack, false);
    }

    public static void GetStoreDetail(String storeId, String token, KJHttp kjHttp, HttpUtils.MyHttpCallBack callBack) {
        if (!onCallBefore(callBack))
            return;

        HttpParams hp = new HttpParams();
        hp.put("storeid", storeId);
        hp.put("token", token);
        HttpUtils.HttpRequest(kjHttp, StoreDetailUrl, hp, callBack, true);
    }

    /**
     * 检查版本
     */
    public static void CheckVersion(KJHttp kjHttp, HttpUtils.MyHttpCallBack callBack) {
        if (!onCallBefore(callBack))
            return;

        HttpParams hp = new HttpParams();
        hp.put("appcode", 4);
        HttpUtils.HttpRequest(kjHttp, CheckVersionUrl, hp, callBack, true);
    }

    /**
     * 获取订单列表（新版）
     */
    public static void GetOrderList_new(String token, String storeIds, String type
            , String status, String searchKey, String userId, int pageIndex, KJHttp kjHttp, HttpUtils.MyHttpCallBack callBack) {
        if (!onCallBefore(callBack))
            return;

        HttpParams hp = new HttpParams();
        hp.put("token", token);
        hp.put("storeids", storeIds);
        hp.put("pageindex", pageIndex);
        // Page size is a literal 20, so a caller cannot ask for larger pages through this method.
        hp.put("pagesize", 20);
        if (TextUtils.notEmpty(type))
            hp.put("type", type);
        if (TextUtils.notEmpty(status))
            hp.put("status", status);
        if (TextUtils.notEmpty(searchKey))
            hp.put("searchkey", searchKey);
        if (TextUtils.notEmpty(userId))
            hp.put("userId", userId);
        HttpUtils.HttpRequest(kjHttp, OrderListUrl_new, hp, callBack, true);
    }

    public static void CancelOrder(String token, String orderId, KJHttp kjHttp, HttpUtils.MyHttpCallBack callBack) {
        if (!onCallBefore(callBack))
            return;

        HttpParams hp = new HttpParams();
        hp.put("token", token);
        // The order id parameter is sent under tradeId, the same key as in the three order actions
        // that follow.
        hp.put("tradeId", orderId);
        HttpUtils.HttpRequest(kjHttp, CancelOrderUrl, hp, callBack, false);
    }

    public static void ConformOrder(String token, String orderId, KJHttp kjHttp, HttpUtils.MyHttpCallBack callBack) {
        if (!onCallBefore(callBack))
            return;

        HttpParams hp = new HttpParams();
        hp.put("token", token);
        hp.put("tradeId", orderId);
        HttpUtils.HttpRequest(kjHttp, ConformOrderUrl, hp, callBack, false);
    }

    public static void ConformRetrunMoney(String token, String orderId, KJHttp kjHttp, HttpUtils.MyHttpCallBack callBack) {
        if (!onCallBefore(callBack))
            return;

        HttpParams hp = new HttpParams();
        hp.put("token", token);
        hp.put("tradeId", orderId);
        HttpUtils.HttpRequest(kjHttp, ConformRetrunMoneyUrl, hp, callBack, false);
    }

    public static void SendOrder(String token, String orderId, KJHttp kjHttp, HttpUtils.MyHttpCallBack callBack) {
        if (!onCallBefore(callBack))
            return;

        HttpParams hp = new HttpParams();
        hp.put("token", token);
        hp.put("tradeId", orderId);
        HttpUtils.HttpRequest(kjHttp, SendOrderUrl, hp, callBack, false);
    }

    public static void GetUserHead(String token, String userId, KJHttp kjHttp, HttpUtils.MyHttpCallBack callBack) {
        if (!onCallBefore(callBack))
            return;

        HttpParams hp = new HttpParams();
        hp.put("token", token);
        hp.put("userid", userId);
        // userId is passed to HttpRequest a second time as a trailing string, the same position
        // other methods use for a sign or a groupId.
        HttpUtils.HttpRequest(kjHttp, GetUserHeadUrl, hp, callBack, false, userId);
    }

    public static void OrderDetail(String token, String orderId, KJHttp kjHttp, HttpUtils.MyHttpCallBack callBack) {
        if (!onCallBefore(callBack))
            return;

        HttpParams hp = new HttpParams();
        hp.put("token", token);
        // Here the order id key is id, unlike tradeId in CancelOrder and the other order actions.
        hp.put("id", orderId);
        HttpUtils.HttpRequest(kjHttp, OrderDetailUrl, hp, callBack, true);
    }

    public static void ProductClassification(String token, KJHttp kjHttp, HttpUtils.MyHttpCallBack callBack) {
        if (!onCallBefore(callBack))
            return;

        HttpParams hp = new HttpParams();
        hp.put("token", token);
        HttpUtils.HttpRequest(kjHttp, ProductClassificationUrl, hp, callBack, false);
    }


    /**
     * 获取商品列表
     */
    public static void GetGoodsList(String token, String storeId, String type, String status, int pageIndex, KJHttp kjHttp, HttpUtils.MyHttpCallBack callBack) {
        if (!onCallBefore(callBack))
            return;

        HttpParams hp = new HttpParams();
        hp.put("token", token);
        hp.put("storeId", storeId);
        // pagesize is the string "20" here, while GetSearchProductList and GetOrderList_new pass
        // the int 20.
        hp.put("pagesize", "20");
        hp.put("pageindex", "" + pageIndex);
        hp.put("goodsstatic", status);
        hp.put("classifictionid", "" + type);
        HttpUtils.HttpRequest(kjHttp, GoodsListUrl, hp, callBack, false);
    }

    /**
     * 获取商品列表（新）
     */
    public static void GetGoodsList_new(String token, String storeId, String classifictionid, String status, int pageIndex, String goodskey, String orderBy, KJHttp kjHttp, HttpUtils.MyHttpCallBack callBack) {
        if (!onCallBefore(callBack))
            return;

        HttpParams hp = new HttpParams();
        hp.put("token", token);
        if (storeId != null)
            hp.put("storeId", storeId);
        hp.put("pagesize", "20");
        // pageIndex goes in as an int here, unlike GetGoodsList, which converts it to a string.
        hp.put("pageindex", pageIndex);
        if (status != null)
            hp.put("status", status);
        if (classifictionid != null)
            hp.put("classifictionid", classifictionid);
        if (goodskey != null)
            hp.put("goodskey", goodskey);
        if (orderBy != null)
            hp.put("orderBy", orderBy);
        HttpUtils.HttpRequest(kjHttp, GoodsListUrl_new, hp, callBack, false);
    }

    // 通过关键词搜索商品列表
    public static void GetSearchGoodsList(String token, String storeId, String goodskey, int pageIndex, KJHttp kjHttp, HttpUtils.MyHttpCallBack callBack) {
        if (!onCallBefore(callBack))
            return;

        HttpParams hp = new HttpParams();
        hp.put("token", token);
        hp.put("storeid", storeId);
        hp.put("goodskey", goodskey);
        hp.put("pagesize", "20");
        hp.put("pageindex", "" + pageIndex);
        HttpUtils.HttpRequest(kjHttp, SearchGoodsListUrl, hp, callBack, false);
    }

    // 商品搜索
    public static void GetSearchProductList(String token, String goodskey, String barcode, int pageIndex, KJHttp kjHttp, HttpUtils.MyHttpCallBack callBack) {
        if (!onCallBefore(callBack))
            return;

        HttpParams hp = new HttpParams();
        hp.put("token", token);
        if (goodskey != null)
            hp.put("goodskey", goodskey);
        if (barcode != null)
            hp.put("barcode", barcode);
        hp.put("pagesize", 20);
        hp.put("pageindex", pageIndex);
        HttpUtils.HttpRequest(kjHttp, SearchProductListUrl, hp, callBack, false);
    }

    /**
     * 获取商品详情
     */
    public static void GetGoodsDetail(String token, String goodsId, KJHttp kjHttp, HttpUtils.MyHttpCallBack callBack) {
        // The boolean from onCallBefore is discarded here and in the four methods that follow, so
        // the request is built whatever it returns.
        onCallBefore(callBack);

        HttpParams hp = new HttpParams();
        hp.put("token", token);
        hp.put("goodsid", goodsId);
        HttpUtils.HttpRequest(kjHttp, GoodsDetailUrl, hp, callBack, false);
    }

    public static void UpdataGoodsStatus(String token, String storeId, String goodsId, String status, KJHttp kjHttp, HttpUtils.MyHttpCallBack callBack) {
        onCallBefore(callBack);

        HttpParams hp = new HttpParams();
        hp.put("token", token);
        hp.put("storeId", storeId);
        hp.put("goodsId", goodsId);
        hp.put("status", status);
        HttpUtils.HttpRequest(kjHttp, UpdataGoodsStatusUrl, hp, callBack, false);
    }

    /**
     * All ten values go into the form without checks. hot is sent as saleheat, keyword as
     * search_keyword, bwCode as b_bw_code, and classificationId as classification_id.
     */
    public static void CompileGoods(String token, String storeId
            , String goodsId
            , String keyword
            , String classificationId
            , String functional
            , String hot
            , String bwCode
            , String productId
            , String platformGoodsCode
            , KJHttp kjHttp, HttpUtils.MyHttpCallBack callBack) {
        onCallBefore(callBack);

        HttpParams hp = new HttpParams();
        hp.put("saleheat", hot);
        hp.put("token", token);
        hp.put("storeid", storeId);
        hp.put("goodsid", goodsId);
        hp.put("search_keyword", keyword);
        hp.put("classification_id", classificationId);
        hp.put("b_bw_code", bwCode);
        hp.put("product_id", productId);
        hp.put("platform_goods_code", platformGoodsCode);
        hp.put("functional", functional);
        HttpUtils.HttpRequest(kjHttp, CompileGoodsUrl, hp, callBack, false);
    }

    /**
     * productCodes is a single string, so several codes must already be combined by the caller.
     */
    public static void SynchronizationGoods(String token, String storeId, String productCodes, KJHttp kjHttp, HttpUtils.MyHttpCallBack callBack) {
        onCallBefore(callBack);

        HttpParams hp = new HttpParams();
        hp.put("token", token);
        hp.put("storeId", storeId);
        hp.put("productCodes", productCodes);
        HttpUtils.HttpRequest(kjHttp, SynchronizationGoodsURL, hp, callBack, false);
    }

    /**
     * Sends token and userid to vipDetailUrl. The fixed boolean is true here, unlike the goods
     * write calls just above.
     */
    public static void GetvipDetail(String token, String userId, KJHttp kjHttp, HttpUtils.MyHttpCallBack callBack) {
        onCallBefore(callBack);

        HttpParams hp = new HttpParams();
        hp.put("token", token);
        hp.put("userid", userId);
        HttpUtils.HttpRequest(kjHttp, vipDetailUrl, hp, callBack, true);
    }


    /**
     * Returns true for every argument, including null, because nothing in the body affects the
     * return value. Callers that test the result therefore always continue.
     */
    private static boolean onCallBefore(HttpUtils.MyHttpCallBack callBack) {
        if (callBack instanceof AppCompatActivity) {

        }
        return true;
    }

    /**
     * From here on, methods build the form directly without calling onCallBefore. Because
     * onCallBefore always returns true, this ends the same way as the guarded methods above.
     */
    public static void TokenPass(String phone, String token, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        params.put("token", token);
        HttpUtils.HttpRequest(kJHttp, TOKENPASS, params, callBack, false);
    }

    /**
     * 获取员工所在的药店
     */
    public static void WorkStore(String userId, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("userid", userId);
        HttpUtils.HttpRequest(kJHttp, WORKSTOREURL, params, callBack, true);
    }

    /**
     * 获取该药店的员工
     */
    public static void StoreStaff(String storeId, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("storeid", storeId);
        HttpUtils.HttpRequest(kJHttp, StoreStaffURL, params, callBack, true);
    }

    /**
     * 获取该商家的员工
     */

    public static void MerchantStaff(String storeId, String token, String mercode, int pageIndex, int pageSize, int empType, String searchKey, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        if (TextUtils.notEmpty(storeId))
            params.put("storeid", storeId);
        params.put("mercode", mercode);
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);
        params.put("empType", empType);
        if (TextUtils.notEmpty(searchKey))
            params.put("searchKey", searchKey);
        HttpUtils.HttpRequest(kJHttp, MerchantStaffURL, params, callBack, false);
    }

    /**
     * 获取员工详情
     */
    public static void StaffDetail(String userId, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("userid", userId);
        HttpUtils.HttpRequest(kJHttp, StaffDetailURL, params, callBack, true);
    }

    /**
     * 获取员工证书列表
     */
    public static void CertificateList(String userId, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("userid", userId);
        HttpUtils.HttpRequest(kJHttp, CertificateListURL, params, callBack, true);
    }

    /**
     * 添加员工证书信息或编辑员工证书信息
     */
    public static void CertificateAddOrMod(String userId, String certificateName, String certificateNumber
            , String certificatePics, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("userid", userId);
        params.put("certificateName", certificateName);
        params.put("certificateNumber", certificateNumber);
        params.put("certificatePic", certificatePics);
        HttpUtils.HttpRequest(kJHttp, CertificateAddOrModURL, params, callBack, false);
    }

    /**
     * 删除员工证书信息
     */
    public static void CertificateDelete(String userId, String certificateNumber, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("userid", userId);
        params.put("certificateNumber", certificateNumber);
        HttpUtils.HttpRequest(kJHttp, CertificateDeleteURL, params, callBack, true);
    }

    /**
     * 获取门店首页数据
     */
    public static void StoreCenter(String storeCode, String startTime, String token, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("storeCode", storeCode);
        params.put("startTime", startTime);
        params.put("token", token);
        HttpUtils.HttpRequest(kJHttp, StoreCenterURL, params, callBack, false);
    }

    /**
     * 获取会员信息
     */
    public static void StoreAchievementVIP(String storeCode, String token, String startTime, String endTime, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack, String sign) {
        HttpParams params = new HttpParams();
        params.put("storeCode", storeCode);
        params.put("token", token);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        HttpUtils.HttpRequest(kJHttp, StoreAchievementVIPURL, params, callBack, false, sign);
    }

    /**
     * 获取订单信息
     */
    public static void StoreAchievementOrdercount(String storeCode, String token, long startTime, long endTime, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack, String sign) {
        HttpParams params = new HttpParams();
        params.put("storeCode", storeCode);
        params.put("token", token);
        params.put("startTimestamp", "" + startTime);
        params.put("endTimestamp", "" + endTime);
        HttpUtils.HttpRequest(kJHttp, StoreAchievementOrdercountURL, params, callBack, false, sign);
    }

    /**
     * 获取成交额
     */
    public static void StoreAchievementTurnover(String storeCode, String token, long startTime, long endTime, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack, String sign) {
        HttpParams params = new HttpParams();
        params.put("storeCode", storeCode);
        params.put("token", token);
        params.put("startTimestamp", "" + startTime);
        params.put("endTimestamp", "" + endTime);
        HttpUtils.HttpRequest(kJHttp, StoreAchievementTurnoverURL, params, callBack, false, sign);
    }

    /**
     * 获取优惠卷列表
     */
    public static void CouponList(int status, String token, int pageIndex, int pageSize, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("status", status);
        params.put("token", token);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpUtils.HttpRequest(kJHttp, CouponListURL, params, callBack, false, "" + status);
    }

    /**
     * 获取优惠卷详情
     */
    public static void CouponDetail(String couponId, String token, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("couponId", couponId);
        params.put("token", token);
        HttpUtils.HttpRequest(kJHttp, CouponDetailURL, params, callBack, false);
    }

    /**
     * 物流详情
     */
    public static void LogisticsDetail(String orderId, String token, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("orderId", orderId);
        params.put("token", token);
        HttpUtils.HttpRequest(kJHttp, LogisticsDetailURL, params, callBack, false);
    }

    /**
     * dada物流详情
     */
    public static void DadaLogisticsDetail(String orderId, String token, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("orderId", orderId);
        params.put("token", token);
        HttpUtils.HttpRequest(kJHttp, DadaLogisticsDetailURL, params, callBack, false);
    }

    /**
     * dada物流重新发货
     */
    public static void DadaLogisticsSendOrder(String orderId, String token, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("orderId", orderId);
        params.put("token", token);
        HttpUtils.HttpRequest(kJHttp, DadaLogisticsSendOrderURL, params, callBack, false);
    }

    /**
     * The method shares the name DadaCancelOrderURL with the static field. Java keeps method and
     * field names in separate namespaces, so the identifier in the HttpRequest call below resolves
     * to the field, not to this method.
     */
    public static void DadaCancelOrderURL(String orderId, String token, String cancelReasonId, String cancelReason, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("orderId", orderId);
        params.put("token", token);
        params.put("cancelReasonId", cancelReasonId);
        // cancelReason is omitted when null, while cancelReasonId is always sent as a string.
        // CancelFreight instead always sends both and takes the id as an int.
        if (cancelReason != null) {
            params.put("cancelReason", cancelReason);
        }
        HttpUtils.HttpRequest(kJHttp, DadaCancelOrderURL, params, callBack, false);
    }

    /**
     * 员工店铺列表
     */
    public static void StaffStoreList(String userId, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("userid", userId);
        HttpUtils.HttpRequest(kJHttp, StaffStoreListURL, params, callBack, true);
    }

    /**
     * 授权员工店铺
     */
    public static void SetStaffStore(String storeId, String token, String storeCode, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("storeid", storeId);
        params.put("token", token);
        params.put("storecode", storeCode);
        HttpUtils.HttpRequest(kJHttp, SetStaffStoreURL, params, callBack, false);
    }

    /**
     * 会员列表
     */
    public static void VipList(String storeId, int orderDay, String employeeId, String keywords, int pageIndex, String token, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        if (TextUtils.notEmpty(storeId))
            params.put("storeid", storeId);
        params.put("orderday", orderDay);
        if (TextUtils.notEmpty(employeeId))
            params.put("employeeid", employeeId);
        if (TextUtils.notEmpty(keywords))
            params.put("keywords", keywords);
        params.put("pageindex", pageIndex);
        params.put("pagesize", 30);
        HttpUtils.HttpRequest(kJHttp, VipListURL, params, callBack, false);
    }

    /**
     * 会员详情
     */

    public static void VipDetail(String userId, String cardNumber, String token, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        if (TextUtils.notEmpty(userId))
            params.put("userid", userId);
        if (TextUtils.notEmpty(cardNumber))
            params.put("cardNumber", cardNumber);
        params.put("token", token);
        HttpUtils.HttpRequest(kJHttp, VipDetailURL, params, callBack, false);
    }

    /**
     * 会员地址列表
     */
    public static void VipAddressList(String userId, String token, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("userid", userId);
        params.put("token", token);
        HttpUtils.HttpRequest(kJHttp, VipAddressListURL, params, callBack, false);
    }

    /**
     * 获取会员各种参数
     */
    public static void VipDAdetail(String mercode, String token, String memberCard, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("mercode", mercode);
        params.put("memberCard", memberCard);
        params.put("token", token);
        HttpUtils.HttpRequest(kJHttp, VipDAdetailURL, params, callBack, false);
    }

    /**
     * 获取会员标签
     */
    public static void BusinessTag(String userId, String token, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("userid", userId);
        params.put("token", token);
        HttpUtils.HttpRequest(kJHttp, BusinessTagURL, params, callBack, false);
    }

    /**
     * 添加标签
     */
    public static void AddTag(String tagName, String token, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("tagName", tagName);
        params.put("token", token);
        HttpUtils.HttpRequest(kJHttp, AddTagURL, params, callBack, false);
    }

    /**
     * 打印标签
     */
    public static void PrintTag(String tagIds, String token, String userId, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack, String sign) {
        HttpParams params = new HttpParams();
        params.put("selectedTag", tagIds);
        params.put("token", token);
        params.put("toUserId", userId);
        HttpUtils.HttpRequest(kJHttp, PrintTagURL, params, callBack, false, sign);
    }

    /**
     * 获取扫码数统计
     */
    public static void QrcodeCount(String storeCode, String token, String startTime, String endTime, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack, String sign) {
        HttpParams params = new HttpParams();
        params.put("storeCode", storeCode);
        params.put("token", token);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        HttpUtils.HttpRequest(kJHttp, QrcodeCountURL, params, callBack, false, sign);
    }

    /**
     * 获取员工会员数统计
     */
    public static void EmployeeMemberCount(String employeeCode, String token, String startTime, String endTime, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack, String sign) {
        HttpParams params = new HttpParams();
        params.put("employeeCode", employeeCode);
        params.put("token", token);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        HttpUtils.HttpRequest(kJHttp, EmployeeMemberCountURL, params, callBack, false, sign);
    }

    /**
     * 获取销售数统计
     */
    public static void StoreAchievement(String storeCode, String token, String startTime, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack, String sign) {
        HttpParams params = new HttpParams();
        params.put("storeCode", storeCode);
        params.put("token", token);
        params.put("startTime", startTime);
        HttpUtils.HttpRequest(kJHttp, StoreAchievementURL, params, callBack, false, sign);
    }

    /**
     * 更新密码
     */
    public static void UpdataPassword(String token, String password, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("password", password);
        HttpUtils.HttpRequest(kJHttp, UpdataPasswordURL, params, callBack, false);
    }

    /**
     * 退出登录
     */
    public static void ExitAccount(String token, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        HttpUtils.HttpRequest(kJHttp, ExitAccountURL, params, callBack, false);
    }

    /**
     * 获取群组
     */
    public static void GroupList(String token, int pageIndex, int pageSize, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpUtils.HttpRequest(kJHttp, GroupListURL, params, callBack, false);
    }

    /**
     * 创建群组
     */
    public static void GroupCreat(String token, String createdUserId, String groupName, String introduce, String users, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("createdUserId", createdUserId);
        params.put("groupName", groupName);
        params.put("introduce", introduce);
        params.put("users", users);
        HttpUtils.HttpRequest(kJHttp, GroupCreatURL, params, callBack, false);
    }

    /**
     * 群聊邀请成员
     */
    public static void GroupAddMember(String token, String fromUserId, String groupId, String users, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("fromUserId", fromUserId);
        params.put("groupId", groupId);
        params.put("users", users);
        HttpUtils.HttpRequest(kJHttp, GroupAddMemberURL, params, callBack, false);
    }

    /**
     * 群聊移出成员
     */
    public static void GroupDeleteMember(String token, String groupId, String memberIds, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("groupId", groupId);
        params.put("memberIds", memberIds);
        HttpUtils.HttpRequest(kJHttp, GroupDeleteMemberURL, params, callBack, false);
    }

    /**
     * 群聊详情
     */
    public static void GroupDetail(String token, String groupId, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("groupId", groupId);
        HttpUtils.HttpRequest(kJHttp, GroupDetailURL, params, callBack, false);
    }

    /**
     * 群聊简单详情
     */
    public static void GroupSimpleInfo(String token, String groupId, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("groupId", groupId);
        HttpUtils.HttpRequest(kJHttp, GroupSimpleInfoURL, params, callBack, false, groupId);
    }

    /**
     * 群聊改变信息
     */
    public static void GroupUpdateInfo(String token, String groupId, String groupName, String introduce, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("groupId", groupId);
        if (TextUtils.notEmpty(groupName)) {
            params.put("groupName", groupName);
            HttpUtils.HttpRequest(kJHttp, GroupUpdateInfoURL, params, callBack, false, "1");
        } else if (TextUtils.notEmpty(introduce)) {
            params.put("introduce", introduce);
            HttpUtils.HttpRequest(kJHttp, GroupUpdateInfoURL, params, callBack, false, "2");
        }
    }

    /**
     * 退出群聊
     */
    public static void GroupDestry(String token, String groupId, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("groupId", groupId);
        HttpUtils.HttpRequest(kJHttp, GroupDestryURL, params, callBack, false);
    }

    /**
     * 群聊成员
     */
    public static void GroupMemberList(String token, String groupId, int pageIndex, int pageSize, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("groupId", groupId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        HttpUtils.HttpRequest(kJHttp, GroupMemberListURL, params, callBack, false);
    }

    /**
     * 群聊成员id
     */
    public static void GroupMemberIdsList(String token, String groupId, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("groupId", groupId);
        HttpUtils.HttpRequest(kJHttp, GroupMemberIdsURL, params, callBack, false);
    }

    /**
     * 拉取离线消息
     */
    public static void ChatOfflineMessage(String token, int pageSize, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("pageSize", pageSize);
        HttpUtils.HttpRequest(kJHttp, ChatOfflineMessageURL, params, callBack, false);
    }

    /**
     * 确认离线消息
     */
    public static void ChatOfflineMessageResponse(String token, String msgIds, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("msgIds", msgIds);
        HttpUtils.HttpRequest(kJHttp, ChatOfflineMessageResponseURL, params, callBack, false);
    }

    //以下为CRM接口

    /**
     * 添加会员身高
     */
    public static void AddShenGao(String token, String height, String meTime, String member_card, String remark, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("height", height);
        params.put("meTime", meTime);
        params.put("member_card", member_card);
        params.put("remark", remark);
        HttpUtils.HttpRequest(kJHttp, AddShenGaoURL, params, callBack, false);
    }

    /**
     * 添加会员体重
     */
    public static void AddTiZhong(String token, String weight, String meTime, String member_card, String remark, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("weight", weight);
        params.put("meTime", meTime);
        params.put("member_card", member_card);
        params.put("remark", remark);
        HttpUtils.HttpRequest(kJHttp, AddTiZhongURL, params, callBack, false);
    }

    /**
     * 添加体温
     */
    public static void AddTiWen(String token, String temperature, String meTime, String member_card, String remark, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("temperature", temperature);
        params.put("meTime", meTime);
        params.put("member_card", member_card);
        params.put("remark", remark);
        HttpUtils.HttpRequest(kJHttp, AddTiWenURL, params, callBack, false);
    }

    /**
     * 添加步数
     */
    public static void AddBuShu(String token, String step_count, String meTime, String member_card, String remark, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("step_count", step_count);
        params.put("meTime", meTime);
        params.put("member_card", member_card);
        params.put("remark", remark);
        HttpUtils.HttpRequest(kJHttp, AddBuShuURL, params, callBack, false);
    }

    /**
     * 添加血压
     */
    public static void AddXueYa(String token, String sys, String dia, String meTime, String member_card, String remark, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("sys", sys);
        params.put("dia", dia);
        params.put("meTime", meTime);
        params.put("member_card", member_card);
        params.put("remark", remark);
        HttpUtils.HttpRequest(kJHttp, AddXueYaURL, params, callBack, false);
    }

    /**
     * 添加血氧
     */
    public static void AddXueYang(String token, String apo, String meTime, String member_card, String remark, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("apo", apo);
        params.put("meTime", meTime);
        params.put("member_card", member_card);
        params.put("remark", remark);
        HttpUtils.HttpRequest(kJHttp, AddXueYangURL, params, callBack, false);
    }

    /**
     * 添加心律
     */
    public static void AddXinLv(String token, String heart_rate, String meTime, String member_card, String remark, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("heart_rate", heart_rate);
        params.put("meTime", meTime);
        params.put("member_card", member_card);
        params.put("remark", remark);
        HttpUtils.HttpRequest(kJHttp, AddXinLvURL, params, callBack, false);
    }

    /**
     * 添加血糖
     */
    public static void AddXueTang(String token, String bloodsugar, int vagueTimePoint, String meTime, String member_card, String remark, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("bloodsugar", bloodsugar);
        params.put("vagueTimePoint", vagueTimePoint);
        params.put("meTime", meTime);
        params.put("member_card", member_card);
        params.put("remark", remark);
        HttpUtils.HttpRequest(kJHttp, AddXueTangURL, params, callBack, false);
    }

    /**
     * 添加糖化血红蛋白
     */
    public static void AddXueHuaXHDB(String token, String glycosylated_hemoglobin, String meTime, String member_card, String remark, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("glycosylated_hemoglobin", glycosylated_hemoglobin);
        params.put("meTime", meTime);
        params.put("member_card", member_card);
        params.put("remark", remark);
        HttpUtils.HttpRequest(kJHttp, AddXueHuaXHDBURL, params, callBack, false);
    }


    /**
     * 添加总胆固醇
     */
    public static void AddZongDGC(String token, String total_cholesterol, String meTime, String member_card, String remark, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("total_cholesterol", total_cholesterol);
        params.put("meTime", meTime);
        params.put("member_card", member_card);
        params.put("remark", remark);
        HttpUtils.HttpRequest(kJHttp, AddZongDGCURL, params, callBack, false);
    }

    /**
     * 添加高密度脂蛋白
     */
    public static void AddGaoMiDuZDB(String token, String high_density_lipoprotein, String meTime, String member_card, String remark, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("high_density_lipoprotein", high_density_lipoprotein);
        params.put("meTime", meTime);
        params.put("member_card", member_card);
        params.put("remark", remark);
        HttpUtils.HttpRequest(kJHttp, AddGaoMiDuZDBURL, params, callBack, false);
    }

    /**
     * 添加低密度脂蛋白
     */
    public static void AddDiMiDuZDB(String token, String low_density_lipoprotein, String meTime, String member_card, String remark, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("low_density_lipoprotein", low_density_lipoprotein);
        params.put("meTime", meTime);
        params.put("member_card", member_card);
        params.put("remark", remark);
        HttpUtils.HttpRequest(kJHttp, AddDiMiDuZDBURL, params, callBack, false);
    }

    /**
     * 添加甘油三酯
     */
    public static void AddGanYouSZ(String token, String triglyceride, String meTime, String member_card, String remark, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("triglyceride", triglyceride);
        params.put("meTime", meTime);
        params.put("member_card", member_card);
        params.put("remark", remark);
        HttpUtils.HttpRequest(kJHttp, AddGanYouSZURL, params, callBack, false);
    }

    /**
     * 添加同型半胱氨酸
     */
    public static void AddTongXingBPAS(String token, String homocysteine_chloride, String meTime, String member_card, String remark, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("homocysteine_chloride", homocysteine_chloride);
        params.put("meTime", meTime);
        params.put("member_card", member_card);
        params.put("remark", remark);
        HttpUtils.HttpRequest(kJHttp, AddTongXingBPASURL, params, callBack, false);
    }

    /**
     * 获取会员身高
     */
    public static void GetShenGao(String token, String memberCard, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("memberCard", memberCard);
        HttpUtils.HttpRequest(kJHttp, GetShenGaoURL, params, callBack, false);
    }

    /**
     * 获取会员体重
     */
    public static void GetTiZhong(String token, String memberCard, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("memberCard", memberCard);
        HttpUtils.HttpRequest(kJHttp, GetTiZhongURL, params, callBack, false);
    }

    /**
     * 获取会员体温
     */
    public static void GetTiWen(String token, String memberCard, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("memberCard", memberCard);
        HttpUtils.HttpRequest(kJHttp, GetTiWenURL, params, callBack, false);
    }

    /**
     * 获取会员步数
     */
    public static void GetBuShu(String token, String memberCard, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("memberCard", memberCard);
        HttpUtils.HttpRequest(kJHttp, GetBuShuURL, params, callBack, false);
    }

    /**
     * 获取会员血压
     */
    public static void GetXueYa(String token, String memberCard, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("memberCard", memberCard);
        HttpUtils.HttpRequest(kJHttp, GetXueYaURL, params, callBack, false);
    }

    /**
     * 获取会员血糖
     */
    public static void GetXueTang(String token, String memberCard, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("memberCard", memberCard);
        HttpUtils.HttpRequest(kJHttp, GetXueTangURL, params, callBack, false);
    }

    /**
     * 获取会员血氧
     */
    public static void GetXueYang(String token, String memberCard, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("memberCard", memberCard);
        HttpUtils.HttpRequest(kJHttp, GetXueYangURL, params, callBack, false);
    }

    /**
     * 获取会员心率
     */
    public static void GetXinLv(String token, String memberCard, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("memberCard", memberCard);
        HttpUtils.HttpRequest(kJHttp, GetXinLvURL, params, callBack, false);
    }

    /**
     * 获取会员糖化血红蛋白（HbA1c）
     */
    public static void GetTangHUaHDB(String token, String memberCard, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("memberCard", memberCard);
        HttpUtils.HttpRequest(kJHttp, GetTangHUaHDBURL, params, callBack, false);
    }

    /**
     * 获取会员总胆固醇(TC)
     */
    public static void GetZongDGC(String token, String memberCard, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("memberCard", memberCard);
        HttpUtils.HttpRequest(kJHttp, GetZongDGCURL, params, callBack, false);
    }

    /**
     * 获取会员高密度脂蛋白(HDL-C)
     */
    public static void GetGaoMiDuZDB(String token, String memberCard, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("memberCard", memberCard);
        HttpUtils.HttpRequest(kJHttp, GetGaoMiDuZDBURL, params, callBack, false);
    }

    /**
     * 获取会员低密度脂蛋白(LDL-C)
     */
    public static void GetDiMiDuZDB(String token, String memberCard, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("memberCard", memberCard);
        HttpUtils.HttpRequest(kJHttp, GetDiMiDuZDBURL, params, callBack, false);
    }

    /**
     * 获取会员甘油三酯测试(TG)
     */
    public static void GetGanYouSZ(String token, String memberCard, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("memberCard", memberCard);
        HttpUtils.HttpRequest(kJHttp, GetGanYouSZURL, params, callBack, false);
    }

    /**
     * 会员同型半胱氨酸(Hey)
     */
    public static void GetTongXingBPAS(String token, String memberCard, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("memberCard", memberCard);
        HttpUtils.HttpRequest(kJHttp, GetTongXingBPASURL, params, callBack, false);
    }

    /**
     * 获取我的任务
     */
    public static void GetMyCrmTasks(String token, int pageSize, int pageIndex, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);
        HttpUtils.HttpRequest(kJHttp, GetMyCrmTasksURL, params, callBack, false);
    }

    /**
     * 添加任务反馈
     */
    public static void AddTaskBackInfo(String token, int taskId, int taskstatus, int reason, int follow_up_work, String remind_day, String remark, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("taskId", taskId);
        params.put("taskstatus", taskstatus);
        params.put("reason", reason);
        params.put("follow_up_work", follow_up_work);
        params.put("remind_day", remind_day);
        params.put("remark", remark);
        HttpUtils.HttpRequest(kJHttp, AddTaskBackInfoURL, params, callBack, false);
    }

    /**
     * 获取历史任务统计
     */
    public static void GetMyCrmHistoryTasks(String token, int pageSize, int pageIndex, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);
        HttpUtils.HttpRequest(kJHttp, GetMyCrmHistoryTasksURL, params, callBack, false);
    }

    /**
     * 获取完成任务
     */
    public static void GetMyCrmFinishTasks(String token, int year, int month, int pageSize, int pageIndex, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("year", year);
        params.put("month", month);
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);
        HttpUtils.HttpRequest(kJHttp, GetMyCrmFinishTasksURL, params, callBack, false);
    }

    /**
     * 获取会员任务反馈
     */
    public static void GetCRMVIPFeedBack(String token, String member_card, int pageSize, int pageIndex, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("member_card", member_card);
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);
        HttpUtils.HttpRequest(kJHttp, GetCRMVIPFeedBackURL, params, callBack, false);
    }

    /**
     * 获取会员列表
     */
    public static void GetCRMVIPList(String token, String key, int pageSize, int pageIndex, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("keyWord", key);
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);
        HttpUtils.HttpRequest(kJHttp, GetCRMVIPListURL, params, callBack, false);
    }

    /**
     * 获取我的客户列表
     */
    public static void GetCRMMyCustomer(String token, int categoryType, String key, int pageSize, int pageIndex, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("categoryType", categoryType);
        params.put("keyWord", key);
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);
        HttpUtils.HttpRequest(kJHttp, GetCRMMyCustomerURL, params, callBack, false);
    }

    /**
     * 更新会员信息
     */
    public static void UpdataCRMMemberInfo(String token, String memberCard, String memberName, String memberRemarkName, String sex, String birthday, String moblieNumber, String phoneNumber, String idCard, String medicareMessage, String area, String address, String healthEmployeeCode,String healthEmployeeName, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack, String sign) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("memberCard", memberCard);
        params.put("memberName", memberName);
        params.put("memberRemarkName", memberRemarkName);
        params.put("sex", sex);
        params.put("birthday", birthday);
        params.put("moblieNumber", moblieNumber);
        params.put("phoneNumber", phoneNumber);
        params.put("idCard", idCard);
        params.put("medicareMessage", medicareMessage);
        params.put("area", area);
        params.put("address", address);
        params.put("healthEmployee", healthEmployeeCode);
        params.put("healthEmployeeName", healthEmployeeName);
        HttpUtils.HttpRequest(kJHttp, UpdataCRMMemberInfoURL, params, callBack, false, sign);
    }

    /**
     * 添加主动回馈
     */
    public static void AddMainTaskBackInfo(String token, String memberCard, String feedbackTime, int feedStatus, String feedRemark, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("feedbackType", 2);
        params.put("memberCard", memberCard);
        params.put("feedbackTime", feedbackTime);
        params.put("feedStatus", feedStatus);
        params.put("feedRemark", feedRemark);
        HttpUtils.HttpRequest(kJHttp, AddMainTaskBackInfoURL, params, callBack, false);
    }

    /**
     * 提成记录
     */
    public static void CommissionShopping(String token, String userid, int pageIndex, int pageSize, String startTime, String endTime, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("userid", userid);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        HttpUtils.HttpRequest(kJHttp, CommissionShoppingURL, params, callBack, false);
    }

    /**
     * 添加照片墙
     */
    public static void AddPhotoWall(String token, String memberCard, String meTime, String picture, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("member_card", memberCard);
        params.put("meTime", meTime);
        params.put("picture", picture);
        HttpUtils.HttpRequest(kJHttp, AddPhotoWallURL, params, callBack, false);
    }

    /**
     * 删除照片墙
     */
    public static void DelPhotoWall(String token, String memberCard, String id, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("member_card", memberCard);
        params.put("id", id);
        HttpUtils.HttpRequest(kJHttp, DelPhotoWallURL, params, callBack, false);
    }

    /**
     * 获取照片墙
     */
    public static void GetPhotoWall(String token, String memberCard, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("memberCard", memberCard);
        HttpUtils.HttpRequest(kJHttp, GetPhotoWallURL, params, callBack, false);
    }

    /**
     * 获取任务以及客户数
     */
    public static void GetCRMTaskCount(String token, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        HttpUtils.HttpRequest(kJHttp, GetCRMTaskCountURL, params, callBack, false);
    }

    //配送员相关

    /**
     * 设置配送员状态
     */
    public static void SetExpressmanStatus(String userid, long expressManStatu, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("userid", "" + userid);
        params.put("expressManStatus", "" + expressManStatu);
        HttpUtils.HttpRequest(kJHttp, ExpressmanStatusURL, params, callBack, false);
    }

    /**
     * 获取配送员排名
     */
    public static void GetDeliverymanRanking(String token, int timeType, int rankType, int pageSize, int pageIndex, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("timeType", timeType);
        params.put("rankType", rankType);
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);
        HttpUtils.HttpRequest(kJHttp, DeliverymanRankingURL, params, callBack, false);
    }

    /**
     * 获取配送员配送
     */
    public static void GetgetSelfExpressDeliveryInfo(String token, int pageSize, int pageIndex, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);
        HttpUtils.HttpRequest(kJHttp, getSelfExpressDeliveryInfoURL, params, callBack, false);
    }

    /**
     * 获取配送员个人配送信息
     */
    public static void GetSelfDelivermanInfoData(String token, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        HttpUtils.HttpRequest(kJHttp, SelfDelivermanInfoDataURL, params, callBack, false);
    }

    /**
     * 获取配送员本月配送
     */
    public static void GetSelfExpressDeliveryMonthInfo(String token, int year, int month, int pageSize, int pageIndex, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("year", year);
        params.put("month", month);
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);
        HttpUtils.HttpRequest(kJHttp, SelfExpressDeliveryMonthInfoURL, params, callBack, false);
    }

    //自建物流

    /**
     * 自建物流订单列表
     */
    public static void GetSelfbuildRecordList(String token, int status, String latitude, String longitude, int pageSize, int pageIndex, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("status", status);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);
        HttpUtils.HttpRequest(kJHttp, SelfbuildRecordListURL, params, callBack, false);
    }

    /**
     * 获取待接单的自建物流订单列表
     */
    public static void GetNewWorkSelfbuildRecordList(String token, String latitude, String longitude, int pageSize, int pageIndex, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);
        HttpUtils.HttpRequest(kJHttp, NewWorkSelfbuildRecordListURL, params, callBack, false);
        // Runs after HttpRequest has been called, so the logged coordinates are the ones just put
        // in the form. It writes at info level under tag CCC.
        Log.i("CCC", "latitude=" + latitude + ",longitude=" + longitude);
    }

    /**
     * 自建快递取消订单列表
     */
    public static void GetSelfbuildRecordExpresscancelList(String token, int pageSize, int pageIndex, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("pageSize", pageSize);
        params.put("pageIndex", pageIndex);
        HttpUtils.HttpRequest(kJHttp, SelfbuildRecordExpresscancelListURL, params, callBack, false);
    }

    /**
     * 自建物流派单
     */
    public static void AddSelfbuildRecordt(String token, String orderid, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("orderid", orderid);
        HttpUtils.HttpRequest(kJHttp, SelfbuildRecordtURL, params, callBack, false);
    }

    /**
     * 修改自建物流订单状态
     */
    public static void UpdateSelfbuildRecordStatus(String token, String recordId, int status, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("recordId", recordId);
        params.put("status", status);
        HttpUtils.HttpRequest(kJHttp, UpdateSelfbuildRecordStatusURL, params, callBack, false);
    }

    /**
     * 获取自建物流待接订单信息
     */
    public static void GetSelfbuildRecordNewworkDetail(String token, String recordId, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("orderId", recordId);
        HttpUtils.HttpRequest(kJHttp, SelfbuildRecordNewworkDetailURL, params, callBack, true);
    }

    /**
     * 获取自建物流订单信息
     */
    public static void GetSelfbuildRecordDetail(String token, String recordId, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("recordId", recordId);
        HttpUtils.HttpRequest(kJHttp, SelfbuildRecordDetailURL, params, callBack, true);
    }

    /**
     * 上传配送员位置信息
     */
    public static void UpdateDeliveryManLocation(String token, String longitude, String latitude, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        HttpUtils.HttpRequest(kJHttp, UpdateDeliveryManLocationURL, params, callBack, false);
    }

    /**
     * 商家取消自建物流订单
     */
    public static void CancelSelfbuildRecord(String token, String orderid, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("orderid", orderid);
        HttpUtils.HttpRequest(kJHttp, CancelSelfbuildRecordURL, params, callBack, false);
    }

    /**
     * 获取物流信息
     */
    public static void UpdataOrderTrack(String token, String orderid, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("orderId", orderid);
        HttpUtils.HttpRequest(kJHttp, OrderTrackURL, params, callBack, false);
    }

    /**
     * 取消配送
     */
    public static void CancelFreight(String token, String orderid, int cancelReasonId, String cancelReason, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("orderId", orderid);
        params.put("cancelReasonId", cancelReasonId);
        params.put("cancelReason", cancelReason);
        HttpUtils.HttpRequest(kJHttp, CancelFreightURL, params, callBack, false);
    }

    /**
     * 重新发货
     */
    public static void FreightResetSendOrder(String token, String orderId, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("orderId", orderId);
        HttpUtils.HttpRequest(kJHttp, FreightResetSendOrderURL, params, callBack, false);
    }

    /**
     * 统计当前的配送状态
     */
    public static void GetSelfbuildRecordCount(String token, KJHttp kJHttp, HttpUtils.MyHttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        HttpUtils.HttpRequest(kJHttp, SelfbuildRecordCountURL, params, callBack, false);
    }

}
