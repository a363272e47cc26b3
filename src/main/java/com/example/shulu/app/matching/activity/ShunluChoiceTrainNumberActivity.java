/*
 * Lets the user pick a train number and travel date and then joins that train's chat group. On
 * start, init fills the form from the saved train group info, or from today's date, and asks the
 * server how many joins are left (restNumber). The join button runs submitTrainNumber, which
 * checks the input and asks getTrainLine to look up the train. Confirming the dialog leads to
 * checkTrainNumber, then joinGroup, fetchGroup and finally enterChatRoom. That last step saves the
 * new train info, posts an entry message to the group, opens ChatRoomActivity and closes this
 * screen.
 */
package com.example.shulu.app.matching.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.example.shulu.R;
import com.example.shulu.analytics.PageEvents;
import com.example.shulu.app.im.activity.ChatRoomActivity;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.app.matching.bean.TrainChatGroupBean;
import com.example.shulu.app.matching.bean.TrainGroupAddNumberBean;
import com.example.shulu.app.matching.bean.TrainGroupInfoBean;
import com.example.shulu.app.matching.bean.TrainNumberBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.dialog.DatePickerHelper;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.MatchingRequests;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.DateUtil;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.widget.CustomDialog;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMMessage;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

import java.util.Date;

public class ShunluChoiceTrainNumberActivity extends BaseFragmentActivity {

    @BindView(R.id.et_train_numbers)
    EditText etTrainNumbers;
    @BindView(R.id.tv_train_date)
    TextView tvTrainDate;
    @BindView(R.id.tv_train_join)
    QMUIAlphaTextView tvTrainJoin;
    @BindView(R.id.tv_choice_number)
    TextView tvChoiceNumber;

