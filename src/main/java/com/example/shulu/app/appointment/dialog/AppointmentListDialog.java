/*
 * Shows a stack of appointment cards in a non-cancelable dialog and lets the user cycle through
 * them, drop them, or act on the top one. Swiping left or right moves the top card to the back of
 * the list, the skip button removes it, and the close button dismisses the dialog. The confirm
 * button's action comes from the top card's status through getApplyState: send an apply request,
 * open the appointment chat, or nothing. Whenever the top card changes, refreshButtons must run
 * again to restyle the confirm button and image and to show that status's one-time guide tip.
 */
package com.example.shulu.app.appointment.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.shulu.R;
import com.example.shulu.app.appointment.adapter.AppointmentCardAdapter;
import com.example.shulu.app.appointment.bean.ApplyIdBean;
import com.example.shulu.app.appointment.bean.AppointmentBean;
import com.example.shulu.app.im.activity.AppointmentChatActivity;
import com.example.shulu.app.line.recycler.SwipeCardLayoutManager;
import com.example.shulu.app.line.recycler.TiltSwipeCallback;
import com.example.shulu.eventbus.ApplyAppointmentStateEvent;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.AppointmentRepository;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.DensityUtil;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.LogUtils;
import com.example.shulu.widget.CustomDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppointmentListDialog implements View.OnClickListener {
    private Context context;
    private CustomDialog dialog;
    /**
     * Index 0 is always the card treated as on top; swipes and skips reorder or shrink this list
     * before the adapter is notified.
     */
    private List<AppointmentBean> appointments;

    private ImageView tipBubble;
    private View applyButton;
    private ImageView selfTipImage;
    private View skipButton;
    private View closeButton;
    private RecyclerView cardList;

    private TiltSwipeCallback swipeCardHelper;
    private SwipeCardLayoutManager cardLayoutManager;
    private AppointmentCardAdapter cardAdapter;

    private AppointmentRepository appointmentRequest;

    /**
     * Bit flags of the tip states seen in this dialog instance: state 1 sets bit 1, state 2 sets
     * bit 2, and state 0 leaves it unchanged.
     */
    private int tipState = 0;

    public AppointmentListDialog(Context context, List<AppointmentBean> appointments) {
        this.context = context;
        this.appointments = appointments;

        appointmentRequest = new AppointmentRepository();

        initView();
    }

    /**
     * Sends an apply request for the card's id. On success it marks the card as applied, refreshes
     * the buttons if that card is still on top, and opens the chat.
     */
    private void applyAppointment(final AppointmentBean appointment) {
        if (appointment == null) return;
        appointmentRequest.applyAppointment(new AbstractHttpRxCallback() {
            @Override
            public void onError(String errorMsg, String message) {
                LogUtil.logInfo(message);
            }

            @Override
            public void onSuccess(String json) {
                LogUtil.logInfo("约见成功");
                ApplyIdBean applyIdBean = JsonUtils.parseObject(json, ApplyIdBean.class);
                // The state event is posted as soon as the request succeeds, even when the
                // response cannot be parsed into an ApplyIdBean.
                EventBus.getDefault().post(new ApplyAppointmentStateEvent());
                if (applyIdBean != null) {
                    appointment.setCurrUserApplyId(applyIdBean.getApplyId());

                    // Status 0 falls into getApplyState's default branch (state 1), so from now on
                    // the confirm button opens the chat instead of applying again.
                    appointment.setApplyStatus(0);
                    cardAdapter.notifyDataSetChanged();

                    AppointmentBean topAppointment = getTopAppointment();
                    // The user may have swiped while the request was pending, so the buttons
                    // change only if the applied card is still on top.
                    if (topAppointment != null && topAppointment.getId() == appointment.getId()) {
                        refreshButtons(appointment);
                    }
                    openChat(appointment);
                }
            }
        }, appointment.getId(), null);
    }

    private void openChat(AppointmentBean appointment) {
        context.startActivity(AppointmentChatActivity.createIntent(context, String.valueOf(appointment.getUid()), appointment.getCurrUserApplyId(), appointment));
    }

    /**
     * Shows the guide bubble for an apply state at most once per state key across app runs, then
     * hides it after 2000 ms.
     */
    private void showTip(int state) {
        // Once states 1 and 2 have both been seen (1 | 2 = 3), every later call returns at once,
        // even for state 0. The flag is set before the stored check, so an already-marked state
        // still counts.
        if (tipState >= 3) return;
        tipState |= state;
        String key = String.valueOf(state);
        if (AppPrefs.isGuideShown(key)) return;

        int resId;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tipBubble.getLayoutParams();
        switch (state) {
            case 0:
                resId = R.drawable.tip_unapply;
                layoutParams.rightMargin = DensityUtil.dpToPx(48.0F);
                break;
            case 1:
                resId = R.drawable.tip_applying;
                layoutParams.rightMargin = DensityUtil.dpToPx(43.0F);
                break;
            case 2:
                resId = R.drawable.tip_applied;
                layoutParams.rightMargin = DensityUtil.dpToPx(51.0F);
                break;
            default:
                resId = R.drawable.tip_applying;
                layoutParams.rightMargin = DensityUtil.dpToPx(43.0F);
                break;
        }
        // The key is marked before the bubble is displayed, so this tip is not shown again even if
        // the dialog closes within the 2 seconds.
        AppPrefs.markGuideShown(key);
        // Drops any pending hide from an earlier tip, so it cannot hide this new tip before its
        // own 2000 ms delay ends.
        tipBubble.removeCallbacks(hideTipTask);
        tipBubble.setLayoutParams(layoutParams);
        tipBubble.setImageResource(resId);
        tipBubble.setVisibility(View.VISIBLE);
        tipBubble.postDelayed(hideTipTask, 2000);
    }

    private Runnable hideTipTask = new Runnable() {
        @Override
        public void run() {
            tipBubble.setVisibility(View.GONE);
        }
    };

    private View findViewById(int id) {
        return dialog.findViewById(id);
    }

    /**
     * Returns null for a null or empty list; callers treat null as "nothing to show or act on".
     */
    private AppointmentBean getTopAppointment() {
        if (appointments == null || appointments.isEmpty()) return null;

        return appointments.get(0);
    }

    /**
     * Maps the server apply status to a UI state: -1 gives 0 (can apply), 2 gives 2 (disabled),
     * and anything else, including null, gives 1 (open chat). For example, status 0 set after a
     * successful apply gives 1.
     */
    private int getApplyState(AppointmentBean appointment) {
        if (appointment == null) return 1;

        switch (appointment.getApplyStatus()) {
            case 2:
                return 2;
            case -1:
                return 0;
            default:
                return 1;
        }
    }

    private void initView() {
        dialog = new CustomDialog(context, R.layout.dialog_apply_list, true);
        dialog.setCancelable(false);

        closeButton = findViewById(R.id.ivClose);
        cardList = (RecyclerView) findViewById(R.id.swipeCardLayout);
        skipButton = findViewById(R.id.ivCancel);
        applyButton = findViewById(R.id.ivConfirm);
        selfTipImage = (ImageView) findViewById(R.id.ivTipText);
        tipBubble = (ImageView) findViewById(R.id.ivTip);

        cardAdapter = new AppointmentCardAdapter(context, appointments);
        cardLayoutManager = new SwipeCardLayoutManager();
        cardList.setLayoutManager(cardLayoutManager);

        swipeCardHelper = new TiltSwipeCallback(cardList);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCardHelper);
        itemTouchHelper.attachToRecyclerView(cardList);

        // Either horizontal swipe cycles the deck: the top card moves to the end, so with cards A,
        // B, C a swipe leaves B, C, A and B is now on top.
        swipeCardHelper.setListener(new TiltSwipeCallback.SwipeListener() {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                LogUtils.logDebugWithTag("AppointmentListDialog", "mDataList.size():" + appointments.size());

                if (direction == ItemTouchHelper.RIGHT || direction == ItemTouchHelper.LEFT) {
                    AppointmentBean appointment = appointments.remove(0);
                    // A null entry taken from the top is not added back, so it leaves the deck.
                    if (appointment != null) {
                        appointments.add(appointment);
                    }
                    // Resets the rotation on the swiped card's view, since the same view may show
                    // another card after the adapter is notified.
                    if (viewHolder != null && viewHolder.itemView != null) {
                        viewHolder.itemView.setRotation(0f);
                    }

                    refreshButtons(getTopAppointment());
                    cardAdapter.notifyDataSetChanged();
                }
            }
        });

        cardList.setAdapter(cardAdapter);
        cardAdapter.notifyDataSetChanged();

        refreshButtons(getTopAppointment());

        closeButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
    }

    private void onApplyClicked() {
        AppointmentBean appointment = getTopAppointment();
        if (appointment == null) return;

        int state = getApplyState(appointment);

        switch (state) {
            case 0:
                applyAppointment(appointment);
                break;
            case 1:
                openChat(appointment);
                break;
            default:
                break;
        }
    }

    /**
     * Restyles the confirm button and status image for the given card, then asks showTip for that
     * state's guide. A null card leaves the current look unchanged.
     */
    private void refreshButtons(AppointmentBean appointment) {
        if (appointment == null) return;

        boolean applied = true;
        int resId;
        // A local apply state (0, 1 or 2), separate from the tipState field it is later passed
        // into through showTip.
        int tipState = getApplyState(appointment);

        switch (tipState) {
            case 0:
                resId = R.drawable.apply_found;
                break;
            case 1:
                resId = R.drawable.apply_private_chated;
                break;
            case 2:
                resId = R.drawable.disable_apply;
                applied = false;
                break;
            default:
                resId = R.drawable.apply_private_chated;
                break;
        }

        // Only state 2 turns the button grey and unclickable, so its taps never reach
        // onApplyClicked.
        applyButton.setBackgroundResource(applied ? R.drawable.selector_gradient_blue : R.drawable.btn_disable_apply);
        applyButton.setClickable(applied);

        selfTipImage.setImageResource(resId);
        showTip(tipState);
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivConfirm:
                onApplyClicked();
                break;
            case R.id.ivCancel:
                // Skip removes the top card for good, unlike a swipe; when the last card is
                // removed the dialog closes instead of refreshing.
                appointments.remove(0);
                if (appointments.size() == 0) {
                    if (dialog != null) dialog.dismiss();
                } else {
                    refreshButtons(getTopAppointment());
                    cardAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.ivClose:
                if (dialog != null) dialog.dismiss();
                break;
        }
    }
}
