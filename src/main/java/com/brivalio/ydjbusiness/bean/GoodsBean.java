/*
 * Holds one goods item and builds it from server JSON. OrderGoodsBeanListJson maps each array
 * element through OrderGoodsBeanJson, GoodsManageBeanListJson fills beans inline from another key
 * set, and GoodsBeanJson reads a detail object, including a photo list and nested GoodsClass
 * categories. Each parser copies a field only when its key is present and not JSON null, so unset
 * fields keep their defaults. A JSONException makes a parser return null instead of a partial
 * result. GoodsClass parses a flat category list from its own key names.
 */
package com.brivalio.ydjbusiness.bean;

import android.support.annotation.Nullable;

import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsBean {
    private String name;
    /**
     * Set only by GoodsBeanJson from the pictures array, while the single photo field below is set
     * only by the order and manage parsers.
     */
    private List<String> photos;
    private String productId;
    private String id;
    private String price;
    private String salesVolume;
    private String stock;
    private String photo;
    /**
     * Defaults to "1" and keeps that value when a parser finds no goods_status key.
     */
    private String status="1";//商品上下架状态
    private String shoppingCount;
    /**
     * No parser in this class sets it, so every parsed bean carries R.drawable.defaultp until
     * setDefaultPhoto is called.
     */
    private  int defaultPhoto = R.drawable.defaultp;//默認圖片
    private String manufacturer;
    private String standard;
    /**
     * No parser sets this flag, so parsed beans start unselected (false).
     */
    boolean isSelection;
    private String productCode;
    private String platformGoodsCode;
    private String BWCode;
    private String hot;
    /**
     * Filled from the androidclassification array in GoodsBeanJson, where an entry needs both an
     * id and a name to be kept.
     */
    private List<GoodsClass> goodsClass;
    private String keyword;
    private String functional;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(String salesVolume) {
        this.salesVolume = salesVolume;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getShoppingCount() {
        return shoppingCount;
    }

    public void setShoppingCount(String shoppingCount) {
        this.shoppingCount = shoppingCount;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getDefaultPhoto() {
        return defaultPhoto;
    }

    public void setDefaultPhoto(int defaultPhoto) {
        this.defaultPhoto = defaultPhoto;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public List<GoodsClass> getGoodsClass() {
        return goodsClass;
    }

    public void setGoodsClass(List<GoodsClass> goodsClass) {
        this.goodsClass = goodsClass;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getFunctional() {
        return functional;
    }

    public void setFunctional(String functional) {
        this.functional = functional;
    }

    public String getPlatformGoodsCode() {
        return platformGoodsCode;
    }

    public void setPlatformGoodsCode(String platformGoodsCode) {
        this.platformGoodsCode = platformGoodsCode;
    }

    public String getBWCode() {
        return BWCode;
    }

    public void setBWCode(String BWCode) {
        this.BWCode = BWCode;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public boolean isSelection() {
        return isSelection;
    }

    public void setSelection(boolean selection) {
        isSelection = selection;
    }

    /**
     * Returns null for text that TextUtils.notEmpty rejects, for text that is not a JSON array, or
     * when an element is not an object; otherwise it returns a list of the beans
     * OrderGoodsBeanJson could build, empty for "[]".
     */
    @Nullable
    public static List<GoodsBean> OrderGoodsBeanListJson(String json) {
        List<GoodsBean> list = null;
        if (!TextUtils.notEmpty(json)) {
            list = null;
        } else {
            try {
                JSONArray ja = new JSONArray(json);
                list = new ArrayList<>();
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.getJSONObject(i);
                    // A null bean from a failed element is dropped, so the list can be shorter
                    // than the array.
                    GoodsBean gb = OrderGoodsBeanJson(jo);
                    if (gb != null) {
                        list.add(gb);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Any JSONException discards the list built so far, so callers get null rather
                // than a partial list.
                list = null;
            }
        }
        return list;
    }
    /**
     * Maps order keys: goodsId to id, goodsAmount to shoppingCount, goodsPic to photo, goodsName
     * to name, and the others to their like-named fields. For example,
     * {"goodsId":7,"price":"3.50"} gives id "7" because Android's getString coerces the number,
     * price "3.50", and status still "1".
     */
    public static GoodsBean OrderGoodsBeanJson(JSONObject jo) {
        GoodsBean bean = null;
        if (jo == null) {
            bean = null;
        } else {
            try {
                bean = new GoodsBean();
                // isNull is true both for a missing key and for an explicit JSON null, so either
                // case leaves the field at its default instead of storing the text "null".
                if (!jo.isNull("goodsId")) {
                    bean.setId(jo.getString("goodsId"));
                }
                if (!jo.isNull("price")) {
                    bean.setPrice(jo.getString("price"));
                }
                if (!jo.isNull("goodsAmount")) {
                    bean.setShoppingCount(jo.getString("goodsAmount"));
                }
                if (!jo.isNull("goodsPic")) {
                    bean.setPhoto(jo.getString("goodsPic"));
                }
                if (!jo.isNull("manufacturing_enterprise")) {
                    bean.setManufacturer(jo.getString("manufacturing_enterprise"));
                }
                if (!jo.isNull("goods_standard")) {
                    bean.setStandard(jo.getString("goods_standard"));
                }
                if (!jo.isNull("goodsName")) {
                    bean.setName(jo.getString("goodsName"));
                }
                if (!jo.isNull("goods_status")) {
                    bean.setStatus(jo.getString("goods_status"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Clearing bean makes the caller see a failure rather than a half-filled object.
                bean = null;
            }
        }
        return bean;
    }

    /**
     * Same null and failure rules as OrderGoodsBeanListJson, but each element is filled inline
     * from the goods-management keys: goodid, goods_name, stock, saleMount to salesVolume, and
     * picture to photo. A single element that is not an object nulls the whole result.
     */
    public static List<GoodsBean> GoodsManageBeanListJson(String json) {
        List<GoodsBean> list = null;
        if (!TextUtils.notEmpty(json)) {
            list = null;
        } else {
            try {
                JSONArray ja = new JSONArray(json);

                list = new ArrayList<>();
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.getJSONObject(i);
                    GoodsBean gb = new GoodsBean();
                    if (!jo.isNull("goodid")) {
                        gb.setId(jo.getString("goodid"));
                    }
                    if (!jo.isNull("goods_name")) {
                        gb.setName(jo.getString("goods_name"));
                    }
                    if (!jo.isNull("price")) {
                        gb.setPrice(jo.getString("price"));
                    }
                    if (!jo.isNull("stock")) {
                        gb.setStock(jo.getString("stock"));
                    }
                    if (!jo.isNull("saleMount")) {
                        gb.setSalesVolume(jo.getString("saleMount"));
                    }
                    if (!jo.isNull("picture")) {
                        gb.setPhoto(jo.getString("picture"));
                    }
                    if (!jo.isNull("goods_standard")) {
                        gb.setStandard(jo.getString("goods_standard"));
                    }
                    if (!jo.isNull("goods_status")) {
                        gb.setStatus(jo.getString("goods_status"));
                    }
                    if (gb != null) {
                        list.add(gb);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                list = null;
            }
        }
        return list;
    }
    /**
     * Builds the full goods detail from one object and covers more keys than the list parsers; the
     * id key here is goodsid, where OrderGoodsBeanJson reads goodsId. Returns null for a null
     * object or on any JSONException.
     */
    public static GoodsBean GoodsBeanJson(JSONObject jo) {
        GoodsBean bean = null;
        if (jo == null) {
            bean = null;
        } else {
            try {
                bean = new GoodsBean();
                if (!jo.isNull("goodsid")) {
                    bean.setId(jo.getString("goodsid"));
                }
                if (!jo.isNull("price")) {
                    bean.setPrice(jo.getString("price"));
                }
                if (!jo.isNull("saleMount")) {
                    bean.setSalesVolume(jo.getString("saleMount"));
                }
                // pictures must be a JSON array: any other value throws, and the catch below drops
                // the whole bean. Each entry is taken as a string in array order.
                if (!jo.isNull("pictures")) {
                    JSONArray ja = jo.getJSONArray("pictures");
                    List<String> ps = new ArrayList<>();
                    for (int i = 0; i < ja.length(); i++) {
                        ps.add(ja.getString(i));
                    }
                    bean.setPhotos(ps);
                }
                if (!jo.isNull("platform_goods_code")) {
                    bean.setPlatformGoodsCode(jo.getString("platform_goods_code"));
                }
                if (!jo.isNull("product_id")) {
                    bean.setProductId(jo.getString("product_id"));
                }
                if (!jo.isNull("stock")) {
                    bean.setStock(jo.getString("stock"));
                }
                if (!jo.isNull("androidclassification")) {
                    JSONArray ja = jo.getJSONArray("androidclassification");
                    List<GoodsClass> goodsClassLit = new ArrayList<>();
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jogc = ja.getJSONObject(i);
                        // An entry missing either classificationid or classification_name is
                        // skipped, so [{"classificationid":3}] yields an empty category list
                        // rather than one entry with a null name.
                        if (!jogc.isNull("classificationid") && !jogc.isNull("classification_name")) {
                            GoodsClass gc = new GoodsClass();
                            gc.name = jogc.getString("classification_name");
                            gc.id = jogc.getString("classificationid");
                            goodsClassLit.add(gc);
                        }
                    }
                    bean.setGoodsClass(goodsClassLit);
                }
                if (!jo.isNull("m_product_code")) {
                    bean.setProductCode(jo.getString("m_product_code"));
                }
                if (!jo.isNull("p_bw_code")) {
                    bean.setBWCode(jo.getString("p_bw_code"));
                }
                if (!jo.isNull("goods_standard")) {
                    bean.setStandard(jo.getString("goods_standard"));
                }
                if (!jo.isNull("goods_status")) {
                    bean.setStatus(jo.getString("goods_status"));
                }
                if (!jo.isNull("goodsName")) {
                    bean.setName(jo.getString("goodsName"));
                }
                if (!jo.isNull("search_keyword")) {
                    bean.setKeyword(jo.getString("search_keyword"));
                }
                if (!jo.isNull("functional")) {
                    bean.setFunctional(jo.getString("functional"));
                }
                if (!jo.isNull("saleHeat")) {
                    bean.setHot(jo.getString("saleHeat"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                bean = null;
            }
        }
        return bean;
    }

    /**
     * The parsers here fill only name and id, leaving level at 1 and the other fields at null or
     * false.
     */
    public static class GoodsClass {
        public String name;
        public String id;
        public int level = 1;
        public GoodsClass personGoodsClass;
        public boolean isSelection;

        public List<GoodsClass> subClassList;
        /**
         * Parses a flat category array with its own keys, classifictionId for id and
         * classificationName for name. Unlike GoodsBeanJson, entries lacking those keys are still
         * added with null fields, so [{}] gives one empty GoodsClass. Null input and JSON errors
         * follow the same rules as the goods list parsers.
         */
        public static List<GoodsClass> GoodsClassListJson(String str) {
            List<GoodsClass> list = null;
            if (!TextUtils.notEmpty(str)) {
                list = null;
            } else {
                try {
                    JSONArray ja = new JSONArray(str);
                    list = new ArrayList<>();
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);
                        GoodsClass gc = new GoodsClass();
                        if (!jo.isNull("classifictionId")) {
                            gc.id = jo.getString("classifictionId");
                        }
                        if (!jo.isNull("classificationName")) {
                            gc.name = jo.getString("classificationName");
                        }
                        list.add(gc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    list = null;
                }
            }
            return list;
        }
    }
}
