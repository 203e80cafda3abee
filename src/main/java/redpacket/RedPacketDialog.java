/*
 * The builder inflates the layout, creates the RedPacketDialog with its style and a transparent
 * window, and looks up every view once. Its setters then fill in the sender and the packet's
 * state. The open button disables itself and passes the click to the grab listener, and refresh
 * enables it again. getDialog hands the caller the dialog to show; hideGrabDialog, hide and
 * dismiss act on that same instance.
 */
package redpacket;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvenia.im.R;

import app.helper.ImageLoader2;
import app.misc.CircleCropTransformation;

/**
 * The dialog that opens a red packet in a game room: the sender's avatar, name and greeting, an
 * open button that grabs the packet, a close button, and a link to everyone's results. When the
 * packet can no longer be grabbed, a status text takes the open button's place. It is built and
 * shown through PacketDialogBuilder.
 */
public class RedPacketDialog extends Dialog {

    /**
     * Instances are made by the builder, which passes the red packet style.
     */
    protected RedPacketDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class PacketDialogBuilder {
        private RedPacketDialog dialog;
        private Context context;

        private ImageView avatarView;
        private ImageView avatarBorder;
        private TextView nameView;
        private TextView messageView;
        private TextView statusView;
        private Button openButton;
        private TextView detailView;

        /**
         * This is null until setGrabListener is called. The open button's handler reads it at
         * click time, so it can be set after construction.
         */
        private View.OnClickListener grabListener;

        public PacketDialogBuilder(Context context) {
            this.context = context;
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_red_packet, null);
            dialog = new RedPacketDialog(context, R.style.RedPacketDialog);
            // With a transparent window background, only the layout's own shape shows, not the
            // dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(view);

            avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
            avatarBorder = (ImageView) view.findViewById(R.id.iv_avatar_border);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            messageView = (TextView) view.findViewById(R.id.tv_message);
            statusView = (TextView) view.findViewById(R.id.tv_status);
            openButton = (Button) view.findViewById(R.id.btn_open);
            detailView = (TextView) view.findViewById(R.id.tv_detail);

            view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The button stays disabled while the grab is on its way; refresh enables it again.
            openButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a grab listener, a click does nothing and the button stays enabled.
                    if (grabListener != null) {
                        openButton.setEnabled(false);
                        grabListener.onClick(v);
                    }
                }
            });
            // Without a listener there is nothing to show behind the link.
            detailView.setVisibility(View.GONE);
        }

        /**
         * The caller shows the dialog through this; the builder itself never calls show.
         */
        public Dialog getDialog() {
            return dialog;
        }

        public void setDisplayName(String name) {
            nameView.setText(name);
        }

        public void setAvatar(String avatar) {
            // A null or empty avatar loads the bundled default. A URL shows the default while it
            // loads and on error. Both are cropped to a circle.
            if (!TextUtils.isEmpty(avatar)) {
                ImageLoader2.with(context).load(avatar).placeholder(R.drawable.avatar).error(R.drawable.avatar)
                        .transform(new CircleCropTransformation(context)).into(avatarView);
            } else {
                ImageLoader2.with(context).load(R.drawable.avatar).transform(new CircleCropTransformation(context)).into(avatarView);
            }
        }

        /**
         * Levels 4 and 5 get one border and level 6 and above another, as in the result list.
         */
        public void setLevel(int level) {
            // For example, level 5 shows yin, level 7 shows jin, and level 3 or any negative value
            // hides the border.
            if (level >= 4 && level <= 5) {
                avatarBorder.setImageResource(R.drawable.yin);
                avatarBorder.setVisibility(View.VISIBLE);
            } else if (level >= 6) {
                avatarBorder.setImageResource(R.drawable.jin);
                avatarBorder.setVisibility(View.VISIBLE);
            } else {
                avatarBorder.setVisibility(View.GONE);
            }
        }

        /** The sender's greeting; the layout's default greeting stays when this is not called. */
        public void setMessage(String message) {
            messageView.setText(message);
        }

        /** Shows why the packet cannot be grabbed (expired, all taken) in place of the open button. */
        public void setStatusMessage(String statusMessage) {
            // No method of this builder makes the open button visible again once this has run.
            statusView.setText(statusMessage);
            statusView.setVisibility(View.VISIBLE);
            openButton.setVisibility(View.GONE);
        }

        public void setGrabListener(View.OnClickListener listener) {
            this.grabListener = listener;
        }

        /** The link to everyone's results. */
        public void setCancelListener(View.OnClickListener listener) {
            // Setting the listener also reveals the link that the constructor hid; a null listener
            // still shows it.
            detailView.setOnClickListener(listener);
            detailView.setVisibility(View.VISIBLE);
        }

        /** Takes the dialog off the screen once the grab has an answer, without dismissing it. */
        public void hideGrabDialog() {
            // hide keeps the dialog and its views, so unlike dismiss it can be shown again with
            // its state intact.
            dialog.hide();
        }

        /** Enables the open button again after a grab. */
        public void refresh() {
            openButton.setEnabled(true);
        }

        /**
         * For the robot: the dialog is taken off the screen and the packet is opened at once, as
         * if the open button had been pressed.
         */
        public void hide() {
            // The dialog is hidden first. Then performClick runs the open button's handler, which
            // disables the button and calls the grab listener if one is set.
            dialog.hide();
            openButton.performClick();
        }

        public void dismiss() {
            dialog.dismiss();
        }
    }
}
