/*
 * Bottom-anchored dialog with two modes that share one button. showWithAddress fills a form for a
 * map spot, and showWithMessage hides the form so the button only closes the dialog. A submit goes
 * through two requests in a row: it checks the name and that at least one picture is chosen,
 * uploads the pictures through SocialApi, and joins the returned image list into one string. It
 * then sends that string with the name, description, poi, address and the user's longitude and
 * latitude to WallApi.createWall. On success the dialog closes and the callback receives the
 * trimmed name. The photo list belongs to this dialog and is shared with the PhotoAdapter that
 * draws it.
 */
package com.example.shulu.app.cardwall.map;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.example.shulu.R;
import com.example.shulu.app.main.activity.PhotoActivity;
import com.example.shulu.app.main.adapter.PhotoAdapter;
import com.example.shulu.app.main.bean.ResultDynamicUploadBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.ClickDebounceListener;
import com.example.shulu.callback.PhotoSelectCallback;
import com.example.shulu.callback.StringCallback;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.SocialApi;
import com.example.shulu.request.WallApi;
import com.example.shulu.touch.RecyclerItemClickListener;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.PhotoPicker;
import com.example.shulu.utils.StringUtils;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates a wall at a map spot: name, description and up to 3 pictures, uploaded and then sent to
 * walls/createWall. A spot the server refused shows its reason instead. The callback gets the new
 * wall's name.
 */
public class CreateLocationDialog {
    /**
     * Host screen. It supplies the loading indicator and strings, and is passed as the lifecycle
     * owner of both requests.
     */
    private final BaseFragmentActivity activity;
    private final StringCallback callback;
    private final Dialog dialog;
    private final TextView titleView;
    private final TextView messageView;
    private final View formLayout;
    private final EditText nameInput;
    private final EditText descInput;
    private final TextView submitButton;
    /**
     * This is the one list the adapter draws. setPhotos refills it in place instead of replacing
     * it, so the adapter keeps seeing the current photos. pickPhotos asks for only 3 minus its
     * size, so it stays at 3 or fewer.
     */
    private final List<String> photos = new ArrayList<>();
    private final PhotoAdapter photoAdapter;
    /**
     * This and the next two fields are set only by showWithAddress, the one method in this class
     * that makes the form visible. submit, and so createWall, can run only while the form is
     * visible.
     */
    private LatLng myLatLng;
    private Poi poi;
    private RegeocodeAddress address;

    public CreateLocationDialog(BaseFragmentActivity activity, StringCallback callback) {
        this.activity = activity;
        this.callback = callback;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_create_location, null);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Anchored at the bottom, full screen width, and only as tall as its content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView = view.findViewById(R.id.tv_title);
        messageView = view.findViewById(R.id.tv_message);
        formLayout = view.findViewById(R.id.ll_form);
        nameInput = view.findViewById(R.id.et_name);
        descInput = view.findViewById(R.id.et_desc);
        submitButton = view.findViewById(R.id.btn_submit);
        RecyclerView imageList = view.findViewById(R.id.rv_images);
        // Shows at most 3 pictures, and the grid below puts 3 in a row.
        photoAdapter = new PhotoAdapter(activity, photos, 3);
        imageList.setLayoutManager(new GridLayoutManager(activity, 3));
        imageList.setAdapter(photoAdapter);
        imageList.addOnItemTouchListener(new RecyclerItemClickListener(activity, (v, position) -> {
            // View type 0 is the add-picture cell. Any other type is a chosen photo, which opens
            // the preview at its position.
            if (photoAdapter.getItemViewType(position) == 0) {
                pickPhotos();
            } else {
                // The preview deletes photos and reports the rest through PhotosChanged.
                activity.startActivity(PhotoActivity.createIntent(activity, photos, position, true));
            }
        }));
        submitButton.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                // In form mode the button submits. After showWithMessage the form is gone, so the
                // same button just closes the dialog.
                if (formLayout.getVisibility() == View.VISIBLE) {
                    submit();
                } else {
                    dismiss();
                }
            }
        });
    }

    /** The form for poi; myLatLng is the user's own position, sent along for the distance check. */
    public void showWithAddress(LatLng myLatLng, Poi poi, RegeocodeAddress address) {
        this.myLatLng = myLatLng;
        this.poi = poi;
        this.address = address;
        titleView.setText(poi.getName());
        messageView.setText(address.getFormatAddress());
        // The name is prefilled with the spot's name. The description and photos are cleared so
        // input from an earlier spot is not carried over.
        nameInput.setText(poi.getName());
        descInput.setText("");
        setPhotos(new ArrayList<>());
        formLayout.setVisibility(View.VISIBLE);
        submitButton.setText(R.string.create_card_wall);
        dialog.show();
    }

    public void showWithMessage(String title, String message) {
        titleView.setText(title);
        messageView.setText(message);
        formLayout.setVisibility(View.GONE);
        submitButton.setText(R.string.str_known);
        dialog.show();
    }

    public void setPhotos(List<String> paths) {
        // Clearing first would empty paths too if it were this same list. pickPhotos therefore
        // always passes a copy.
        photos.clear();
        photos.addAll(paths);
        photoAdapter.notifyDataSetChanged();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void pickPhotos() {
        // Asks only for the free slots. With 2 photos already chosen, the picker may return 1
        // more.
        PhotoPicker.INSTANCE.selectPhotos(activity, 3 - photos.size(), new PhotoSelectCallback() {
            @Override
            public void onResult(ArrayList<Photo> picked, boolean isOriginal) {
                // Copies the current photos before appending, because setPhotos clears photos
                // before adding the new paths.
                List<String> paths = new ArrayList<>(photos);
                for (Photo photo : picked) {
                    paths.add(photo.path);
                }
                setPhotos(paths);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void submit() {
        String name = nameInput.getText().toString().trim();
        // The name is trimmed, so a name of only spaces counts as empty. The user gets a tip and
        // the dialog stays open.
        if (TextUtils.isEmpty(name)) {
            LogUtil.logInfo(activity.getString(R.string.tip_write_wall_name));
            return;
        }
        if (photos.isEmpty()) {
            LogUtil.logInfo(activity.getString(R.string.please_choose_picture));
            return;
        }
        List<File> files = new ArrayList<>();
        for (String path : photos) {
            files.add(new File(path));
        }
        // Loading stays on across both requests. It is turned off only by an error in either
        // request or by the success of createWall.
        activity.showLoading(true);
        new SocialApi().uploadFeedFiles(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String data) {
                ResultDynamicUploadBean upload = JsonUtils.parseObject(data, ResultDynamicUploadBean.class);
                // The upload's image list is joined into the single pictures string that
                // createWall sends.
                createWall(name, StringUtils.joinPictures(upload.getImgList()));
            }

            @Override
            public void onError(String code, String msg) {
                // On a failed upload the dialog stays open with its input kept, so the user can
                // submit again.
                activity.showLoading(false);
                LogUtil.logInfo(msg);
            }
        }, files, activity);
    }

    private void createWall(String name, String pictures) {
        new WallApi().createWall(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String data) {
                // The dialog is dismissed before the callback, so the callback runs with the
                // dialog already closed.
                activity.showLoading(false);
                dismiss();
                callback.onStringSelected(name);
            }

            @Override
            public void onError(String code, String msg) {
                // A refused creation also keeps the dialog and its input. The server's message is
                // shown as a tip.
                activity.showLoading(false);
                LogUtil.logInfo(msg);
            }
        }, name, descInput.getText().toString().trim(), pictures, poi, address,
                myLatLng.longitude, myLatLng.latitude, activity);
    }
}