    /**
     * Created in initViews and used for all three server calls: the join count, the train lookup
     * and joining the group.
     */
    private MatchingRequests trainService;
    /**
     * Number of joins the server says are left. It is forced to 0 when that request fails, and 0
     * makes submitTrainNumber stop before any lookup.
     */
    private int restNumber;
    /**
     * Train and date saved after the last successful join, read once in init. It both fills the
     * form and lets submitTrainNumber reject joining the same train on the same date again.
     */
    private TrainGroupInfoBean savedTrainInfo;
    /**
     * Built by showChoiceDialog. Both the cancel and confirm handlers dismiss it.
     */
    private CustomDialog numberDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choice_train_number;
    }

    @Override
    protected void initViews() {
        trainService = new MatchingRequests();
    }

    @Override
    protected void initListeners() {
        titleBar.setTitle("");
    }

    @Override
    protected void init() {
        savedTrainInfo = AppPrefs.getTrainGroupInfo();
        // The form is filled only when a saved train number exists. Otherwise the number field
        // stays as laid out and only the date gets a default.
        if (savedTrainInfo != null && !TextUtils.isEmpty(savedTrainInfo.getTrainNo())) {
            etTrainNumbers.setText(savedTrainInfo.getTrainNo());
            tvTrainDate.setText(savedTrainInfo.getDate());
        } else {
            // Dates are kept as "yyyy-MM-dd" text, the same form onDateSelected writes.
            // checkTrainNumber appends " 00:00:00" to this text before sending it.
            tvTrainDate.setText(DateUtil.formatDate(new Date(), "yyyy-MM-dd"));
        }

        tvTrainDate.setOnClickListener(this::onDateClicked);
        tvTrainJoin.setOnClickListener(this::onJoinClicked);

        showLoading(true);
        // The loading indicator is turned off in both callbacks.
        trainService.getJudgeJoinGroupNums(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String msg) {
                showLoading(false);
                LogUtil.logInfo(msg);
                restNumber = 0;
                tvChoiceNumber.setText(getString(R.string.str_choice_number, restNumber));
            }

            @Override
            public void onSuccess(String data) {
                showLoading(false);
                TrainGroupAddNumberBean bean = JsonUtils.parseObject(data, TrainGroupAddNumberBean.class);
                // The remaining count is shown through the str_choice_number format string, both
                // here and on error.
                restNumber = bean.getRestNums();
                tvChoiceNumber.setText(getString(R.string.str_choice_number, restNumber));
            }
        }, ShunluChoiceTrainNumberActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageEvents.trackRoadTrainPage();
    }

    private void onDateClicked(View view) {
        showDatePicker();
    }

    private void onJoinClicked(View view) {
        submitTrainNumber();
    }

    private void onDialogCancel(View view) {
        numberDialog.dismiss();
    }

    private void onDialogConfirm(String data, View view) {
        checkTrainNumber(data);
        numberDialog.dismiss();
    }

    private void onDateSelected(Date date, View view) {
        String desc = DateUtil.formatDate(date, "yyyy-MM-dd");
        tvTrainDate.setText(desc);
    }

    private void submitTrainNumber() {
        // Order of checks: the join count first, then an empty number, then a repeat of the saved
        // train.
        if (restNumber == 0) {
            LogUtil.logInfo(getString(R.string.toast_rest_train_number_not_enough));
            return;
        }
        String trainNo = etTrainNumbers.getText().toString();
        if (TextUtils.isEmpty(trainNo)) {
            LogUtil.logInfo(getString(R.string.toast_input_train_number));
            return;
        }
        if (savedTrainInfo != null && !TextUtils.isEmpty(savedTrainInfo.getTrainNo())) {
            String date = tvTrainDate.getText().toString();
            // The train number is compared case-insensitively and the date exactly. Typing "g101"
            // when "G101" is saved, with the same date, counts as already chosen.
            if (trainNo.toUpperCase().equals(savedTrainInfo.getTrainNo().toUpperCase())
                    && date.equals(savedTrainInfo.getDate())) {
                LogUtil.logInfo(getString(R.string.toast_choiced_train));
                return;
            }
        }
        showLoading(true);
        trainService.getTrainLine(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String msg) {
                showLoading(false);
                LogUtil.logInfo(msg);
            }

            @Override
            public void onSuccess(String data) {
                showLoading(false);
                // An empty but successful lookup response is treated as an invalid train number.
                if (TextUtils.isEmpty(data)) {
                    LogUtil.logInfo(getString(R.string.toast_train_number_invalid));
                    return;
                }
                showChoiceDialog(data);
            }
        }, trainNo, this);
    }

    /**
     * The data argument is the train line JSON returned by getTrainLine. The trainno taken from
     * it, rather than the typed text, is what gets joined. The date is the chosen day at midnight,
     * as "yyyy-MM-dd 00:00:00".
     */
    private void checkTrainNumber(String data) {
        showLoading(true);
        TrainNumberBean bean = JsonUtils.parseObject(data, TrainNumberBean.class);
        // join this train
        String date = tvTrainDate.getText().toString() + " 00:00:00";
        trainService.joinGroup(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String msg) {
                showLoading(false);
                LogUtil.logInfo(msg);
            }

            @Override
            public void onSuccess(String data) {
                // The join response carries the chat group id. The loading indicator stays on
                // until fetchGroup finishes.
                TrainChatGroupBean bean = JsonUtils.parseObject(data, TrainChatGroupBean.class);
                fetchGroup(bean.getId());
            }
        }, bean.getTrainno(), date, this);
    }

    /**
     * Loads the group from the Hyphenate server. Only a successful load goes on to enterChatRoom;
     * on error the loading indicator is hidden and the user stays on this screen.
     */
    private void fetchGroup(final String groupId) {
        EMGroupManager manager = EMClient.getInstance().groupManager();
        manager.asyncGetGroupFromServer(groupId, new EMValueCallBack<EMGroup>() {
            @Override
            public void onSuccess(EMGroup value) {
                showLoading(false);
                enterChatRoom(groupId);
            }

            @Override
            public void onError(int error, String errorMsg) {
                showLoading(false);
            }
        });
    }

    private void enterChatRoom(String groupId) {
        // The current user's profile supplies the name and attributes for the entry message.
        UserInfoBean user = AppPrefs.getUser().getUserInfoDTO();
        TrainGroupInfoBean bean = new TrainGroupInfoBean();
        bean.setDate(tvTrainDate.getText().toString());
        bean.setGroupId(groupId);
        // The saved number is the typed text, not the server's trainno. The next init fills the
        // form with it and the repeat check compares against it.
        bean.setTrainNo(etTrainNumbers.getText().toString());
        AppPrefs.saveTrainGroupInfo(bean);

        // The entry message is sent before the activity is started and this one finished.
        sendJoinMessage(groupId, user);

        Intent intent = ChatRoomActivity.newIntent(ShunluChoiceTrainNumberActivity.this, groupId);
        startActivity(intent);
        finish();
    }


    /**
     * Posts a text message to the group announcing the user. The wsl_ attributes carry the
     * sender's avatar, gender and name alongside the text.
     */
    private void sendJoinMessage(String groupId, UserInfoBean user) {
        String content = getString(R.string.str_enter_group_message, user.getName());
        EMMessage message = EMMessage.createTxtSendMessage(content, groupId);
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setAttribute("wsl_userAvatar", user.getAvatar());
        message.setAttribute("wsl_userSex", user.getGender());
        message.setAttribute("wsl_userName", user.getName());
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * The train line JSON is captured in the confirm listener so it can be passed on to
     * checkTrainNumber.
     */
    private void showChoiceDialog(final String data) {
        numberDialog = new CustomDialog(ShunluChoiceTrainNumberActivity.this, R.layout.dialog_train_number);
        QMUIAlphaTextView cancel = (QMUIAlphaTextView) numberDialog.findViewById(R.id.tv_number_cancel);
        QMUIAlphaTextView confirm = (QMUIAlphaTextView) numberDialog.findViewById(R.id.tv_number_confirm);
        cancel.setOnClickListener(this::onDialogCancel);
        confirm.setOnClickListener(view -> onDialogConfirm(data, view));
    }

    private void showDatePicker() {
        DatePickerHelper datePickerHelper = new DatePickerHelper(ShunluChoiceTrainNumberActivity.this, this::onDateSelected);
        // The picker is opened at the date currently shown, and the chosen date comes back through
        // onDateSelected.
        datePickerHelper.showDatePicker(tvTrainDate.getText().toString());
    }
}
