/*
 * Covers the member's pharmacy orders, using orders placed straight through the app's API client
 * so that the screens show server state. One test cancels and reorders a whole order. Another has
 * the backend mark an order delivered and checks that it can no longer be cancelled. Others cover
 * cancelling and reordering a single item, the tracking timeline, and the empty tabs of a new
 * member. Two adapter tests bind one recycled row to several items and check that its buttons act
 * on, and its look matches, the item bound last.
 */
package com.pelriria.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.pelriria.AppScreens;
import com.pelriria.Common.Preferences;
import com.pelriria.R;
import com.pelriria.adapter.MedicineOrderedAdapter;
import com.pelriria.adapter.PendingOrderAdapter;
import com.pelriria.model.MedicineOrderedModel;
import com.pelriria.model.PendingOrderModel;
import com.pelriria.retrofit.API_Config;
import com.pelriria.retrofit.ApiService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/** C1 my orders, C2 order detail, C3 tracking: orders placed in setup through the app's API client. */
public class PharmacyOrdersTest extends AppScreens {

    @Test
    public void cancelsAPendingOrderAndOrdersItAgain() throws Exception {
        NewHomeScreenActivity home = member();
        // Placing the order through the API avoids driving the cart screens and returns the order
        // id to look for.
        String orderId = placeOrder("101", "102");
        OrderSummaryActivity orders = myOrders(home);
        waitUntil("the pending order", () -> shown(orders).contains("Order No. " + orderId + "\nRs.49.87\nOrdered On: "));
        assertTrue(shown(orders).contains("\nTentative Delivery: "));
        click(orders, R.id.txt_orderCancel);
        // answerYes confirms the AlertDialog raised by the cancel tap.
        answerYes();
        waitForToast("Your order has been cancelled successfully.");
        // After a successful cancel, a new OrderSummaryActivity is started, and the rest of the
        // test works on that instance.
        OrderSummaryActivity again = follow(orders, OrderSummaryActivity.class);
        click(again, R.id.txt_canceled);
        waitUntil("the cancelled order", () -> shown(again).contains("Order No. " + orderId));
        click(again, R.id.txt_reorder);
        answerYes();
        waitForToast("Your order has been placed again successfully.");
        // Once the order is placed again, the cancelled tab has nothing left and shows its
        // no-record view.
        waitUntil("no cancelled order left", () -> visible(again, R.id.txt_norecord));
        click(again, R.id.txt_pending);
        waitUntil("the order pending again", () -> shown(again).contains("Order No. " + orderId));
    }

    @Test
    public void deliveredOrderIsNotCancelledAndOpensItsItems() throws Exception {
        NewHomeScreenActivity home = member();
        String orderId = placeOrder("101");
        OrderSummaryActivity orders = myOrders(home);
        waitUntil("the pending order", () -> shown(orders).contains("Order No. " + orderId));
        // The order is marked delivered on the server without refreshing the screen. The row still
        // offers Cancel, so the tap reaches the server and gets its refusal.
        assertTrue(backend.deliver(orderId));
        click(orders, R.id.txt_orderCancel);
        answerYes();
        waitForToast("Only a pending order can be cancelled.");
        click(orders, R.id.txt_delivered);
        // Rs.19.00 is the unit cost of 20.00 less the 1.00 discount for one item, matching the
        // item line checked below.
        waitUntil("the delivered order", () -> shown(orders).contains("Order No. " + orderId + "\nRs.19.00\nOrdered On: "));
        click(orders, R.id.txt_orderSummaryDetail);
        DeliveryDetailActivity detail = follow(orders, DeliveryDetailActivity.class);
        waitUntil("the delivered item", () -> shown(detail).contains("Paracetamol 500mg Tablet\nQty: 1\nUnit cost: Rs.20.00\nDiscount: Rs.1.00\nSubTotal: Rs.19.00"));
        assertFalse(shown(detail).contains("Cancel"));
        // A positive height shows the item list was sized to its content rather than left at zero.
        assertTrue(detail.findViewById(R.id.lst_detail).getLayoutParams().height > 0);
    }

