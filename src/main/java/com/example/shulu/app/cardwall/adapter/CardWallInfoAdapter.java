/*
 * Drives a RecyclerView of card-wall pages. Each real wall gets an info card with its picture,
 * name, description, member avatars, a clock-in box and a danmu message strip, and a trailing
 * placeholder card lets the user ask to add a wall. Wall details and member lists come from
 * outside: setWallInfos supplies per-position results and the selected position, and a
 * PeopleLoader fills avatar lists that are cached by position. Clock-in goes out through a
 * ClockListener whose callback, on success, appends a message and reloads the members. Closing
 * either card type is reported through a CloseListener, and the more button opens a share and
 * report popup.
 */
package com.example.shulu.app.cardwall.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.shulu.R;
import com.example.shulu.app.cardwall.activity.CardWallDetailNewActivity;
import com.example.shulu.app.cardwall.activity.CardWallEventDetailNewActivity;
import com.example.shulu.app.cardwall.activity.CardWallReportActivity;
import com.example.shulu.app.cardwall.activity.CardWallSignPeopleActivity;
import com.example.shulu.app.cardwall.bean.CardWallEventBean;
import com.example.shulu.app.cardwall.bean.CardWallInfoResultBean;
import com.example.shulu.app.cardwall.bean.CardWallMessageBean;
import com.example.shulu.app.cardwall.bean.CardWallPeopleBean;
import com.example.shulu.app.cardwall.bean.CardWallPeopleResultBean;
import com.example.shulu.app.cardwall.bean.CardWallsBean;
import com.example.shulu.app.cardwall.danmu.DanmuView;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.callback.ClickDebounceListener;
import com.example.shulu.callback.InputLimitWatcher;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.EditTextUtil;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.StringUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.popup.QMUINormalPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;

import java.util.ArrayList;
import java.util.List;

