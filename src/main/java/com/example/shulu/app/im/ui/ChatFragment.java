/*
 * Chat screen for one conversation. onCreateView opens the conversation, creating it if missing,
 * and copies its stored messages into a local list. It also registers a listener that appends
 * incoming messages for this peer or group, while onDestroyView removes that listener. A send
 * trims the input, adds sender attributes in group chats, lets the host add its own, appends the
 * message, then hands it to the SDK. An appointment chat also reports the message against applyId.
 * The host callback gets a first chance to draw each row and to handle taps on messages and
 * avatars.
 */
package com.example.shulu.app.im.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.shulu.MyApplication;
import com.example.shulu.R;
import com.example.shulu.app.im.utils.EmojiconHandler;
import com.example.shulu.app.im.utils.MessageUtils;
import com.example.shulu.app.im.utils.UserProfileHelper;
import com.example.shulu.app.im.widget.chatrow.ChatRowProvider;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.base.BaseFragment;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.AppointmentRepository;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one conversation with a text input. Arguments: "userId" (the other user, or the
 * group id), "chatType" (2 for a group) and, for an appointment chat, "applyId". A failed message
 * is sent again by tapping it.
 */
public class ChatFragment extends BaseFragment {
    /**
     * The peer's id in a one-to-one chat and the group id otherwise. Incoming messages are matched
     * against it.
     */
    private String toChatUsername;
    private EMConversation.EMConversationType type;
    /**
     * Only changed on the UI thread, because the SDK listener posts its appends through
     * runOnUiThread.
     */
    private final List<EMMessage> messages = new ArrayList<>();
    private ChatFragmentCallback callback;
    private boolean appointmentChat;
    private boolean matchingChat;
    private EditText input;
    private final MessageAdapter adapter = new MessageAdapter();

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            for (EMMessage message : list) {
                // In a one-to-one chat the peer is the sender. In a group, the group is the
                // recipient. Example: a group message to group g1 is kept only when toChatUsername
                // is g1.
                String id = type == EMConversation.EMConversationType.Chat ? message.getFrom() : message.getTo();
                // When the fragment has no activity, the message is not added to this list.
                if (toChatUsername.equals(id) && getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        messages.add(message);
                        adapter.notifyDataSetChanged();
                    });
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageRead(List<EMMessage> list) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    public void setChatFragmentCallback(ChatFragmentCallback callback) {
        this.callback = callback;
    }

    /** An appointment chat reports each message sent to the server against its application. */
    public void setAppointmentChat(boolean appointmentChat) {
        this.appointmentChat = appointmentChat;
    }

    /** A matching chat is anonymous and kept only while it lasts: see exitChat. */
    public void setMatchingChat(boolean matchingChat) {
        this.matchingChat = matchingChat;
    }

