/*
 * Holds the chat logic shared by the single and group chat fragments. Subclasses only build
 * outgoing messages and decide which pushed messages belong here. initView reads the conversation
 * id and loads the first page of stored messages into a MsgListAdapter through the presenter. It
 * then wires the input bar: text is sent at once, while images and voice are first uploaded by
 * FileUploader and sent with the returned address. The hosting screen pushes incoming and
 * status-changed messages into onMessageReceived and onMessageStatusChanged. Typing state is
 * reported only when it changes, and is cleared when onChatExit is called. Read marks are sent on
 * open, on each shown push and on exit.
 */
package com.obvenia.im.ui.friends.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvenia.im.R;
import com.obvenia.im.base.BaseFragment;
import com.obvenia.im.ui.friends.view.ChatView;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import androidx.core.content.FileProvider;
import app.helper.FileUploader;
import app.presenter3.BaseChatModule;
import app.storage.UserManager;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.MsgListAdapter;

/**
 * What the single and the group chat screens share: the conversation whose id is the "userId"
 * argument (a String), its stored messages, text sent through the presenter, an image from the
 * gallery or the camera and recorded voice (uploaded, then sent with their address), pushed
 * messages and this user's typing state.
 */
public abstract class BaseChatFragment<M extends IMessage, P extends BaseChatModule<M, ?>> extends BaseFragment<P> {

    /**
     * Number of stored messages loaded when the chat opens, starting at offset 0.
     */
    static final int PAGE_SIZE = 20;

    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a camera shot.
     */
    private static final int REQUEST_GALLERY = 16;

    private static final int REQUEST_CAMERA = 17;

    LinearLayout llMenus;

    private Unbinder unbinder;

    private ChatView chatView;

    private MsgListAdapter<M> adapter;

    /**
     * The two visibility flags may be set before the view exists; initView applies them, and the
     * setters apply them at once afterwards.
     */
    private boolean titleBarVisible = true;

    private boolean nickVisible = true;

    /** The other user's id, or the group's id. */
    protected String userId;

    protected String currentUserId;

    /** Whether the other side was told that this user is typing. */
    private boolean typing;

    /** A new outgoing text message to userId. */
    protected abstract M createTextMessage(String text, String userId);

    /** A new outgoing image, imgUrl its uploaded address, to userId. */
    protected abstract M createImageMessage(String imgUrl, String userId);

    /** A new outgoing voice message, voiceUrl its uploaded address, to userId. */
    protected abstract M createVoiceMessage(String voiceUrl, int durationSeconds, String userId);

    /** Whether a pushed message belongs to this conversation. */
    protected abstract boolean belongsHere(M message);

