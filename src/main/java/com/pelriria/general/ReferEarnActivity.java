/*
 * Shows a screen with a list of referred friends and a button that opens an invite dialog.
 * onCreate binds the views, wires the click handlers and attaches an adapter over arrayList. It
 * then fills that list with twelve hard-coded entries through listreferEarn and refreshes the
 * adapter. The invite dialog checks that both fields are filled, then only shows a toast and
 * closes.
 */
package com.pelriria.general;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelriria.R;
import com.pelriria.adapter.ReferEarnAdapter;
import com.pelriria.model.ReferEarnModel;

import java.util.ArrayList;

public class ReferEarnActivity extends AppCompatActivity implements View.OnClickListener{

    Button btn_sndInvite;
    ImageView refer_back;
    TextView txtrefer;
    ListView lst_frndlist;
    ScrollView scroll;

    ReferEarnAdapter adapter;
    /**
     * Backing list handed to the adapter in onCreate; listreferEarn appends to it and then calls
     * notifyDataSetChanged so the new rows are drawn.
     */
    ArrayList<ReferEarnModel> arrayList=new ArrayList<ReferEarnModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_earn);

        // Must run before uiClickListener and the view calls below, because those fields stay null
        // until findViewById assigns them, and using them first would throw a
        // NullPointerException.
        intializeUiID();
        uiClickListener();

        txtrefer.setTypeface(null, Typeface.BOLD);
        // Starts the outer ScrollView at the top, with the list at its top-left offset (0,0).
        scroll.smoothScrollTo(0,0);
        lst_frndlist.setVerticalScrollBarEnabled(false);

        // The adapter has to exist before listreferEarn runs, since that method ends with
        // adapter.notifyDataSetChanged and would throw if adapter were still null.
        adapter = new ReferEarnAdapter(this,arrayList);
        lst_frndlist.setAdapter(adapter);
        listreferEarn();


        // Let the list scroll on its own inside the outer ScrollView
        lst_frndlist.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // The request travels up through every ancestor, including the ScrollView, for the
                // current gesture. Returning false leaves the event unconsumed, so the ListView
                // still handles it and scrolls.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

    }

    private void intializeUiID() {

        scroll=findViewById(R.id.scroll);
        lst_frndlist=findViewById(R.id.lst_frndlist);
        refer_back =findViewById(R.id.refer_back);
        txtrefer =findViewById(R.id.txtrefer);
        btn_sndInvite =findViewById(R.id.btn_sndInvite);

    }

    private void uiClickListener() {

        refer_back.setOnClickListener(this);
        btn_sndInvite.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        // Both the header back arrow (through onClick) and the system back key end up here.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.refer_back:

                onBackPressed();

                break;

            case R.id.btn_sndInvite:
                // A new dialog is built on each tap, so field values and errors from an earlier
                // dialog do not carry over.
                final Dialog dialog = new Dialog(ReferEarnActivity.this);
                dialog.setContentView(R.layout.dialog_invitefriend);

                // The lookups go through dialog.findViewById because these views live in the
                // dialog's layout, not the activity's.
                final EditText edt_updateName =(EditText) dialog.findViewById(R.id.edt_updateName);
                final EditText edt_updateNum =(EditText) dialog.findViewById(R.id.edt_updateNum);
                Button btn_invitefrnd =(Button) dialog.findViewById(R.id.btn_invitefrnd);
                ImageView img_inviteClose =dialog.findViewById(R.id.img_inviteClose);

                btn_invitefrnd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The name is checked first. The number is only checked once the name is
                        // non-empty, so at most one error shows at a time. Whitespace counts as
                        // input because only the length is tested.
                        if (edt_updateName.getText().length()==0){
                            edt_updateName.setError("Enter Name");
                            edt_updateName.requestFocus();
                        } else if (edt_updateNum.getText().length()==0){
                            edt_updateNum.setError("Enter Mobile No.");
                            edt_updateNum.requestFocus();
                        }
                        else {
                            // The application context is used, so the toast stays valid after the
                            // dialog is dismissed on the next line.
                            Toast.makeText(getApplicationContext(), "Friend invited successfully.", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    }
                });

                img_inviteClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
                break;

        }

    }

    /**
     * Appends twelve entries that alternate between two fixed records. Each call adds twelve more,
     * so a second call would give 24 rows.
     */
    public void listreferEarn() {

        ReferEarnModel referearn = new ReferEarnModel("Alex Moran","+91 9000000001","21st Aug, 2018");
        arrayList.add(referearn);

        ReferEarnModel referearn1 = new ReferEarnModel("Jamie Rowe","+91 9000000002","18th Aug, 2018");
        arrayList.add(referearn1);

        ReferEarnModel referearn2 = new ReferEarnModel("Alex Moran","+91 9000000001","21st Aug, 2018");
        arrayList.add(referearn2);

        ReferEarnModel referearn3 = new ReferEarnModel("Jamie Rowe","+91 9000000002","18th Aug, 2018");
        arrayList.add(referearn3);

        ReferEarnModel referearn4 = new ReferEarnModel("Alex Moran","+91 9000000001","21st Aug, 2018");
        arrayList.add(referearn4);

        ReferEarnModel referearn5 = new ReferEarnModel("Jamie Rowe","+91 9000000002","18th Aug, 2018");
        arrayList.add(referearn5);

        ReferEarnModel referearn6 = new ReferEarnModel("Alex Moran","+91 9000000001","21st Aug, 2018");
        arrayList.add(referearn6);

        ReferEarnModel referearn7 = new ReferEarnModel("Jamie Rowe","+91 9000000002","18th Aug, 2018");
        arrayList.add(referearn7);

        ReferEarnModel referearn8 = new ReferEarnModel("Alex Moran","+91 9000000001","21st Aug, 2018");
        arrayList.add(referearn8);

        ReferEarnModel referearn9 = new ReferEarnModel("Jamie Rowe","+91 9000000002","18th Aug, 2018");
        arrayList.add(referearn9);

        ReferEarnModel referearn10 = new ReferEarnModel("Alex Moran","+91 9000000001","21st Aug, 2018");
        arrayList.add(referearn10);

        ReferEarnModel referearn11 = new ReferEarnModel("Jamie Rowe","+91 9000000002","18th Aug, 2018");
        arrayList.add(referearn11);

        // Without this call the adapter would keep showing the list as it was before the twelve
        // additions.
        adapter.notifyDataSetChanged();

    }
}