    @Test
    public void recycledOrderRowActsOnTheOrderItShows() {
        // A bare Activity hosts the adapter, so rows can be bound without any order screen or
        // server.
        Activity screen = launch(Activity.class);
        ArrayList<PendingOrderModel> orders = new ArrayList<>();
        for (String status : new String[] {"Pending", "Successful", "Approved"}) {
            PendingOrderModel order = new PendingOrderModel();
            // The ids come from the list size, giving "1", "2" and "3" in order.
            order.setPen_orderID(String.valueOf(orders.size() + 1));
            order.setPen_status(status);
            orders.add(order);
        }
        PendingOrderAdapter adapter = new PendingOrderAdapter(screen, orders);
        // One View is made for position 0 and then rebound to 1 and 2, so it last shows order "3".
        // Its cancel must remove that order, not the first one.
        View row = adapter.getView(0, null, null);
        adapter.getView(1, row, null);
        adapter.getView(2, row, null);
        row.findViewById(R.id.txt_orderCancel).performClick();
        answerYes();
        waitUntil("a row removed", () -> orders.size() == 2);
        // With order "3" gone, ids "1" and "2" remain, so index 1 holds "2". Rebinding the row to
        // it must send "2" to tracking.
        assertEquals("2", orders.get(1).getPen_orderID());
        adapter.getView(1, row, null);
        row.findViewById(R.id.btn_track).performClick();
        Intent track = shadowOf(screen).getNextStartedActivity();
        assertEquals(TrackOrderActivity.class.getName(), track.getComponent().getClassName());
        assertEquals("2", track.getStringExtra("order_id"));
    }

