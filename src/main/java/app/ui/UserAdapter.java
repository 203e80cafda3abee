/*
 * Binds a User to a BaseListAdapter row: the nickname goes into tv_name and the avatar into
 * iv_image, cropped to a circle. The default avatar drawable is shown while the image loads and
 * when loading fails.
 */
package app.ui;

import android.content.Context;
import android.widget.ImageView;

import com.obvenia.im.R;
import com.obvenia.im.model.bean.User;

import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;

import java.util.List;

import app.helper.ImageLoader2;

import app.misc.CircleCropTransformation;

public class UserAdapter extends BaseListAdapter<User>{
	
	/**
	 * Kept for the ImageLoader2.with calls in convert.
	 */
	Context context;
	
	public UserAdapter(Context context, List<User> data, int layoutResId) {
		super(context, data, layoutResId);
		this.context = context;
	}

	@Override
	public void convert(ViewHolder holder, int position, int layoutPosition,User item) {
		holder.setText(R.id.tv_name, item.getNickName());
		ImageView imageView = (ImageView) holder.findView(R.id.iv_image);

		if(item.getAvatar()==null){
			ImageLoader2.with(context)
					.load(item.getAvatar())
					.placeholder(R.drawable.avatar)
					.error(R.drawable.avatar)
					.transform(new CircleCropTransformation(context))
					.into(imageView);
		}else{
			ImageLoader2.with(context)
					.load(item.getAvatar())
					.placeholder(R.drawable.avatar)
					.error(R.drawable.avatar)
					.transform(new CircleCropTransformation(context))
					.into(imageView);
		}
		
	}

}
