/*
 * Thin container activity. It inflates its layout, wires the back image and, on first creation,
 * puts a PharmacyFragment into store_container; all store content comes from that fragment.
 */
package com.pelriria.general;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelriria.R;
import com.pelriria.fragment.PharmacyFragment;

/**
 * Hosts the store locator (PharmacyFragment) below a back button.
 */
public class StoreLocatorActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView img_storeBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_locator);
        img_storeBack = (ImageView) findViewById(R.id.img_storeBack);
        img_storeBack.setOnClickListener(this);

        // After a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.store_container, new PharmacyFragment())
                    .commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_storeBack:
                // The back image reuses onBackPressed, so the button and system back behave the
                // same.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Both ways back end here and close the screen.
        super.onBackPressed();
        finish();
    }
}