    /** Leaving a matching chat drops its conversation. */
    public void exitChat() {
        if (matchingChat) {
            // Passing true also deletes the conversation's stored messages. Other chats keep
            // theirs.
            EMClient.getInstance().chatManager().deleteConversation(toChatUsername, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing arguments read as an empty Bundle, so chatType falls back to 1 and applyId to 0.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        toChatUsername = args.getString("userId");
        type = MessageUtils.toConversationType(args.getInt("chatType", 1));
        // true makes the SDK create the conversation when none exists yet.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, type, true);
        // onCreateView runs again when the view is recreated. Without clearing, the stored
        // messages would be added twice.
        messages.clear();
        messages.addAll(conversation.getAllMessages());

        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        ((ListView) view.findViewById(R.id.message_list)).setAdapter(adapter);
        input = view.findViewById(R.id.et_message);
        view.findViewById(R.id.btn_send).setOnClickListener(v -> sendText());
        // Registered once per view and removed in onDestroyView, so a destroyed view stops
        // receiving messages.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    /** Hosts call this after the users' names or avatars change. */
    @Override
    public void onResume() {
        super.onResume();
        // Redraws every row, so names and avatars are loaded again.
        adapter.notifyDataSetChanged();
    }

    public void onBackPressed() {
        // Finishes the whole host activity, not just this fragment.
        requireActivity().finish();
    }

    private void sendText() {
        String text = input.getText().toString().trim();
        // Blank or whitespace-only input is not sent and the input field is left as it is.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(text, toChatUsername);
        // Maps by constant name, so the conversation type must have a ChatType constant with the
        // same name. Otherwise valueOf throws IllegalArgumentException.
        message.setChatType(EMMessage.ChatType.valueOf(type.name()));
        UserInfoBean me = MyApplication.getInstance().getUserInfo();
        // Group messages carry the sender's name, avatar and uid for the other members.
        if (type != EMConversation.EMConversationType.Chat && me != null) {
            message.setAttribute("wsl_userName", me.getName());
            message.setAttribute("wsl_userAvatar", me.getAvatar());
            message.setAttribute("wsl_uid", me.getId());
        }
        if (callback != null) {
            // Runs before the message is added and sent, so attributes the host adds travel with
            // it.
            callback.onMessageCreated(message);
        }
        // Added before sending so the message shows at once. Its status is read again whenever the
        // row is drawn.
        messages.add(message);
        input.setText("");
        send(message);
    }

    private void send(EMMessage message) {
        EMClient.getInstance().chatManager().sendMessage(message);
        adapter.notifyDataSetChanged();
        // A missing applyId reads as 0, and 0 turns the report off.
        long applyId = getArguments() == null ? 0 : getArguments().getLong("applyId");
        // Reported only when this is an appointment chat, applyId is above 0 and the status is not
        // FAIL right after sendMessage. Both results of the report are ignored.
        if (appointmentChat && applyId > 0 && message.status() != EMMessage.Status.FAIL) {
            new AppointmentRepository().saveMessageCountBeforeAgree(new AbstractHttpRxCallback() {
                @Override
                public void onSuccess(String data) {
                }

                @Override
                public void onError(String code, String message) {
                }
            }, applyId, this);
        }
    }

    private void onMessageClick(EMMessage message) {
        // The host decides first. A resend happens only when the host did not handle the tap and
        // the message failed. The same object is resent, so no second row appears.
        boolean handled = callback != null && callback.onMessageClick(message);
        if (!handled && message.status() == EMMessage.Status.FAIL) {
            send(message);
        }
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids. The adapter has no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View row, ViewGroup parent) {
            EMMessage message = getItem(position);
            // A non-null view from the host's provider is returned as is, and the recycled row is
            // ignored.
            ChatRowProvider provider = callback == null ? null : callback.getChatRowProvider();
            View custom = provider == null ? null : provider.getChatRow(message, parent);
            if (custom != null) {
                return custom;
            }
            // Reuses a recycled row only if it is this chat's own layout. A recycled row can be
            // one the host's provider drew instead.
            if (row == null || row.getId() != R.id.chat_row) {
                row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false);
            }
            boolean sent = message.direct() == EMMessage.Direct.SEND;
            // A sent message is the mirror image of a received one: avatar on the right.
            row.setLayoutDirection(sent ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            String from = message.getFrom();
            ImageView avatar = row.findViewById(R.id.iv_avatar);
            UserProfileHelper.loadAvatar(parent.getContext(), from, avatar, message);
            avatar.setOnClickListener(v -> {
                if (callback != null) callback.onAvatarClick(from);
            });
            avatar.setOnLongClickListener(v -> {
                if (callback != null) callback.onAvatarLongClick(from);
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
            TextView name = row.findViewById(R.id.tv_name);
            // Names are shown only on received messages in group-type chats. One-to-one rows and
            // the user's own rows hide them.
            boolean showName = !sent && type != EMConversation.EMConversationType.Chat;
            name.setVisibility(showName ? View.VISIBLE : View.GONE);
            if (showName) {
                UserProfileHelper.setDisplayName(from, name, message);
            }
            ((TextView) row.findViewById(R.id.tv_message)).setText(
                    EmojiconHandler.getSmiledText(parent.getContext(), MessageUtils.getMessageDigest(message, parent.getContext())));
            // The resend icon shows only for failed messages. A tap on the bubble resends them
            // through onMessageClick.
            row.findViewById(R.id.iv_resend).setVisibility(message.status() == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
            View bubble = row.findViewById(R.id.ll_bubble);
            bubble.setOnClickListener(v -> onMessageClick(message));
            // Long presses always go to the host. Nothing happens when no callback is set.
            bubble.setOnLongClickListener(v -> {
                if (callback != null) callback.onMessageLongClick(message);
                return true;
            });
            return row;
        }
    }

    /**
     * What a chat host hears from its chat: each message before it is sent, taps and long presses
     * on messages and avatars, and the rows it draws itself.
     */
    public interface ChatFragmentCallback {
        /** Before the message is sent: the host may add attributes. */
        void onMessageCreated(EMMessage message);

        /** True when the host handled the tap; otherwise a failed message is sent again. */
        boolean onMessageClick(EMMessage message);

        /**
         * Long press on a message bubble. The chat itself does nothing more.
         */
        void onMessageLongClick(EMMessage message);

        /**
         * Tap on an avatar, with the sender's IM username.
         */
        void onAvatarClick(String username);

        /**
         * Long press on an avatar, with the sender's IM username.
         */
        void onAvatarLongClick(String username);

        /** Null to draw every message with the chat's own row. */
        ChatRowProvider getChatRowProvider();
    }
}
