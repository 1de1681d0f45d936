/*
 * Settings screen with a back control and one row that opens the address list in
 * address-management mode.
 */
package com.pelriria.general;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pelriria.R;

public class SettinggActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView settingsBack;
    RelativeLayout rl_manageAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingg);
        intializeUiID();
        uiClickListener();
    }

    private void intializeUiID() {
        settingsBack = (ImageView) findViewById(R.id.settingsBack);
        rl_manageAdd = (RelativeLayout) findViewById(R.id.rl_manageAdd);
    }

    private void uiClickListener() {
        settingsBack.setOnClickListener(this);
        rl_manageAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settingsBack:
                onBackPressed();
                break;
            case R.id.rl_manageAdd:
                Intent intent = new Intent(SettinggActivity.this, AddressListActivity.class);
                Bundle bundle = new Bundle();
                // The "manageAddress" extra with value "address" is what tells AddressListActivity
                // it was opened from settings.
                bundle.putString("manageAddress", "address");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    public void onBackPressed() {
        // Calls finish after the default back handling so this screen is closed.
        super.onBackPressed();
        finish();
    }

}
