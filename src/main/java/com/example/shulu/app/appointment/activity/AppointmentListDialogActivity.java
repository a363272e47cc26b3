/*
 * Shows appointments received as a JSON list in the "extra_list_data" extra as a stack of
 * swipeable cards. The close view finishes the activity.
 */
package com.example.shulu.app.appointment.activity;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.shulu.R;
import com.example.shulu.app.appointment.adapter.AppointmentCardAdapter;
import com.example.shulu.app.appointment.bean.AppointmentBean;
import com.example.shulu.app.line.recycler.SwipeCardLayoutManager;
import com.example.shulu.app.line.recycler.TiltSwipeCallback;
import com.example.shulu.base.BaseActivity;
import com.example.shulu.utils.JsonUtils;

import java.util.List;

public class AppointmentListDialogActivity extends BaseActivity {


    @BindView(R.id.card_rcy_view)
    RecyclerView mCardRcyView;
    @BindView(R.id.btn_apply)
    View mApplyBtn;
    @BindView(R.id.btn_switch_next)
    View mSwitchNextBtn;
    @BindView(R.id.parent_view)
    View mParentLayout;
    @BindView(R.id.cloase_dialog)
    View closeDialog;

    private TiltSwipeCallback cardHelper;
    private AppointmentCardAdapter adapter;
    /**
     * Parsed once from the intent and handed to the card adapter.
     */
    private List<AppointmentBean> appointments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appointment_list_dialog;
    }


    @Override
    protected void initViews() {
        String json = getIntent().getStringExtra("extra_list_data");
        appointments = JsonUtils.parseList(json, AppointmentBean.class);
        // SwipeCardLayoutManager lays the adapter's cards out as the stack.
        mCardRcyView.setLayoutManager(new SwipeCardLayoutManager());
        adapter = new AppointmentCardAdapter(context, null);
        mCardRcyView.setAdapter(adapter);
        adapter.setData(appointments);
        closeDialog.setOnClickListener(v -> finish());
        // Attaching through ItemTouchHelper routes swipe gestures on the stack to
        // TiltSwipeCallback. The listener body is empty, so a swiped card triggers nothing in this
        // activity.
        cardHelper = new TiltSwipeCallback(mCardRcyView);
        ItemTouchHelper cardItemTouchHelper = new ItemTouchHelper(cardHelper);
        cardItemTouchHelper.attachToRecyclerView(mCardRcyView);
        cardHelper.setListener(new TiltSwipeCallback.SwipeListener() {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int position) {

            }
        });
    }

    @Override
    protected void initData() {

    }

}