    @Override
    protected void initView() {
        unbinder = ButterKnife.bind(this, rootView);
        Bundle args = getArguments();
        // userId stays a String for message building and read marks, but it is parsed as an int
        // for the presenter, so it must hold a number.
        userId = args == null ? "" : args.getString("userId", "");
        currentUserId = String.valueOf(UserManager.getInstance().getCurrentUser().getUserId());
        rootView.findViewById(R.id.rl_title).setVisibility(titleBarVisible ? View.VISIBLE : View.GONE);
        TextView tvNick = rootView.findViewById(R.id.tv_nick);
        tvNick.setText(args == null ? "" : args.getString("UserNick", ""));
        tvNick.setVisibility(nickVisible ? View.VISIBLE : View.GONE);

        chatView = rootView.findViewById(R.id.chat_view);
        adapter = new MsgListAdapter<>();
        chatView.getMessageListView().setAdapter(adapter);
        // New messages are added to the start and stored ones to the end, so the adapter's start
        // is the newest message.
        adapter.addToEnd(presenter.loadMessages(currentUserId, Integer.parseInt(userId), 0, PAGE_SIZE));
        presenter.markRead(currentUserId, userId);

        final ChatInputView input = chatView.getChatInputView();
        input.setOnMenuClickListener(new ChatInputView.OnMenuClickListener() {
            @Override
            public boolean onSendTextMessage(CharSequence text) {
                // Text that is only whitespace is refused: false is returned and nothing is shown
                // or sent.
                if (TextUtils.isEmpty(text.toString().trim())) {
                    return false;
                }
                M message = createTextMessage(text.toString(), userId);
                // The message is shown before the presenter sends it; later status changes come
                // back through onMessageStatusChanged.
                adapter.addToStart(message, true);
                presenter.sendTextMessage(message, Integer.parseInt(userId));
                return true;
            }

            @Override
            public void onSendVoice(String filePath, int durationSeconds) {
                uploadAndSend(new File(filePath), true, durationSeconds);
            }
        });
        input.showMoreButton(true);
        input.setMenuClickListener(new ChatInputView.chatMenuClickListener() {
            @Override
            public void onPicClicked() {
                input.dismissMenuLayout();
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
            }

            @Override
            public void onCameraClicked() {
                input.dismissMenuLayout();
                // The authority must match a FileProvider declared for this package. The camera
                // writes into cameraFile, which onActivityResult reads back.
                Uri output = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", cameraFile());
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output), REQUEST_CAMERA);
            }
        });
        input.getInputView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Called on every edit, but setTyping only sends when the text switches between
                // empty and non-empty.
                setTyping(s.length() > 0);
            }
        });
    }

    /** Where the camera writes the photo. */
    private File cameraFile() {
        // A fixed name, so each photo overwrites the previous one. onActivityResult relies on the
        // same path to find the shot.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "temp.jpg");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or shot sends nothing.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQUEST_CAMERA) {
            uploadAndSend(cameraFile(), false, 0);
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            // The picked content is copied to a cache file, because the uploader takes a File. The
            // timestamp keeps copies made at different times apart.
            File picked = new File(getContext().getCacheDir(), "chat_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = getContext().getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(picked)) {
                byte[] buffer = new byte[8192];
                // The loop stops once read no longer returns a positive count, which is -1 at the
                // end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // A failed copy is reported and stops here, so nothing is uploaded.
                showToast("图像错误！");
                return;
            }
            uploadAndSend(picked, false, 0);
        }
    }

    /** Uploads the file, then shows and sends it as a voice or an image message with its address. */
    private void uploadAndSend(File file, final boolean voice, final int durationSeconds) {
        // The message is created only once the upload succeeds, so a failed upload leaves no entry
        // in the list and only shows the error text.
        FileUploader.uploadFile(file, file.getName(), new FileUploader.PathCallback() {
            @Override
            protected void onUploaded(String url) {
                M message = voice ? createVoiceMessage(url, durationSeconds, userId) : createImageMessage(url, userId);
                adapter.addToStart(message, true);
                presenter.sendMediaMessage(message, Integer.parseInt(userId), voice);
            }

            @Override
            protected void onFailed(String message) {
                showToast(message);
            }
        });
    }

    private void setTyping(boolean typing) {
        // Example: typing "a" then "ab" sends true once; clearing the field sends false once.
        if (this.typing != typing) {
            this.typing = typing;
            presenter.sendTyping(Integer.parseInt(currentUserId), Integer.parseInt(userId), typing);
        }
    }

    /** A pushed message (already stored): shown when it belongs to this conversation. */
    public void onMessageReceived(M message) {
        // adapter is null until initView runs, so pushes that arrive earlier are dropped. A shown
        // push is marked read at once, because the user is looking at it.
        if (adapter != null && belongsHere(message)) {
            adapter.addToStart(message, true);
            presenter.markRead(currentUserId, userId);
        }
    }

    public void onMessageStatusChanged(M message) {
        if (adapter != null) {
            adapter.updateMessage(message);
        }
    }

    public void setTitleBarVisible(boolean visible) {
        this.titleBarVisible = visible;
        // Before the view exists, only the flag is kept for initView to apply.
        if (rootView != null) {
            rootView.findViewById(R.id.rl_title).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setNickVisible(boolean visible) {
        this.nickVisible = visible;
        if (rootView != null) {
            rootView.findViewById(R.id.tv_nick).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Leaving the chat: ends the typing state and marks the conversation read. */
    public void onChatExit() {
        // Called by the host possibly before or after the view is set up, so it returns when there
        // is nothing to report.
        if (presenter == null || userId == null) {
            return;
        }
        // This sends false only if true was last sent.
        setTyping(false);
        presenter.markRead(currentUserId, userId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
