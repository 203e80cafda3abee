/*
 * Shows a full-width bottom popup with camera, galary and cancel entries, all built once in the
 * constructor by initView(). The camera and galary entries both call the caller's click listener,
 * while cancel only dismisses the popup.
 */
package app.ui.gamehistory;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obvenia.im.R;

public class ChoosePhotoPopup extends PopupWindow {
    private View contentView;
    private Context context;
    private View.OnClickListener listener;

    public ChoosePhotoPopup(Activity activity, View.OnClickListener listener) {
        super(activity);
        this.context = activity;
        this.listener = listener;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        contentView = inflater.inflate(R.layout.layout_group_avatar_selection, null);
        View camera = contentView.findViewById(R.id.tv_camera);
        View galary = contentView.findViewById(R.id.tv_galary);
        View cancel = contentView.findViewById(R.id.tv_cancel);

        // Both entries share one listener, so the caller must tell them apart by the clicked
        // view's id.
        camera.setOnClickListener(listener);
        galary.setOnClickListener(listener);
        // Cancel is handled here and never reaches the caller's listener.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(contentView);
        setAnimationStyle(R.style.AnimationBottomFade);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A background drawable, even a transparent one, is set so that, with outside touches
        // enabled, a touch outside the popup dismisses it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }
}
