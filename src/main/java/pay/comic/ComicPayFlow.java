/*
 * Takes the comic shopping page response and, for the product whose charge range matches
 * chargeRanges, tries to pay automatically instead of showing the purchase page. It finds matching
 * products in the modules JSON. If a product carries a ticket code, it exchanges the ticket;
 * otherwise, if the product's pay action is "PAY", it creates an order and queries its pay state
 * two seconds later. Success dispatches an action through the shared PayActionManager runtime.
 * Each failure callback, an empty response, and a response without a handled matching product fall
 * back to ComicPayView.loadComicPage.
 */
package pay.comic;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.android.paysdk.payManager.entity.ComicParamsEntity;
import com.youku.android.paysdk.payManager.entity.PayActionEntity;
import com.youku.android.paysdk.payManager.trad.entity.MtopAlidmeVserveTicketExchangeRequest;
import com.youku.android.paysdk.payManager.trad.entity.MtopAlidmeVserveTicketExchangeResponse;
import com.youku.android.paysdk.payManager.trad.entity.MtopAlidmeXtopTradeOrderCreateRequest;
import com.youku.android.paysdk.payManager.trad.entity.MtopAlidmeXtopTradeOrderDetailRequest;
import com.youku.android.paysdk.payManager.trad.entity.OrderCreateRequest;
import com.youku.android.paysdk.payManager.trad.entity.OrderCreateResponse;
import com.youku.android.paysdk.payManager.trad.entity.Product;
import com.youku.android.paysdk.payManager.trad.entity.TradeOrderDetailRequestReq;
import com.youku.android.paysdk.payManager.trad.entity.TradeOrderDetailResponse;
import com.youku.android.paysdk.payManager.trad.entity.TradeOrderResponse;
import com.youku.android.paysdk.payManager.trad.entity.VserveTicketExchangeReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.pay.trade.PayActionManager;
import mtopsdk.mtop.domain.MethodEnum;
import vip.http.api.ApiResponse;
import vip.http.api.VipApiClient;

/**
 * 漫画支付流
 */
public class ComicPayFlow implements VipApiClient.ApiListener<String> {

    /**
     * The view receives the delayed and posted success runnables and is handed to loadComicPage in
     * every fallback.
     */
    public final ComicPayView view;
    /**
     * Compared with each product's item_charge_ranges to pick the product to pay for. It must be
     * non-null, because equals is called on it.
     */
    public final String chargeRanges;
    /**
     * Supplies the book id and segment id sent in the ticket exchange request.
     */
    public final ComicParamsEntity params;
    /**
     * Not used here except to pass unchanged to loadComicPage, where it ends up in the page URL.
     */
    public final String extra;

    public ComicPayFlow(ComicPayView view, String chargeRanges, ComicParamsEntity params, String extra) {
        this.view = view;
        this.chargeRanges = chargeRanges;
        this.params = params;
        this.extra = extra;
    }

