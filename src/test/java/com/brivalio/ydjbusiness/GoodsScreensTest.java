/*
 * Drives the goods screens under Robolectric with a stubbed server: the goods list's tab,
 * category, sort, keyword and paging filters; the edit screen's round trips to its keyword and
 * category pickers, its save and its off-sale request; and picking products to send in a chat. A
 * child screen is tested by building the intent the parent started as its own activity, then
 * handing its result code and intent back to the parent with returns. The after helper clears
 * recorded requests before an action, so the request it returns was caused by that action alone.
 */
package com.brivalio.ydjbusiness;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brivalio.brivalio2c.chat.MedicinalMessage;
import com.brivalio.brivalio2c.person.ChatObjBase;
import com.brivalio.stubs.HttpStandIn;
import com.brivalio.ydjbusiness.activity.ChatActivity;
import com.brivalio.ydjbusiness.activity.CompileGoodsActivity;
import com.brivalio.ydjbusiness.activity.EditActivity;
import com.brivalio.ydjbusiness.activity.GoodsClassificationActivity;
import com.brivalio.ydjbusiness.activity.GoodsManageActivity_new;
import com.brivalio.ydjbusiness.activity.ProductSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.brivalio.ydjbusiness.OrderScreensTest.choose;
import static com.brivalio.ydjbusiness.OrderScreensTest.confirm;
import static com.brivalio.ydjbusiness.OrderScreensTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods screens: the goods list, editing goods with its keyword and category pickers, and picking products for a chat. */
public class GoodsScreensTest extends ScreenTest {
    private static final String GOODS = "goods/queryList";
    /**
     * Two categories, ids 11 and 12; the list's category dialog and the classification picker both
     * load this reply.
     */
    private static final String CLASSES = "{\"success\":true,\"obj\":[{\"classifictionId\":\"11\",\"classificationName\":\"感冒用药\"},"
            + "{\"classifictionId\":\"12\",\"classificationName\":\"抗菌消炎\"}]}";

    private HttpStandIn.Recorded after(Runnable action, String path) {
        // Without clearing, served could return an earlier request for the same path, such as the
        // first page loaded at setup.
        server.clear();
        action.run();
        return served(path);
    }

