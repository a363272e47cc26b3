/*
 * Shows a list of AppointmentBean rows with a single row layout, whose controls change with the
 * mode passed to the constructor. In mode 0 a button is driven by applyStatus. In mode 1 a status
 * tag and a strip of applicant avatars are shown. In mode 5 a status tag and a chat/review action
 * are driven by status. The constructor starts a location request whose callback stores the user's
 * coordinates, and onBindViewHolder uses them for the distance text. Row clicks go through private
 * handlers: some call the optional listeners set by the setters, others start
 * AppointmentDetailActivity or PersonalDataActivity directly.
 */
package com.example.shulu.app.appointment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.example.shulu.R;
import com.example.shulu.app.appointment.activity.AppointmentDetailActivity;
import com.example.shulu.app.appointment.bean.AppointmentBean;
import com.example.shulu.app.main.activity.PersonalDataActivity;
import com.example.shulu.app.main.adapter.PhotoGridAdapter;
import com.example.shulu.callback.AppointmentCallback;
import com.example.shulu.map.LocationListenerAdapter;
import com.example.shulu.map.MyLocation;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.DateUtil;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.NumberUtils;
import com.example.shulu.widget.ExpandableTextView;
import com.example.shulu.widget.ninegrid.ImageInfo;
import com.example.shulu.widget.ninegrid.NineGridView;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AppointmentAdapter extends RecyclerView.Adapter<AppointmentAdapter.ViewHolder> {

  private final Context context;
  /**
   * Fixed at construction and distinct from RecyclerView's per-row view type. onCreateViewHolder
   * ignores its own viewType argument, while onBindViewHolder and openDetail switch on this field.
   * Values other than 0, 1 and 5 only hide the status tag.
   */
  private final int viewType;
  
  /**
   * The location callback writes these when it fires. Until then both stay 0, and formatDistance
   * returns an empty string. Rows bound before the callback keep that empty distance, because the
   * callback does not ask for a rebind.
   */
  private double userLatitude;
  private double userLongitude;
  private OnAppointListener appointListener;
  private OnDeleteListener deleteListener;
  private OnCancelListener cancelListener;
  private OnAlterTimeListener alterTimeListener;
  private OnChatListener chatListener;
  private OnCommentListener commentListener;
  private AppointmentCallback appointmentCallback;
  
  /**
   * Passed as is to PersonalDataActivity when an avatar is clicked. It is null until setSourceFrom
   * is called.
   */
  private String sourceFrom;
  private int maxLines;
  /**
   * Holds the caller's list itself, not a copy, after the constructor or setItems runs. Changes
   * the caller makes to that list show only after a notify call.
   */
  private List<AppointmentBean> items = new ArrayList<>();

  /**
   * Keeps the list reference and the mode, then sets a listener on MyLocation and calls
   * locate(false). Only that listener fills userLatitude and userLongitude.
   */
  public AppointmentAdapter(Context context, List<AppointmentBean> items, int type,
      com.example.shulu.callback.ImageLoader adapterCallback) {
    this.items = items;
    this.context = context;
    this.viewType = type;
    
    AppPrefs.getUser().getUserInfoDTO();
    MyLocation myLocation = MyLocation.Factory.fromContext(context);
    myLocation.setListener(
        new LocationListenerAdapter() {
          @Override
          public void onLocated(AMapLocation aMapLocation) {
            userLatitude = aMapLocation.getLatitude();
            userLongitude = aMapLocation.getLongitude();
          }
        });
    myLocation.locate(false);
  }

  /**
   * Always inflates the same layout, whatever the viewType argument. The differences between modes
   * are applied later in onBindViewHolder.
   */
  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext())
            .inflate(2131427628, parent, false);
    return new ViewHolder(view);
  }

  /**
   * Holders are recycled, so each call sets text, visibility and listeners again; a reused row
   * must not keep the previous item's state. Values set before the mode switch can be overwritten
   * inside it, as mode 1 clears tvValue after it is filled.
   */
  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    final AppointmentBean bean = items.get(position);
    
    //头像
    holder.civHeadImage.setOnClickListener(v -> onAvatarClick(bean, v));
    
    // 内容
    if (TextUtils.isEmpty(bean.getDescription())) {
      holder.tvContent.setVisibility(View.GONE);
    } else {
      holder.tvContent.setVisibility(View.VISIBLE);
      holder.tvContent.setExpandableText(bean.getDescription(), maxLines, 1);
    }

    String date;
    // The label is distance + "·" + relative creation time when createTime is present, and just
    // the distance otherwise. Before a location is known the distance is empty, so a row with a
    // creation time shows "·" followed by the relative time.
    String distance = formatDistance(bean.getLongitude(), bean.getLatitude());
    if (!TextUtils.isEmpty(bean.getCreateTime())) {
      long createTime = DateUtil.parseToMillis(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
      String daysAgo = DateUtil.formatRelativeTime(createTime);
      date = distance + "·" + daysAgo;
    } else {
      date = distance;
    }
    
    holder.tvDate.setText(date);

    holder.tvAddress.setText("地点：" + bean.getRouteName() + " " + bean.getStationName() + " " + bean.getAddressDetail());

    // The time label is reset to empty when there is no appointment time, so a recycled row does
    // not show the previous item's time.
    if (!TextUtils.isEmpty(bean.getAppointmentTime())) {
      String timeStr = bean.getAppointmentTime();
      holder.tvAppointTime.setText("时间：" + timeStr);
    } else {
      holder.tvAppointTime.setText("");
    }
    
    // Each purpose becomes "# " + text + " ". For purposes ["A", "B"] the view shows "# A # B ",
    // and a null or empty list hides the view.
    if (bean.getPurposes() != null && bean.getPurposes().size() > 0) {
      holder.tvPurposes.setVisibility(View.VISIBLE);
      StringBuilder builder = new StringBuilder();
      for (String s : bean.getPurposes()) {
        builder.append("# " + s + " ");
      }
      holder.tvPurposes.setText(builder.toString());
    } else {
      holder.tvPurposes.setVisibility(View.GONE);
    }
    // The lambdas capture the bind-time position. If rows are inserted or removed without a
    // rebind, the position passed to listeners no longer matches the list.
    holder.tvButton.setOnClickListener(v -> onApplyClick(bean, position, v));
    holder.tvShare.setOnClickListener(v -> onShareClick(bean, v));
    holder.tvAppoint.setOnClickListener(v -> onAppointClick(bean, v));
    holder.llAppointmnet.setOnClickListener(v -> onItemClick(bean, v));
    holder.tvContent.setOnClickListener(v -> onContentClick(bean, v));
    holder.tvDelete.setOnClickListener(v -> onDeleteClick(position, bean, v));
    holder.tvCancel.setOnClickListener(v -> onCancelClick(position, bean, v));
    holder.tvAlterTime.setOnClickListener(v -> onAlterTimeClick(position, bean, v));
    holder.tvChat.setOnClickListener(v -> onChatClick(bean, position, v));

    // The name view falls back to username whenever name is null or empty.
    holder.tvName.setText(TextUtils.isEmpty(bean.getName()) ? bean.getUsername() : bean.getName());

    holder.tvValue.setText("顺路值 " + bean.getMatchDegree());

    ImageLoader.loadImageWithPlaceholder(context, bean.getAvatar(), holder.civHeadImage);

    // 图片
    ArrayList<ImageInfo> imageInfoList = new ArrayList<>();
    List<String> pictureUrls = bean.getPictureUrls();
    if (pictureUrls != null) {
      for (String url : pictureUrls) {
        ImageInfo info = new ImageInfo();
        info.setThumbnailUrl(url);
        info.setBigImageUrl(url);
        imageInfoList.add(info);
      }
    }
    PhotoGridAdapter photoGridAdapter = new PhotoGridAdapter(context, imageInfoList);
    holder.layoutImages.setAdapter(photoGridAdapter);

    // Each mode decides which action block is visible. tvButton, llMyPublish and llMyAppointment
    // are hidden or shown so that only one action area stays on screen.
    switch (viewType) {
      case 0:
        holder.tvButton.setVisibility(View.VISIBLE);
        holder.llMyPublish.setVisibility(View.GONE);
        holder.llMyAppointment.setVisibility(View.GONE);
        
        // An applyStatus of -1 and one of 0 or 1 get different enabled labels, and any other value
        // hides the button. onApplyClick uses the same split to pick appointListener or
        // chatListener.
        switch (bean.getApplyStatus()) {
          case -1:
            holder.tvButton.setText("约见");
            holder.tvButton.setEnabled(true);
            holder.tvButton.setBackgroundResource(2131165996);
            holder.tvButton.setTextColor(Color.parseColor("#FFFFFF"));
            break;
          case 0:
          case 1:
            holder.tvButton.setEnabled(true);
            holder.tvButton.setText("聊天");
            holder.tvButton.setBackgroundResource(2131165996);
            holder.tvButton.setTextColor(Color.parseColor("#FFFFFF"));
            break;
          default:
            holder.tvButton.setVisibility(View.GONE);
            break;
        }
        break;
      // Hides the apply button and the match value and shows llMyPublish and the status tag. The
      // applicant count and avatar strip are then filled below.
      case 1:
          holder.tvValue.setText("");
          holder.tvButton.setVisibility(View.GONE);
          holder.llMyPublish.setVisibility(View.VISIBLE);
          holder.llMyAppointment.setVisibility(View.GONE);
          holder.tvAppointmentStatus.setVisibility(View.VISIBLE);
          
          // Statuses 3 to 6 share one "ended" label. Any other status leaves the tag's text and
          // colors as the layout or an earlier bind left them.
          switch (bean.getStatus()) {
            case 1:
              holder.tvAppointmentStatus.setText("正在申请");
              holder.tvAppointmentStatus.setBackgroundResource(2131165977);
              holder.tvAppointmentStatus.setTextColor(Color.parseColor("#FF6A00"));
              break;
            case 2:
              holder.tvAppointmentStatus.setText("即将见面");
              holder.tvAppointmentStatus.setBackgroundResource(2131165976);
              holder.tvAppointmentStatus.setTextColor(Color.parseColor("#00C584"));
              break;
            case 3:
            case 4:
            case 5:
            case 6:
              holder.tvAppointmentStatus.setText("约见结束");
              holder.tvAppointmentStatus.setBackgroundResource(2131165966);
              holder.tvAppointmentStatus.setTextColor(Color.parseColor("#FF4949"));
              break;
          }
          
          // Shows applyCount as plain text. It is the same number handed to the avatar adapter
          // below, and it may be larger than the number of avatars.
          holder.tvNumber.setText(String.valueOf(bean.getApplyCount()));
          // The avatars are given both here and in setItemsWithCount, which also gets the total count. The
          // count can exceed the avatars shown.
          AppointmentAvatarAdapter appointmentPreviewAdapter = new AppointmentAvatarAdapter(context, bean.getApplicantAvatars());
          holder.rvPeople.setAdapter(appointmentPreviewAdapter);
          // Every bind creates a new horizontal layout manager and avatar adapter for rvPeople.
          // Clicking either a single avatar or the strip opens the detail screen.
          LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
          holder.rvPeople.setLayoutManager(layoutManager);
          appointmentPreviewAdapter.setItemsWithCount(bean.getApplicantAvatars(), bean.getApplyCount());
          appointmentPreviewAdapter.setOnItemClickListener((view, p) -> onPeopleItemClick(bean, view, p));
          holder.rvPeople.setOnClickListener(v -> onPeopleClick(bean, v));
        break;
      // Shows llMyAppointment and the status tag and hides the apply button and the change-time
      // action. tvChat's label and whether it is enabled follow the status below.
      case 5:
          holder.tvAppointmentStatus.setVisibility(View.VISIBLE);
          holder.tvButton.setVisibility(View.GONE);
          holder.llMyPublish.setVisibility(View.GONE);
          holder.llMyAppointment.setVisibility(View.VISIBLE);
          holder.tvAlterTime.setVisibility(View.GONE);
          
          // The cases here match onChatClick. Statuses 0 and 1 enable chat, which sends the uid to
          // chatListener, and 3 enables a review action, which sends the id to commentListener.
          // Statuses 2, 4, 5, 6 and 8 disable tvChat, so taps on it are not delivered.
          switch (bean.getStatus()) {
            case 0:
              holder.tvChat.setEnabled(true);
              holder.tvChat.setText("聊天");
              holder.tvChat.setTextColor(Color.parseColor("#FFFFFF"));
              holder.tvChat.setBackgroundResource(2131165996);
              holder.tvAppointmentStatus.setText("正在申请");
              holder.tvAppointmentStatus.setBackgroundResource(2131165977);
              holder.tvAppointmentStatus.setTextColor(Color.parseColor("#FF6A00"));
              break;
            case 1:
              holder.tvChat.setEnabled(true);
              holder.tvChat.setText("聊天");
              holder.tvChat.setTextColor(Color.parseColor("#FFFFFF"));
              holder.tvChat.setBackgroundResource(2131165996);
              holder.tvAppointmentStatus.setText("即将见面");
              holder.tvAppointmentStatus.setBackgroundResource(2131165976);
              holder.tvAppointmentStatus.setTextColor(Color.parseColor("#00C584"));
              break;
            case 2:
              holder.tvChat.setEnabled(false);
              holder.tvChat.setText("已拒绝");
              holder.tvChat.setTextColor(Color.parseColor("#808080"));
              holder.tvChat.setBackgroundResource(2131166002);
              holder.tvAppointmentStatus.setText("约见结束");
              holder.tvAppointmentStatus.setBackgroundResource(2131165966);
              holder.tvAppointmentStatus.setTextColor(Color.parseColor("#FF4949"));
              break;
            case 3:
              holder.tvChat.setEnabled(true);
              holder.tvChat.setText("评价");
              holder.tvChat.setTextColor(Color.parseColor("#00C584"));
              holder.tvChat.setBackgroundResource(2131165999);
              holder.tvAppointmentStatus.setText("约见结束");
              holder.tvAppointmentStatus.setBackgroundResource(2131165966);
              holder.tvAppointmentStatus.setTextColor(Color.parseColor("#FF4949"));
              break;
            case 4:
            case 5:
              holder.tvChat.setEnabled(false);
              holder.tvChat.setText("已过期");
              holder.tvChat.setTextColor(Color.parseColor("#FF4949"));
              holder.tvChat.setBackgroundResource(2131166000);
              holder.tvAppointmentStatus.setText("约见结束");
              holder.tvAppointmentStatus.setBackgroundResource(2131165966);
              holder.tvAppointmentStatus.setTextColor(Color.parseColor("#FF4949"));
              break;
            case 6:
            case 8:
              holder.tvChat.setEnabled(false);
              holder.tvChat.setText("已评价");
              holder.tvChat.setTextColor(Color.parseColor("#808080"));
              holder.tvChat.setBackgroundResource(2131166002);
              holder.tvAppointmentStatus.setText("约见结束");
              holder.tvAppointmentStatus.setBackgroundResource(2131165966);
              holder.tvAppointmentStatus.setTextColor(Color.parseColor("#FF4949"));
              break;
            // Other statuses, such as 7, leave tvChat and the tag as the layout or an earlier bind
            // set them.
            default:
              break;
          }
          break;
      // Modes other than 0, 1 and 5 only hide the status tag; the other action views keep their
      // layout or recycled state.
      default:
        holder.tvAppointmentStatus.setVisibility(View.GONE);
        break;
    }

  }

  /**
   * Checks bean status again at click time, matching how mode 5 labels tvChat. Chat passes getUid,
   * review passes getId, and other statuses do nothing.
   */
  private void onChatClick(AppointmentBean bean, int position, View v) {
      if (bean.getStatus() ==0 || bean.getStatus() ==1) {
        if (chatListener != null) {
          chatListener.onClick(position, bean.getUid());
        }
      } else if (bean.getStatus() == 3) {
        if (commentListener != null) {
          commentListener.onClick(position, bean.getId());
        }
      }
  }

  /**
   * The change-time, cancel and delete handlers each pass the bound position and bean.getId() to
   * their listener, and do nothing when that listener is unset. openDetail uses getAppointmentId
   * in mode 5 instead.
   */
  private void onAlterTimeClick(int pos, AppointmentBean bean, View v) {
    if (alterTimeListener != null) {
      alterTimeListener.onClick(pos, bean.getId());
    }
  }

  private void onCancelClick(int pos, AppointmentBean bean, View v) {
    if (cancelListener != null) {
      cancelListener.onClick(pos, bean.getId());
    }
  }

  private void onDeleteClick(int pos, AppointmentBean bean, View v) {
      if (deleteListener != null) {
        deleteListener.onClick(pos, bean.getId());
      }
  }

  /**
   * The content text, whole row, tvAppoint and people strip (with each of its avatars) all open
   * the detail screen. These handlers ignore their view and position arguments.
   */
  private void onContentClick(AppointmentBean bean, View v) {
    openDetail(bean);
  }

  private void onItemClick(AppointmentBean bean, View v) {
    openDetail(bean);
  }

  private void onAppointClick(AppointmentBean bean, View v) {
    openDetail(bean);
  }

  /**
   * Share only hands the whole bean to appointmentCallback. Without a callback the tap does
   * nothing.
   */
  private void onShareClick(AppointmentBean bean, View v) {
    if (appointmentCallback != null) {
      appointmentCallback.onAppointmentSelected(bean);
    }
  }

  private void onPeopleClick(AppointmentBean bean, View v) {
    openDetail(bean);
  }

  private void onPeopleItemClick(AppointmentBean bean, View v, int pos) {
    openDetail(bean);
  }

  /**
   * Chooses the action by applyStatus, as the mode 0 button label does. 0 or 1 send the uid to
   * chatListener, -1 sends the id to appointListener, and other values do nothing.
   */
  private void onApplyClick(AppointmentBean bean, int pos, View v) {
      if (bean.getApplyStatus() == 1 || bean.getApplyStatus() == 0) {
        if (chatListener != null) {
          chatListener.onClick(pos, bean.getUid());
        }
      } else if (bean.getApplyStatus() == -1) {
        if (appointListener != null) {
          appointListener.onClick(pos, bean.getId());
        }
      }
}

  private void onAvatarClick(AppointmentBean bean, View v) {
    openPersonalData(bean.getUid(), sourceFrom);
  }


  /**
   * Returns an empty string when the item's longitude or the user's latitude is exactly 0, the
   * value an unset coordinate holds. Otherwise NumberUtils formats the distance, with the item's
   * coordinates passed first and then the user's.
   */
  private String formatDistance(double otherLng, double otherLat) {
    if (otherLng == 0 || userLatitude == 0) return "";
    return NumberUtils.getDistanceText(otherLng, otherLat, userLongitude, userLatitude);
  }

  /**
   * Swaps in the caller's list and rebinds every row. The rebind also refreshes the positions that
   * click lambdas captured in earlier binds.
   */
  public void setItems(List<AppointmentBean> items) {
    this.items = items;
    notifyDataSetChanged();
  }

  /**
   * Starts the profile screen for uid, passing the source string given by the caller.
   */
  private void openPersonalData(long uid, String sourceForm) {
    context.startActivity(PersonalDataActivity.newIntentWithSource(context, uid, sourceForm));
  }

  /**
   * Modes 0 and 1 send the bean's id as the "id" extra, and mode 5 sends its appointmentId. Other
   * modes start the detail screen with no "id" extra.
   */
  private void openDetail(AppointmentBean bean) {
    Intent intent = new Intent(context, AppointmentDetailActivity.class);
    if (viewType == 0 || viewType == 1) intent.putExtra("id", bean.getId());
    else if (viewType == 5) intent.putExtra("id", bean.getAppointmentId());
    context.startActivity(intent);
  }

  /**
   * Each setter replaces the single listener of its kind. Passing null makes the matching click a
   * no-op, because every handler checks for null before calling.
   */
  public void setOnAlterTimeListener(OnAlterTimeListener alterTimeListener) {
    this.alterTimeListener = alterTimeListener;
  }

  public void setOnAppointListener(OnAppointListener appointListener) {
    this.appointListener = appointListener;
  }

  public void setOnCancelListener(OnCancelListener cancelListener) {
    this.cancelListener = cancelListener;
  }

  public void setOnChatListener(OnChatListener chatListener) {
    this.chatListener = chatListener;
  }
  
  public void setOnDeleteListener(OnDeleteListener deleteListener) {
    this.deleteListener = deleteListener;
  }

  public void setOnCommentListener(OnCommentListener commentListener) {
    this.commentListener = commentListener;
  }

  public void setAppointmentCallback(AppointmentCallback appointmentCallback) {
    this.appointmentCallback = appointmentCallback;
  }

  public void setSourceFrom(String sourceFrom) {
    this.sourceFrom = sourceFrom;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * Uses the position as the id. The value changes when rows shift and does not identify an
   * appointment.
   */
  @Override
  public long getItemId(int position) {
    return position;
  }

  /**
   * The package-level fields are filled by ButterKnife.bind in the constructor, through
   * AppointmentAdapter$ViewHolder_ViewBinding. They are valid only after that call.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(
      R.id.layout_images)
    NineGridView layoutImages;

    @BindView(
      R.id.ll_appointmnet)
    QMUIAlphaLinearLayout llAppointmnet;
    @BindView(
      2131231969)
    RecyclerView rvPeople;
    @BindView(
      2131232376)
    TextView tvNumber;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.tv_alter_time)
    TextView tvAlterTime;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(
      R.id.tv_appointment_status)
    TextView tvAppointmentStatus;
    @BindView(R.id.tv_delete_appoint)
    TextView tvAppoint;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.ll_my_appointment)
    LinearLayout llMyAppointment;
    @BindView(R.id.ll_my_publish)
    LinearLayout llMyPublish;
    @BindView(
      R.id.tv_purposes)
    TextView tvPurposes;
    @BindView(
      R.id.tv_appoint_time)
    QMUIAlphaTextView tvAppointTime;
    @BindView(
      R.id.tv_content)
    ExpandableTextView tvContent;

    @BindView(
      R.id.tv_button)
    QMUIAlphaTextView tvButton;

    @BindView(2131232367)
    TextView tvName;

    @BindView(2131232487)
    TextView tvValue;

    @BindView(2131232270)
    TextView tvDate;

    @BindView(2131232202)
    QMUIAlphaTextView tvAddress;

    @BindView(2131230996)
    CircleImageView civHeadImage;

    public ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

    @Override
    public String toString() {
      return super.toString();
    }
  }

  /**
   * All six listener interfaces receive the position captured at bind time plus one id.
   * OnChatListener gets bean.getUid(), and the other five get bean.getId().
   */
  public interface OnAppointListener {
    void onClick(int position, long id);
  }

  public interface OnDeleteListener {
    void onClick(int position, long id);
  }

  public interface OnCancelListener {
    void onClick(int position, long id);
  }

  public interface OnAlterTimeListener {
    void onClick(int position, long id);
  }

  public interface OnChatListener {
    void onClick(int position, long id);
  }

  public interface OnCommentListener {
    void onClick(int position, long id);
  }
}