    @Override
    public void onSuccess(ApiResponse<String> apiResponse) {

        // A null response or an empty body skips the whole walk and loads the comic page in the
        // else branch.
        if (apiResponse != null && !TextUtils.isEmpty(apiResponse.data)) {

            // These flags record whether the shopping module, the shopping component struct, and a
            // handled matching product were found. Any flag still false after the loops sends the
            // user to the comic page.
            boolean bml = false;
            boolean bsrt = false;
            boolean bpro = false;
            // The body is reparsed on each access. The walk expects a top-level modules array
            // whose entries are JSON objects with a key field.
            for (int i = 0; i < JSON.parseObject(apiResponse.data).getJSONArray("modules").size(); i++) {

                String key = ((JSONObject) JSON.parseObject(apiResponse.data).getJSONArray("modules").get(i)).getString("key");

                if (!TextUtils.isEmpty(key) && key.equals("comicShoppingModule")) {

                    JSONArray structs = ((JSONObject) JSON.parseObject(apiResponse.data).getJSONArray("modules").get(i)).getJSONArray("structs");
                    for (int sj = 0; sj < structs.size(); sj++) {

                        String structskey = ((JSONObject) structs.get(sj)).getString("key");

                        if (!TextUtils.isEmpty(structskey) && structskey.equals("comicShoppingComponent")) {

                            // Products sit in the bizData object of the matching struct, and each
                            // entry wraps a product object plus payments and quantity.
                            JSONArray products = ((JSONObject) ((JSONObject) structs.get(sj)).get("bizData")).getJSONArray("products");
                            for (int k = 0; k < products.size(); k++) {

                                // The charge range is read from
                                // product.attributes.attrMap.item_charge_ranges. The same string
                                // is later sent as the order's segments attribute.
                                String attrMap = ((JSONObject) ((JSONObject) ((JSONObject) ((JSONObject) products.get(k)).get("product")).get("attributes")).get("attrMap")).getString("item_charge_ranges");

                                // Only products whose charge range equals the requested one are
                                // handled. If several products match, each one starts its own
                                // exchange or order request.
                                if (chargeRanges.equals(attrMap)) {

                                    String useTicket = "";

                                    JSONObject product = (JSONObject) products.get(k);

                                    // product_pay_action falls back to an empty string when any
                                    // object on its path is missing, and an empty string is then
                                    // treated as not "PAY".
                                    String product_pay_action = product != null && (JSONObject) ((JSONObject) products.get(k)).get("product") != null && (JSONObject) ((JSONObject) ((JSONObject) products.get(k)).get("product")).get("attributes") != null && (JSONObject) ((JSONObject) ((JSONObject) ((JSONObject) products.get(k)).get("product")).get("attributes")).get("attrMap") != null ?
                                            ((JSONObject) ((JSONObject) ((JSONObject) ((JSONObject) products.get(k)).get("product")).get("attributes")).get("attrMap")).getString("product_pay_action") : "";

                                    // The ticket code is read only when the whole
                                    // payments.ticket.attributes chain exists. Otherwise useTicket
                                    // stays empty and the order path is taken.
                                    if (((JSONObject) products.get(k)) != null && (((JSONObject) ((JSONObject) products.get(k)).get("payments"))) != null && ((((JSONObject) ((JSONObject) products.get(k)).get("payments"))).get("ticket")) != null && (((JSONObject) (((JSONObject) ((JSONObject) products.get(k)).get("payments"))).get("ticket"))).get("attributes") != null) {
                                        useTicket = ((JSONObject) ((JSONObject) ((JSONObject) ((JSONObject) products.get(k)).get("payments")).get("ticket")).get("attributes")).getString("useTicket");
                                    }

                                    // A non-empty ticket code takes priority over the pay action,
                                    // so such a product is exchanged with the ticket and no order
                                    // is created for it.
                                    if (useTicket != null && !useTicket.isEmpty()) {
                                        MtopAlidmeVserveTicketExchangeRequest exchangeRequest = new MtopAlidmeVserveTicketExchangeRequest();

                                        VserveTicketExchangeReq vserveTicketExchangeReq = new VserveTicketExchangeReq();
                                        vserveTicketExchangeReq.setChannel("android@yk");//平台
                                        vserveTicketExchangeReq.setCode(useTicket);
                                        vserveTicketExchangeReq.setShowId(params.getBookId());//书
                                        vserveTicketExchangeReq.setSubShowId(params.getSegmentId());            //集

                                        VserveTicketExchangeReq.TicketExchangeMap ticketExchangeMap = new VserveTicketExchangeReq.TicketExchangeMap();
                                        // comic_auto_charge "1" goes both into the ticket exchange
                                        // map here and into the order attributes on the other
                                        // path.
                                        ticketExchangeMap.setComic_auto_charge("1");
                                        vserveTicketExchangeReq.setTicketExchangeMap(ticketExchangeMap);

                                        exchangeRequest.setReq(vserveTicketExchangeReq);

                                        // The exchange is sent as a POST through the shared
                                        // client's requestWithUmid.
                                        VipApiClient.ClientHolder.instance.requestWithUmid(exchangeRequest, MethodEnum.POST, MtopAlidmeVserveTicketExchangeResponse.class, new VipApiClient.ApiListener<MtopAlidmeVserveTicketExchangeResponse>() {

                                            @Override
                                            public void onSuccess(ApiResponse<MtopAlidmeVserveTicketExchangeResponse> apiResponse) {
                                                // On success, the code waits 2000 ms on the view's
                                                // handler and then dispatches the ticket success
                                                // action. The exchange response body is not
                                                // inspected.
                                                view.postDelayed(new Runnable() {
                                                    public void run() {
                                                        PayActionEntity payActionEntity = new PayActionEntity();
                                                        payActionEntity.setActionType("PAY_COMIC_TICKET_AUTO_SUCCESS");
                                                        PayActionManager.PayControllerHolder.PayRuntimeInstance.dispatchAction(payActionEntity);
                                                    }
                                                }, 2000);

                                            }

                                            @Override
                                            public void onFailure(ApiResponse<MtopAlidmeVserveTicketExchangeResponse> apiResponse) {
                                                // If the exchange fails, the comic page is shown so
                                                // the user can buy manually.
                                                ComicPayView.loadComicPage(view, extra);
                                            }
                                        });

                                    } else {

                                        // A product with no ticket whose action is anything but
                                        // "PAY" is skipped by continue, so it never sets bpro.
                                        if (!"PAY".equals(product_pay_action)) {

                                            continue;

                                        } else {

                                            // Order input comes from product.id, the entry's
                                            // quantity and product.sku.id. quantity must parse as
                                            // a decimal int, or parseInt throws.
                                            String id = ((JSONObject) ((JSONObject) products.get(k)).get("product")).getString("id");
                                            String quantity = ((JSONObject) products.get(k)).getString("quantity");
                                            String skuId = ((JSONObject) ((JSONObject) ((JSONObject) products.get(k)).get("product")).get("sku")).getString("id");

                                            OrderCreateRequest orderReq = new OrderCreateRequest();
                                            // Fixed order settings: the activity code, channel,
                                            // pay channel, tags and biz are constants sent
                                            // unchanged.
                                            orderReq.setActivityCode("buy_cartoon");
                                            orderReq.setChannel("android@yk");
                                            orderReq.setPayChannel("804");
                                            orderReq.setTags("Coin");
                                            orderReq.setBiz("biz");
                                            JSONObject jsonObject = new JSONObject();
                                            // Attributes travel as a JSON string. For example,
                                            // item_charge_ranges "1-3" yields an object with
                                            // segments "1-3" and comic_auto_charge "1".
                                            jsonObject.put("segments", attrMap);
                                            jsonObject.put("comic_auto_charge", "1");

                                            orderReq.setAttributes(JSONObject.toJSONString(jsonObject));

                                            Product product1 = new Product();
                                            product1.setProductId(id);
                                            product1.setSkuId(skuId);
                                            product1.setQuantity(Integer.parseInt(quantity));
                                            // Each order carries a single product with cycle buy
                                            // type "0".
                                            product1.setCycleBuyType("0");
                                            List<Product> products2 = new ArrayList<Product>();
                                            products2.add(product1);
                                            orderReq.setProducts(products2);

                                            final MtopAlidmeXtopTradeOrderCreateRequest orderCreateRequest = new MtopAlidmeXtopTradeOrderCreateRequest();
                                            orderCreateRequest.setReq(orderReq);

                                            VipApiClient.ClientHolder.instance.requestWithUmid(orderCreateRequest, MethodEnum.POST, OrderCreateResponse.class, new VipApiClient.ApiListener<OrderCreateResponse>() {
                                                @Override
                                                public void onSuccess(final ApiResponse<OrderCreateResponse> apiResponse) {

                                                    // Creating the order does not check payment at once.
                                                    // A one-shot Timer runs the detail query 2000 ms
                                                    // later on the Timer's own thread. For example, an
                                                    // order created at t is queried at t + 2000 ms.
                                                    final Timer timer = new Timer();
                                                    TimerTask task = new TimerTask() {
                                                        public void run() {
                                                            // Cancelling from inside the running task lets this
                                                            // run finish and then ends the Timer's thread, so
                                                            // each order leaves no timer thread behind.
                                                            timer.cancel();

                                                            MtopAlidmeXtopTradeOrderDetailRequest mtopAlidmeXtopTradeOrderCreateRequest = new MtopAlidmeXtopTradeOrderDetailRequest();
                                                            TradeOrderDetailRequestReq tradeOrderDetailRequestReq = new TradeOrderDetailRequestReq();
                                                            List<String> ids = new ArrayList<String>();
                                                            // If the create response carries no data, the query
                                                            // is still sent, with an empty order id list.
                                                            if (apiResponse != null && apiResponse.data != null) {
                                                                ids.add(apiResponse.data.getOrderId());
                                                            }
                                                            tradeOrderDetailRequestReq.setOrderIds(ids);
                                                            mtopAlidmeXtopTradeOrderCreateRequest.setReq(tradeOrderDetailRequestReq);

                                                            VipApiClient.ClientHolder.instance.requestWithUmid(mtopAlidmeXtopTradeOrderCreateRequest, MethodEnum.POST, TradeOrderResponse.class, new VipApiClient.ApiListener<TradeOrderResponse>() {
                                                                @Override
                                                                public void onSuccess(ApiResponse<TradeOrderResponse> apiResponse) {

                                                                    if (apiResponse != null && apiResponse.data != null && apiResponse.data.getResult() != null) {

                                                                        List<TradeOrderDetailResponse> tradeOrderDetailResponseList = apiResponse.data.getResult();
                                                                        // Only the first entry in the detail result is
                                                                        // examined.
                                                                        if (tradeOrderDetailResponseList.size() > 0 && tradeOrderDetailResponseList.get(0) != null) {

                                                                            TradeOrderDetailResponse.PayOrderBean payOrder = tradeOrderDetailResponseList.get(0).getPayOrder();
                                                                            // Only pay state "3" leads to the success action,
                                                                            // which is posted to the view's thread. The return
                                                                            // keeps the fallback below from also loading the
                                                                            // page.
                                                                            if (payOrder != null && (!TextUtils.isEmpty(payOrder.getPayState()) && payOrder.getPayState().equals("3"))) {
                                                                                view.post(new Runnable() {
                                                                                    public void run() {
                                                                                        PayActionEntity payActionEntity = new PayActionEntity();
                                                                                        payActionEntity.setActionType("PAY_COMIC_AUTO_SUCCESS");
                                                                                        PayActionManager.PayControllerHolder.PayRuntimeInstance.dispatchAction(payActionEntity);
                                                                                    }
                                                                                });
                                                                                return;
                                                                            }
                                                                        }
                                                                    }

                                                                    // Any other outcome falls through to the comic page:
                                                                    // a missing result, an empty list, no pay order, or
                                                                    // another pay state.
                                                                    ComicPayView.loadComicPage(view, extra);

                                                                }

                                                                @Override
                                                                public void onFailure(ApiResponse<TradeOrderResponse> apiResponse) {

                                                                    // A failed query shows the page and also dispatches
                                                                    // the failure action with the serialized response.
                                                                    // Errors while building that action are caught, so
                                                                    // the page load already posted still happens.
                                                                    ComicPayView.loadComicPage(view, extra);

                                                                    try {
                                                                        PayActionEntity newParams = new PayActionEntity();
                                                                        newParams.setActionType("PAY_COMIC_AUTO_FAILUE");
                                                                        newParams.setJsonExtr(JSONObject.toJSONString(apiResponse));
                                                                        PayActionManager.PayControllerHolder.PayRuntimeInstance.dispatchAction(newParams);
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }

                                                                }
                                                            });

                                                        }
                                                    };

                                                    // The detail query is scheduled once and is not
                                                    // retried.
                                                    timer.schedule(task, 2000);// 2秒后查询订单状态
                                                }

                                                @Override
                                                public void onFailure(ApiResponse<OrderCreateResponse> apiResponse) {

                                                    // If order creation fails, no query is scheduled and
                                                    // only the comic page is shown.
                                                    ComicPayView.loadComicPage(view, extra);

                                                }
                                            });

                                        }


                                    }

                                    // Set only for matching products that reached the ticket or
                                    // order path.
                                    bpro = true;
                                }
                            }

                            // Set as soon as a shopping component struct is seen, even if none of
                            // its products match.
                            bsrt = true;
                        }
                    }

                    // Set once a shopping module is seen, whatever its structs contain.
                    bml = true;
                }
            }

            // For example, if the module and struct are found but no charge range matches, bpro
            // stays false and the page loads. With all three flags true, the outcome is left to
            // the payment callbacks.
            if (!bml || !bsrt || !bpro) {
                ComicPayView.loadComicPage(view, extra);
            }

        } else {
            ComicPayView.loadComicPage(view, extra);
        }

    }

    @Override
    public void onFailure(ApiResponse<String> apiResponse) {

        // If the initial shopping request fails, the code goes straight to the comic page.
        ComicPayView.loadComicPage(view, extra);

    }

}