    @Test
    public void recycledItemRowDropsTheCancelledLook() {
        ArrayList<MedicineOrderedModel> items = new ArrayList<>();
        for (String name : new String[] {"Paracetamol 500mg Tablet", "Cetirizine 10mg Tablet"}) {
            MedicineOrderedModel item = new MedicineOrderedModel();
            item.setName(name);
            items.add(item);
        }
        MedicineOrderedAdapter adapter = new MedicineOrderedAdapter(launch(Activity.class), items);
        View row = adapter.getView(0, null, null);
        // The row cancels item 0 and is then rebound to item 1. That item must show no reorder
        // button and no strike-through carried over.
        row.findViewById(R.id.cancel_item).performClick();
        answerYes();
        waitUntil("the item cancelled", () -> row.findViewById(R.id.reorder_item).getVisibility() == View.VISIBLE);
        adapter.getView(1, row, null);
        assertEquals(View.GONE, row.findViewById(R.id.reorder_item).getVisibility());
        // Masking the paint flags with STRIKE_THRU_TEXT_FLAG gives 0 only when strike-through is
        // off.
        assertEquals(0, ((TextView) row.findViewById(R.id.medicineName)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Test
    public void newMemberHasNoOrders() throws Exception {
        // The delivered tab uses its own no_record view, while the pending and cancelled tabs
        // share txt_norecord.
        OrderSummaryActivity orders = myOrders(member());
        waitUntil("no pending order", () -> visible(orders, R.id.txt_norecord));
        click(orders, R.id.txt_delivered);
        waitUntil("no delivered order", () -> visible(orders, R.id.no_record));
        click(orders, R.id.txt_canceled);
        waitUntil("no cancelled order", () -> visible(orders, R.id.txt_norecord));
    }

    @Test
    public void orderDetailCancelsAnItemAndOrdersItAgain() throws Exception {
        NewHomeScreenActivity home = member();
        String orderId = placeOrder("101", "102");
        OrderDetailActivity detail = orderDetail(home, orderId);
        waitUntil("the first item", () -> shown(detail).contains("Paracetamol 500mg Tablet"));
        assertEquals(orderId, text(detail, R.id.txt_orderNumber));
        click(detail, R.id.ll_showDetail);
        // The address line is checked only after ll_showDetail has been tapped to reveal it.
        assertEquals("Asha Verma,9000000001,\n12 Park Road, Lucknow, Uttar Pradesh-226001.", text(detail, R.id.address));

        click(detail, R.id.cancel_item);
        answerYes();
        waitForToast("Item cancelled successfully.");
        waitUntil("the item cancelled", () -> visible(detail, R.id.reorder_item));
        click(detail, R.id.reorder_item);
        answerYes();
        waitForToast("Item ordered again successfully.");
        waitUntil("the item ordered again", () -> visible(detail, R.id.cancel_item));

        click(detail, R.id.medicine);
        MedicineDetailActivity product = follow(detail, MedicineDetailActivity.class);
        waitUntil("the product's detail", () -> shown(product).contains("Medisure Labs"));
    }

    @Test
    public void tracksTheStepsOfAnOrder() throws Exception {
        NewHomeScreenActivity home = member();
        String orderId = placeOrder("101");
        // The "ID" preference holds the member id that the API calls take as their first argument.
        String id = new Preferences(RuntimeEnvironment.getApplication()).get("ID");
        // Cancelling and reordering through the API before opening the screen gives the timeline
        // three steps: placed, cancelled and placed again.
        API_Config.getApiClient_ByPost().CancelOrder(id, orderId).execute();
        API_Config.getApiClient_ByPost().ReOrderCancelOrder(id, orderId).execute();
        OrderSummaryActivity orders = myOrders(home);
        waitUntil("the pending order", () -> shown(orders).contains("Order No. " + orderId));
        click(orders, R.id.btn_track);
        TrackOrderActivity track = follow(orders, TrackOrderActivity.class);
        // (?s) lets the trailing .* span line breaks. The pattern expects the order id, a dd MMM
        // yyyy date, then each step followed by its time.
        waitUntil("the steps", () -> shown(track).matches("(?s)" + orderId + "\n\\d\\d \\w{3} \\d{4}\n"
                + "Order Placed\n[^\n]+ [AP]M\nOrder Cancelled\n[^\n]+\nOrder Placed Again\n.*"));
    }

    private static OrderSummaryActivity myOrders(NewHomeScreenActivity home) {
        click(home, R.id.rl_myOrders);
        return follow(home, OrderSummaryActivity.class);
    }

    private static OrderDetailActivity orderDetail(NewHomeScreenActivity home, String orderId) {
        OrderSummaryActivity orders = myOrders(home);
        // The order must appear in the pending list before its detail link is tapped, or the tap
        // could land on an empty list.
        waitUntil("the pending order", () -> shown(orders).contains("Order No. " + orderId));
        click(orders, R.id.txt_orderSummaryDetail);
        return follow(orders, OrderDetailActivity.class);
    }

    private static void answerYes() {
        // The positive button of the latest AlertDialog is the Yes of whatever confirmation the
        // previous tap raised.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** One of each product in the cart, an address, then PlaceOrder, as the logged-in member. */
    private static String placeOrder(String... productIds) throws Exception {
        // Each product is added to the cart with quantity "1" for the member. An address is saved,
        // and the first entry of GetCustomerAddress supplies the address id. This relies on the
        // member having just that one address. The order_Id field of the PlaceOrder reply is
        // returned.
        String id = new Preferences(RuntimeEnvironment.getApplication()).get("ID");
        ApiService api = API_Config.getApiClient_ByPost();
        for (String productId : productIds) {
            api.SetCartItem(id, productId, "1").execute();
        }
        api.SetUpdateCustomerAddress("0", id, "Asha Verma", "9000000001", "", "Uttar Pradesh", "Lucknow",
                "226001", "12 Park Road", "").execute();
        String addressId = new JSONObject(api.GetCustomerAddress(id).execute().body())
                .getJSONArray("data").getJSONObject(0).getString("ID");
        return new JSONObject(api.PlaceOrder(id, addressId).execute().body()).getString("order_Id");
    }
}
