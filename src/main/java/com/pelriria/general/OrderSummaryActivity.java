/*
 * Order-history screen with three text labels acting as tabs. Every tap goes through showTab,
 * which recolours the labels and swaps a freshly built fragment into order_container. The back
 * image and the system back both close the activity.
 */
package com.pelriria.general;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.pelriria.R;
import com.pelriria.fragment.CanceledOrderFragment;
import com.pelriria.fragment.DelieverdFragment;
import com.pelriria.fragment.PendingFragment;

/**
 * "My orders": three tabs, each replacing the fragment in order_container. Pending shows first.
 * Each fragment loads its own list from "Pharmacy/GetOrderDetail" when its view is created.
 */
public class OrderSummaryActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView img_orderBack;
    TextView txt_pending, txt_delivered, txt_canceled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_summary);
        img_orderBack = (ImageView) findViewById(R.id.img_orderBack);
        txt_pending = (TextView) findViewById(R.id.txt_pending);
        txt_delivered = (TextView) findViewById(R.id.txt_delivered);
        txt_canceled = (TextView) findViewById(R.id.txt_canceled);

        img_orderBack.setOnClickListener(this);
        txt_pending.setOnClickListener(this);
        txt_delivered.setOnClickListener(this);
        txt_canceled.setOnClickListener(this);

        // On re-creation the fragment manager restores the fragment that was shown, so a new
        // Pending tab is added only on the first creation.
        if (savedInstanceState == null) {
            showTab(txt_pending, new PendingFragment());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_orderBack:
                // The back image goes through onBackPressed, so both ways back behave the same.
                onBackPressed();
                break;
            case R.id.txt_pending:
                // Each tap builds a new fragment, even for the tab already shown, so tapping it
                // again reloads its list.
                showTab(txt_pending, new PendingFragment());
                break;
            case R.id.txt_delivered:
                showTab(txt_delivered, new DelieverdFragment());
                break;
            case R.id.txt_canceled:
                showTab(txt_canceled, new CanceledOrderFragment());
                break;
        }
    }

    /**
     * Marks the tapped tab in the primary colour and puts its fragment in the container. The
     * fragment is not added to the back stack, so back leaves the screen.
     */
    private void showTab(TextView selected, Fragment fragment) {
        // All three labels are reset first, so exactly one tab is coloured whichever was selected
        // before.
        txt_pending.setTextColor(getResources().getColor(R.color.black));
        txt_delivered.setTextColor(getResources().getColor(R.color.black));
        txt_canceled.setTextColor(getResources().getColor(R.color.black));
        selected.setTextColor(getResources().getColor(R.color.colorPrimary));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.order_container, fragment)
                .commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