    /** Feeds what the started screen returned back to the screen that started it. */
    private static void returns(Activity from, Intent started, Activity to) {
        // Hands the child's result code and intent to the parent as if the child had finished and
        // the result had been delivered.
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void goodsFollowTabCategoryKeyAndSortAcrossPagesAndReloadAfterAnEdit() {
        server.reply("merchants/product/queryClass", CLASSES);
        List<String> rows = new ArrayList<>();
        // Twenty rows fill one page, so scrolling to the end asks for page 2; the same reply is
        // served again and the list grows to 40.
        for (int i = 0; i < 20; i++)
            rows.add("{\"goodid\":\"G" + i + "\",\"goods_name\":\"阿莫西林" + i + "\",\"price\":\"12.5\",\"stock\":\"120\","
                    + "\"saleMount\":\"36\",\"picture\":\"\",\"goods_standard\":\"0.25g*24粒\",\"goods_status\":\"1\"}");
        server.reply("merchants/" + GOODS, "{\"success\":true,\"obj\":[" + String.join(",", rows) + "]}");
        GoodsManageActivity_new a = Robolectric.buildActivity(GoodsManageActivity_new.class).setup().get();
        HttpStandIn.Recorded r = served(GOODS);
        // Defaults on first load: status 1, page 1, and storeId 11.
        assertEquals("1", r.params.get("status"));
        assertEquals("11", r.params.get("storeId"));
        assertEquals("1", r.params.get("pageindex"));
        served("product/queryClass");
        assertEquals("阿莫西林0", text(row(a, 0), R.id.name_tv));
        assertEquals("￥12.5", text(row(a, 0), R.id.price_tv));
        assertEquals("库存 120", text(row(a, 0), R.id.stock_tv));
        assertEquals("在售", text(row(a, 0), R.id.status_tv));

        // A tap, as RadioGroup.check would also report the tab left and so send its list too.
        assertEquals("0", after(() -> click(a, R.id.rb3), GOODS).params.get("status"));
        click(a, R.id.class_tv);
        // Choice 2 in the category dialog yields id 12, the second entry of CLASSES, and its name
        // then labels the filter.
        assertEquals("12", after(() -> choose(2), GOODS).params.get("classifictionid"));
        assertEquals("抗菌消炎", text(a, R.id.class_tv));
        click(a, R.id.sort_tv);
        // Choice 1 in the sort dialog sets orderBy to saleMount.
        assertEquals("saleMount", after(() -> choose(1), GOODS).params.get("orderBy"));
        ((EditText) a.findViewById(R.id.search_et)).setText("阿莫");
        assertEquals("阿莫", after(() -> click(a, R.id.search_but), GOODS).params.get("goodskey"));
        r = after(() -> scrollToEnd(a), GOODS);
        assertEquals("2", r.params.get("pageindex"));
        // Page 2 must carry every filter set above: tab status 0, category 12, sort saleMount and
        // key 阿莫.
        assertEquals("0|12|saleMount|阿莫", r.params.get("status") + "|" + r.params.get("classifictionid") + "|"
                + r.params.get("orderBy") + "|" + r.params.get("goodskey"));
        // 20 + 20 = 40, so a further page is appended, not swapped in.
        assertEquals(40, list(a.getWindow().getDecorView()).getAdapter().getCount());

        tap(a, 1);
        Intent edit = started(a, CompileGoodsActivity.class);
        assertEquals("G1", edit.getStringExtra("goodsId"));
        // A RESULT_OK from the edit screen makes the list reload from page 1.
        assertEquals("1", after(() -> shadowOf(a).receiveResult(edit, Activity.RESULT_OK, null), GOODS).params.get("pageindex"));
    }

    @Test
    public void editingGoodsLoadsItTakesNewKeywordsAndCategoriesSavesAndTakesItOffSale() {
        server.reply("merchants/goods/detail", "{\"success\":true,\"obj\":{\"goodsid\":\"5001\",\"goodsName\":\"阿莫西林胶囊\",\"price\":\"12.50\","
                + "\"stock\":\"120\",\"pictures\":[],\"platform_goods_code\":\"PG5001\",\"product_id\":\"9001\",\"m_product_code\":\"P5001\","
                + "\"p_bw_code\":\"690123\",\"goods_standard\":\"0.25g*24粒\",\"goods_status\":\"1\",\"androidclassification\":"
                + "[{\"classificationid\":\"12\",\"classification_name\":\"抗菌消炎\"}],\"search_keyword\":\"消炎\",\"functional\":\"用于感染。\",\"saleHeat\":\"3\"}}");
        server.reply("merchants/product/queryClass", CLASSES);
        server.reply("merchants/sale/modGoodsStoresale", "{\"success\":true,\"msg\":\"保存成功\"}");
        server.reply("merchants/goods/modStatus", "{\"success\":true}");
        CompileGoodsActivity a = Robolectric.buildActivity(CompileGoodsActivity.class,
                new Intent(app, CompileGoodsActivity.class).putExtra("goodsId", "5001")).setup().get();
        assertEquals("5001", served("goods/detail").params.get("goodsid"));
        assertEquals("阿莫西林胶囊", text(a, R.id.name_tv));
        // The stock count is shown with a unit suffix, 120 as "120件".
        assertEquals("120件", text(a, R.id.stock_tv));
        assertEquals("在售", text(a, R.id.status_tv));
        assertEquals("抗菌消炎", text(a, R.id.goods_class_tv));
        assertEquals("3", text(a, R.id.hot_ev));

        click(a, R.id.keyword_ll);
        Intent edit = started(a, EditActivity.class);
        // The keyword editor receives the current keywords as its content.
        assertEquals("消炎", edit.getStringExtra("content"));
        EditActivity e = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        ((EditText) e.findViewById(R.id.content_et)).setText("消炎，退烧");
        clickMenu(e, "保存");
        returns(e, edit, a);
        // Keywords typed with a full-width comma are shown one per line here, and sent joined by
        // an ASCII comma on save, as the check of search_keyword below expects.
        assertEquals("消炎\n退烧", text(a, R.id.keyword_tv));

        click(a, R.id.goods_class_ll);
        Intent pick = started(a, GoodsClassificationActivity.class);
        // The picker receives the ids already chosen, so it can start with them selected.
        assertEquals("12", pick.getStringExtra("ids"));
        GoodsClassificationActivity g = Robolectric.buildActivity(GoodsClassificationActivity.class, pick).setup().get();
        served("product/queryClass");
        // Tapping row 0 adds category 11 to the preselected 12, so both names come back and the
        // save sends "11,12".
        tap(g, 0);
        clickMenu(g, "完成");
        returns(g, pick, a);
        assertEquals("感冒用药\n抗菌消炎", text(a, R.id.goods_class_tv));

        HttpStandIn.Recorded r = after(() -> clickMenu(a, "完成"), "sale/modGoodsStoresale");
        // The save mixes the edited keyword, categories and heat with product_id,
        // platform_goods_code and functional taken unchanged from the loaded detail.
        assertEquals("5001|消炎,退烧|11,12|3|9001|PG5001|用于感染。", r.params.get("goodsid") + "|" + r.params.get("search_keyword")
                + "|" + r.params.get("classification_id") + "|" + r.params.get("saleheat") + "|" + r.params.get("product_id")
                + "|" + r.params.get("platform_goods_code") + "|" + r.params.get("functional"));
        // The toast shows the msg of the save reply.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        click(a, R.id.do_but);
        // With the goods on sale (status 1), the status button and confirm(0) send status 0; the
        // screen then finishes with RESULT_OK, which the list treats as a reason to reload.
        r = after(() -> confirm(0), "goods/modStatus");
        assertEquals("5001|0", r.params.get("goodsId") + "|" + r.params.get("status"));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    /** Editing goods: tapping "完成" before the goods detail loaded sends nothing and does not crash. */
    @Test
    public void tappingDoneBeforeTheGoodsDetailLoadedSendsNothing() {
        // A failed detail reply leaves the screen with no goods loaded.
        server.reply("merchants/goods/detail", "{\"success\":false}");
        CompileGoodsActivity a = Robolectric.buildActivity(CompileGoodsActivity.class,
                new Intent(app, CompileGoodsActivity.class).putExtra("goodsId", "5001")).setup().get();
        served("goods/detail");
        clickMenu(a, "完成");
        // The save path must bail out when no detail is loaded, so nothing reaches the server.
        assertEquals(0, sent("sale/modGoodsStoresale"));
    }

    @Test
    public void productsPickedInTheSearchAreSentToTheChatOneByOne() {
        server.reply("merchants/product/queryList", "{\"success\":true,\"pageIndex\":1,\"obj\":{\"pageIndex\":1,\"nextPage\":false},"
                + "\"dataList\":[{\"mgoods_productId\":\"P1\",\"goods_name\":\"感冒灵\",\"s_functional\":\"解热镇痛\"},"
                + "{\"mgoods_productId\":\"P2\",\"goods_name\":\"板蓝根\"},{\"mgoods_productId\":\"P3\",\"goods_name\":\"维C\"}]}");
        // The buyer's id is passed on to the product search as employeeId.
        ChatObjBase buyer = new ChatObjBase();
        buyer.setId("u7");
        buyer.setName("韩梅梅");
        buyer.setAppUserId("101");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(app, ChatActivity.class).putExtra("ChatObjBase", buyer)).setup().get();
        click(chat, R.id.char_add_yp);
        Intent search = started(chat, ProductSearchActivity.class);
        assertEquals("u7", search.getStringExtra("employeeId"));
        ProductSearchActivity p = Robolectric.buildActivity(ProductSearchActivity.class, search).setup().get();
        served("product/queryList");
        ((EditText) p.findViewById(R.id.search_et)).setText("感冒");
        HttpStandIn.Recorded r = after(() -> click(p, R.id.search_but), "product/queryList");
        // A new search restarts from page 1.
        assertEquals("感冒|1", r.params.get("goodskey") + "|" + r.params.get("pageindex"));
        tap(p, 0);
        // Rows 0 and 2 get checked and row 1 stays unpicked.
        tap(p, 2);
        assertTrue(((CheckBox) row(p, 2).findViewById(R.id.check_cb)).isChecked());
        assertEquals("解热镇痛", text(row(p, 0), R.id.functional_tv));
        clickMenu(p, "发送");
        assertTrue(p.isFinishing());
        returns(p, search, chat);
        List<String> sent = new ArrayList<>();
        // Drains every service the chat started; each picked product is sent as its own start
        // carrying a MedicinalMessage under "mb", in list order.
        for (Intent s; (s = shadowOf(chat).getNextStartedService()) != null; )
            if (s.getSerializableExtra("mb") instanceof MedicinalMessage)
                sent.add(((MedicinalMessage) s.getSerializableExtra("mb")).getName());
        assertEquals("[感冒灵, 维C]", sent.toString());
        // The shared static pick list is expected to be empty once the result is handled, so picks
        // do not carry over into a later search.
        assertTrue(ProductSearchActivity.productBeanList.isEmpty());
    }
}