public class CardWallInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own copy of the caller's list, plus one trailing placeholder with id 0 when
     * the list is non-empty; adapter positions index into it directly.
     */
    private List<CardWallsBean> walls = new ArrayList<>();
    private Context context;
    /**
     * Per-position wall results. A missing entry means the info is not loaded yet, and that card
     * binds with its actions detached.
     */
    private SparseArray<CardWallInfoResultBean> wallInfos = new SparseArray<>();
    /**
     * Member lists keyed by adapter position, written by loadPeople with the sign-in master first.
     */
    private SparseArray<List<CardWallPeopleBean>> peopleLists = new SparseArray<>();
    /**
     * Only the card at this position shows danmu messages.
     */
    private int selectedPosition;
    /**
     * Read once at construction; used to build the self member and the user's own clock-in
     * messages.
     */
    private UserInfoBean userInfo;

    //add 数据
    public CardWallInfoAdapter(Context context, List<CardWallsBean> walls){
        this.context = context;
        // Copying the caller's items keeps the placeholder added below out of the caller's list.
        this.walls.clear();
        this.walls.addAll(walls);
        addAddData();
        this.userInfo = AppPrefs.getUser().getUserInfoDTO();
    }

    //举报打卡墙
    private void openScan(CardWallsBean cardWall){
        Intent intent = CardWallReportActivity.createIntent(context,cardWall.getId());
        context.startActivity(intent);
    }

    //打卡墙详情
    private void openDetail(CardWallsBean cardWall){
        Intent intent = new Intent(context, CardWallDetailNewActivity.class);
        CardWallDetailNewActivity.Companion.setWallId(intent, String.valueOf(cardWall.getId()));
        context.startActivity(intent);
    }

    //打开签到
    private void openSignIn(CardWallsBean cardWall) {

        CardWallSignPeopleActivity.launch(context,cardWall.getName(),cardWall.getId());
    }

    //填充占位
    private void addAddData(){
        if (walls.size() > 0){
            CardWallsBean wall = new CardWallsBean();
            wall.setId(0L);
            walls.add(wall);
        }
    }

    /**
     * Result channel for a PeopleLoader. onLoaded may receive null data, which loadPeople treats
     * as master-only; onEmpty is accepted but changes nothing.
     */
    public interface PeopleCallback {
        void onLoaded(CardWallPeopleResultBean data);
        void onEmpty();
    }
    public interface PeopleLoader {
        void load(int position, PeopleCallback callback);
    }
    private PeopleLoader peopleLoader;

    @Override
    public int getItemViewType(int position) {
        CardWallsBean wall = walls.get(position);
        if (wall.getId() == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    public void setPeopleLoader(PeopleLoader loader){
        this.peopleLoader = loader;
    }

    @Override
    public int getItemCount() {
        return walls.size();
    }

    /**
     * 返回包含自己的所有成员
     */
    public List<CardWallPeopleBean> getPeopleWithSelf(){
        // Reads the list cached for the selected card. With no cached list a fresh one is used, so
        // the result then holds just the user.
        List<CardWallPeopleBean> peopleLists = this.peopleLists.get(selectedPosition);
        if (peopleLists == null) {
            peopleLists = new ArrayList<>();
        }
        CardWallPeopleBean self = new CardWallPeopleBean();
        self.setAvatar(userInfo.getAvatar());
        self.setGender(userInfo.getGender());
        self.setName(userInfo.getName());
        self.setId(userInfo.getId());
        // contains relies on CardWallPeopleBean equality. An absent user goes in at index min(1,
        // size): an empty list puts them at 0, while [master, a, b] becomes [master, self, a, b],
        // right after the master that loadPeople places first. A cached list is changed in place,
        // so the user stays in it afterwards.
        if (!peopleLists.contains(self)) {
            peopleLists.add(Math.min(1, peopleLists.size()),self);
        }
        return peopleLists;
    }

    /**
     * Binds either the placeholder's close button or a wall card, in two stages. Fields that need
     * only the wall are always set, while the clock, event, detail and danmu actions are wired
     * only once wallInfos holds a result for this position.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        //占位
        if (getItemViewType(position) == 1){
            AddViewHolder addViewHolder = (AddViewHolder) holder;
            addViewHolder.closeButton.setOnClickListener(this::onAddCloseClick);
            return;
        }
        ViewHolder viewHolder = (ViewHolder) holder;
        final CardWallsBean wall = walls.get(position);

        // Holders are recycled, so text typed for another wall is cleared first.
        viewHolder.etClock.setText("");

        CardWallInfoResultBean resultBean = wallInfos.get(position);

        String url = StringUtils.getFirstPicture(wall.getPictures());
        ImageLoader.loadImageWithPlaceholder(context,url,viewHolder.ivWallImage);
        viewHolder.tvName.setText(context.getString(2131755553,wall.getName()));

        // A description shows as "#text"; an empty or null one clears the field so a recycled
        // holder drops the old text.
        if (!TextUtils.isEmpty(wall.getDescInfo())){
            viewHolder.tvDescInfo.setText(String.format("#%s",wall.getDescInfo()));
        }else {
            viewHolder.tvDescInfo.setText("");
        }

        viewHolder.ibtnClose.setOnClickListener(this::onInfoCloseClick);
        viewHolder.ibtnMore.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMorePopup(viewHolder.ibtnMore,wall);
            }
        });

        viewHolder.tvName.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                openDetail(wall);
            }
        });

        // May be null before loadPeople has filled this position; the preview adapter is created
        // with whatever is cached.
        List<CardWallPeopleBean> peopleLists = this.peopleLists.get(position);
        //头像列表
        final CardWallPreviewAdapter peopleAdapter = new CardWallPreviewAdapter(context,peopleLists);
        viewHolder.rvPeople.setAdapter(peopleAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false);
        viewHolder.rvPeople.setLayoutManager(linearLayoutManager);

        // Without a result, listeners and messages left on a recycled holder are removed and
        // member loading is skipped. Taps then do nothing until setWallInfos supplies data.
        if (resultBean == null) {
            viewHolder.danmuView.clearMessages();
            viewHolder.btnClock.setOnClickListener(null);
            viewHolder.llEvent.setOnClickListener(null);
            viewHolder.ibtnWallDetail.setOnClickListener(null);
            return;
        }

        //打卡
        viewHolder.btnClock.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The position is read at click time, so the member reload targets where the card
                // is now.
                clockIn(viewHolder,wall,resultBean.getMaster(),peopleAdapter,viewHolder.getAdapterPosition());
            }
        });

        // Runs on every bind that has a result, so each rebind starts a fresh member load for this
        // position.
        loadPeople(resultBean.getMaster(),viewHolder,peopleAdapter,viewHolder.getAdapterPosition());

        viewHolder.danmuView.clearMessages();
        // Only the selected card fills its danmu strip; other cards stay empty after the
        // clearMessages call above.
        if (selectedPosition == position){
            // Copied so the event entry inserted below does not go into the result's own message
            // list.
            List<CardWallMessageBean> messages = new ArrayList<>(resultBean.getMessages());
            CardWallEventBean eventBean = resultBean.getActivity();
            if (eventBean != null) {
                // The wall's event, if any, becomes the first message, flagged as an activity and
                // carrying the event id.
                CardWallMessageBean messageBean = new CardWallMessageBean();
                messageBean.setName("活动：");
                messageBean.setLeaveMessage(eventBean.getName());
                messageBean.setActivity(true);
                messageBean.setId(eventBean.getId());
                messages.add(0,messageBean);
            }

            viewHolder.danmuView.setData(messages);
        }

        //活动详情
        viewHolder.llEvent.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Read at click time; for a wall without an event the tap does nothing.
                CardWallEventBean activity = resultBean.getActivity();
                if (activity == null) return;
                Intent intent = new Intent(context,CardWallEventDetailNewActivity.class);
                CardWallEventDetailNewActivity.Companion.setEventId(intent,String.valueOf(activity.getId()));
                context.startActivity(intent);
            }
        });

        viewHolder.ibtnWallDetail.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                openDetail(wall);
            }
        });

        // Tapping any avatar opens the sign-in list for the whole wall; the item view and value
        // are not used.
        peopleAdapter.setOnItemClickListener(((itemView, value) -> {
            onSignClick(wall,itemView,value);
        }));
    }

    /**
     * Type 1 inflates the placeholder layout and type 0 the info card layout. The parent is passed
     * with attachToRoot false, so RecyclerView attaches the view itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(2131427703,parent,false);
            return new AddViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(2131427677,parent,false);
            return new ViewHolder(view);
        }
    }

    /**
     * Views of one info card, filled by ButterKnife.bind in the constructor before the input
     * watcher is attached.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ibtn_close)
        QMUIAlphaImageButton ibtnClose;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.ibtn_more)
        QMUIAlphaImageButton ibtnMore;
        @BindView(R.id.iv_wall_image)
        ImageView ivWallImage;
        @BindView(R.id.tv_desc_info)
        TextView tvDescInfo;
        @BindView(R.id.rv_people)
        RecyclerView rvPeople;
        @BindView(R.id.cb_anonymous_clock)
        CheckBox cbAnonymousClock;
        @BindView(R.id.et_clock)
        AppCompatEditText etClock;
        @BindView(R.id.btn_clock)
        QMUIAlphaButton btnClock;

        @BindView(R.id.tv_event_title)
        TextView tvEventTitle;
        @BindView(R.id.tv_event_style)
        TextView tvEventStyle;
        @BindView(R.id.tv_event_number)
        TextView tvEventNumber;
        @BindView(R.id.ll_event)
        LinearLayout llEvent;
        @BindView(R.id.iv_event)
        ImageView ivEvent;
        @BindView(R.id.ibtn_wall_detail)
        ImageButton ibtnWallDetail;
        @BindView(R.id.danmu_view)
        DanmuView danmuView;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // The watcher is given the limit 30 and the field being edited. It is added once per
            // holder.
            etClock.addTextChangedListener(new InputLimitWatcher(30, etClock));
        }
    }

    /**
     * The placeholder card; only its close button is used.
     */
    static class AddViewHolder extends RecyclerView.ViewHolder {
        QMUIAlphaImageButton closeButton;
        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
            closeButton = itemView.findViewById(R.id.ibtn_close);
        }
    }

    /**
     * When no listener is set, clockIn ignores the tap entirely.
     */
    private ClockListener clockListener;
    public interface ClockResultCallback {
        void onResult(boolean success);
    }
    public interface ClockListener {
        void onClock(CardWallsBean wall,boolean anonymous,String text,ClockResultCallback callback);
    }
    private void onSignClick(CardWallsBean wall, View view, int value) {
        openSignIn(wall);
    }
    /**
     * Reads the text and the anonymous flag at tap time, using "打卡成功" when the text is empty, then
     * hands them to the listener. The captured values are passed on, so the result callback
     * reports exactly what was sent.
     */
    private void clockIn(ViewHolder viewHolder, CardWallsBean wall, CardWallPeopleBean signInMaster,CardWallPreviewAdapter peopleAdapter,int peopleLayoutPosition) {
        if (clockListener != null) {
            final String clockText = EditTextUtil.getText(viewHolder.etClock);
            String text = TextUtils.isEmpty(clockText)?"打卡成功":clockText;
            final boolean anonymous = viewHolder.cbAnonymousClock.isChecked();
            clockListener.onClock(wall,anonymous,text,result -> {
                onClockDone(viewHolder,anonymous,text,signInMaster,peopleAdapter,peopleLayoutPosition,result);
            });
        }
    }
    /**
     * On failure nothing changes, so the typed text stays in the box. On success the box is
     * cleared, the sent text is shown at once as the user's own message under their name or "匿名",
     * and the members are reloaded from the master passed in.
     */
    private void onClockDone(ViewHolder viewHolder, boolean anonymous, String text,CardWallPeopleBean peopleBean,CardWallPreviewAdapter adapter,int peopleLayoutPosition,boolean result) {
        if (result) {
            viewHolder.etClock.setText("");
            CardWallMessageBean messageBean = new CardWallMessageBean();
            messageBean.setGender(userInfo.getGender());
            if (!anonymous) {
                messageBean.setName(userInfo.getName());
            } else {
                messageBean.setName("匿名");
            }
            messageBean.setAvatar(userInfo.getAvatar());
            messageBean.setLeaveMessage(text);
            viewHolder.danmuView.addMessage(messageBean);
            loadPeople(peopleBean,viewHolder,adapter,peopleLayoutPosition);
        }
    }
    /**
     * Asks the PeopleLoader for one position; nothing happens when no loader is set.
     */
    private void loadPeople(CardWallPeopleBean signInMaster,ViewHolder viewHolder,CardWallPreviewAdapter adapter,int peopleLayoutPosition){
        if (peopleLoader != null) {
            peopleLoader.load(peopleLayoutPosition, new PeopleCallback() {
                @Override
                public void onLoaded(CardWallPeopleResultBean data) {
                    // The master always leads the list, ahead of the loaded members.
                    List<CardWallPeopleBean> list = new ArrayList();
                    list.add(signInMaster);
                    if (data != null) {
                        list.addAll(data.getResult());
                    }
                    peopleLists.put(peopleLayoutPosition,list);
                    // The total counts the master too: 12 loaded members out of a server total of
                    // 40 give 41. With null data the list holds just the master, and the total is
                    // 1.
                    adapter.replaceDataWithTotal(list,data != null ? data.getTotalCount() + 1 : list.size());
                }

                @Override
                public void onEmpty() {

                }
            });
        }
    }
    public void setClockListener(ClockListener onClockListener) {
        this.clockListener = onClockListener;
    }

    /**
     * Takes the caller's array itself, not a copy, and rebinds every item so the selected card and
     * the loaded results show.
     */
    public void setWallInfos(SparseArray<CardWallInfoResultBean> wallInfos,int selectedPosition) {
        this.wallInfos = wallInfos;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    //关闭添加
    private CloseListener closeListener;
    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }
    public interface CloseListener {
        void onClose(boolean edit);
    }
    /**
     * The info card close reports onClose(false); the placeholder's button, a request to create a
     * wall, reports onClose(true).
     */
    private void onInfoCloseClick(View v) {
        if (closeListener != null) {
            closeListener.onClose(false);
        }
    }

    private void onAddCloseClick(View v) {
        if (closeListener != null) {
            closeListener.onClose(true);
        }
    }

    /**
     * Holds the most recent popup, so dismiss reaches the one shown last.
     */
    private QMUIPopup morePopup;
    private void showMorePopup(View targetView,CardWallsBean wall) {
        // Inflated without a parent because the popup hosts the view.
        View popupView = LayoutInflater.from(context).inflate(2131427815,null);
        QMUINormalPopup popup = QMUIPopups.popup(context);
        popup.view(popupView);
        popup.shadow(true);
        popup.arrow(true);
        // The result is kept in a field so the share and report handlers can call dismiss() on this same
        // popup.
        morePopup = ((QMUIPopup) popup).show(targetView);

        final QMUIAlphaTextView share = popupView.findViewById(R.id.tv_share);
        final QMUIAlphaTextView scan = popupView.findViewById(R.id.tv_scan);
        // Both handlers capture the wall this popup was opened for.
        share.setOnClickListener(v -> onShareClick(wall, v));
        scan.setOnClickListener(v-> onReportClick(wall, v));
    }
    private void onReportClick(CardWallsBean wall, View v) {
        morePopup.dismiss();
        openScan(wall);
    }
    private void onShareClick(CardWallsBean wall, View v) {
        morePopup.dismiss();
        // The context is cast to Activity, so sharing needs the adapter to have been built with an
        // Activity.
        com.example.shulu.dialog.ShareHelper.getInstance().showWallShareBoard((Activity) this.context, wall);
    }
}
