/*
 * Bottom-aligned, non-cancelable dialog that collects four star ratings for a finished appointment
 * and hands them to a listener. The constructor builds the views at once and loads the current
 * user's avatar and the other party's avatar, with fromSelf choosing which appointment field
 * supplies the other avatar. Tapping submit turns the four bars into AppointmentScoreBean entries
 * with metrics 1 to 4, passes them to the listener with applyId and fromSelf, and always dismisses
 * the dialog. Any listener must be set through setListener before that tap, or the ratings are
 * dropped.
 */
package com.example.shulu.app.appointment.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.example.shulu.MyApplication;
import com.example.shulu.R;
import com.example.shulu.app.appointment.bean.AppointmentBean;
import com.example.shulu.app.appointment.bean.AppointmentScoreBean;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.request.AppointmentRepository;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.widget.CustomDialog;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.List;

public class AppointmentScoreDialog {
    private Context context;
    private AppointmentBean appointment;
    private CustomDialog dialog;
    private ScaleRatingBar ratingBar1;
    private ScaleRatingBar ratingBar2;
    private ScaleRatingBar ratingBar3;
    private ScaleRatingBar ratingBar4;

    private View submitButton;

    private QMUIRadiusImageView selfAvatarView;
    private QMUIRadiusImageView otherAvatarView;

    /**
     * Selects the other party's avatar source: getOtherAvatar when true, getAvatar when false. It
     * is also passed unchanged to the listener.
     */
    private boolean fromSelf = false;
    private long applyId;

    public AppointmentScoreDialog(Context context, AppointmentBean appointment,boolean fromSelf,long applyId) {
        this.context = context;
        this.appointment = appointment;
        this.fromSelf = fromSelf;
        this.applyId = applyId;

        new AppointmentRepository();
        initView();
    }

    private void dismissDialog() {
        dialog.dismiss();
    }

    private View findViewById(int resId) {
        return dialog.findViewById(resId);
    }

    private void initView() {
        dialog = new CustomDialog(context, R.layout.dialog_appointment_score, Gravity.BOTTOM);
        dialog.setCancelable(false);

        ratingBar1 = (ScaleRatingBar) findViewById(R.id.stars1);
        ratingBar2 = (ScaleRatingBar) findViewById(R.id.stars2);
        ratingBar3 = (ScaleRatingBar) findViewById(R.id.stars3);
        ratingBar4 = (ScaleRatingBar) findViewById(R.id.stars4);

        selfAvatarView = (QMUIRadiusImageView) findViewById(R.id.ivSelfPortrait);
        otherAvatarView = (QMUIRadiusImageView) findViewById(R.id.ivOtherPortrait);
        submitButton = findViewById(R.id.ivToChat);

        // The own avatar is loaded only when the app has user info with a non-empty avatar URL;
        // otherwise the view keeps its layout image.
        UserInfoBean selfUser = MyApplication.getInstance().getUserInfo();
        if (selfUser != null && !TextUtils.isEmpty(selfUser.getAvatar()))
            ImageLoader.loadImageWithPlaceholder(context, selfUser.getAvatar(), selfAvatarView);
        if(fromSelf){
            if (!TextUtils.isEmpty(appointment.getOtherAvatar()))
                ImageLoader.loadImageWithPlaceholder(context, appointment.getOtherAvatar(), otherAvatarView);
        }else {
            if (!TextUtils.isEmpty(appointment.getAvatar()))
                ImageLoader.loadImageWithPlaceholder(context, appointment.getAvatar(), otherAvatarView);
        }


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, nothing is built or delivered, but the dialog is still
                // dismissed below.
                if (listener != null) {
                    List<AppointmentScoreBean> scores = new ArrayList<>();
                    AppointmentScoreBean score1 = new AppointmentScoreBean();
                    score1.setMetric(1);
                    // The cast truncates the rating, so a bar showing 3.5 stars sends a score of
                    // 3.
                    score1.setScore((int) ratingBar1.getRating());
                    scores.add(score1);
                    AppointmentScoreBean score2 = new AppointmentScoreBean();
                    score2.setMetric(2);
                    score2.setScore((int) ratingBar2.getRating());
                    scores.add(score2);
                    AppointmentScoreBean score3 = new AppointmentScoreBean();
                    score3.setMetric(3);
                    score3.setScore((int) ratingBar3.getRating());
                    scores.add(score3);
                    AppointmentScoreBean score4 = new AppointmentScoreBean();
                    score4.setMetric(4);
                    score4.setScore((int) ratingBar4.getRating());
                    scores.add(score4);
                    listener.onSubmit(applyId, scores, fromSelf);
                }
                // Dismissal happens on every submit tap, whether or not a listener received the
                // scores.
                dismissDialog();
            }
        });
    }

    /**
     * Package-private and empty by default; setListener is the public way to fill it.
     */
    ScoreSubmitListener listener;

    public void setListener(ScoreSubmitListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the apply id and fromSelf flag exactly as given to the constructor, plus a list
     * with one entry for each of metrics 1 to 4, in that order.
     */
    public interface ScoreSubmitListener {
        void onSubmit(long applyId, List<AppointmentScoreBean> scores, boolean fromSelf);
    }


}
