/*
 * Binds red packet result rows: the avatar, an optional border by level, nickname, time, the
 * amount in a bundled digit font, and a badge chosen from the row's flag, bomb state and the
 * adapter's type code. A row with text shows only that text. Rows are recycled through ViewHolder,
 * so the border and badge are hidden on every bind before they may be shown again.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvenia.im.R;
import com.obvenia.im.model.bean.RedPakcetResultBean;

import java.util.List;

import app.helper.ImageLoader2;

import app.misc.CircleCropTransformation;

public class RedPacketAdapter extends BaseAdapter {
	
	 private Context context;
	 private List<RedPakcetResultBean> items;
	 private int layoutRes;
	 /**
	  * Type code compared with fixed strings in getView to pick badges; it must be non-null.
	  */
	 private String type;

	public RedPacketAdapter(Context context,int layoutRes, List<RedPakcetResultBean> items,String type) {
		this.context = context;
		this.layoutRes=layoutRes;
		this.items=items;
		this.type=type;
	}
	
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// The row position doubles as its id.
		return position;
	}

	@SuppressWarnings("ResourceType")
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so the layout params on the XML root are not applied.
			convertView = LayoutInflater.from(context).inflate(layoutRes, null);
			holder = new ViewHolder();

			holder.avatar = (ImageView) convertView.findViewById(R.id.result_avatar);
			holder.nickName=(TextView) convertView.findViewById(R.id.nick_name);
			holder.money=(TextView) convertView.findViewById(R.id.money);
			holder.time=(TextView) convertView.findViewById(cn.jiguang.imui.R.id.time);
			holder.luckyContainer=(LinearLayout) convertView.findViewById(R.id.lucky);
			holder.luckyImage=(ImageView) convertView.findViewById(R.id.lucky_img);
			holder.luckyText=(TextView) convertView.findViewById(R.id.lucky_text);
			holder.avatarBorder=(ImageView) convertView.findViewById(R.id.iv_avatar_border);

			holder.rootView = convertView.findViewById(R.id.rr_main);
			holder.content = (TextView) convertView.findViewById(R.id.tv_text);


			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Hidden first because a recycled row may still show a border set for an earlier item.
		holder.avatarBorder.setVisibility(View.GONE);


		// A missing or empty avatar URL loads the bundled default drawable instead; both paths
		// crop the image to a circle.
		if(items.get(position)!=null&&items.get(position).getAvatar()!=null&&!items.get(position).getAvatar().equals("")){
			ImageLoader2.with(context)
					.load(items.get(position).getAvatar())
					.placeholder(R.drawable.avatar)
					.error(R.drawable.avatar)
					.transform(new CircleCropTransformation(context))
					.into(holder.avatar);
		}else{
			ImageLoader2.with(context)
					.load(R.drawable.avatar)
					.placeholder(R.drawable.avatar)
					.error(R.drawable.avatar)
					.transform(new CircleCropTransformation(context))
					.into(holder.avatar);
		}

		int l = items.get(position).getLevel();
		// Levels 4 and 5 get one border image and 6 and above get another; below 4 the border
		// stays hidden.
		if(l>=4 && l<=5){
			holder.avatarBorder.setImageResource(R.drawable.yin);
			holder.avatarBorder.setVisibility(View.VISIBLE);
		}else if(l>=6){
			holder.avatarBorder.setImageResource(R.drawable.jin);
			holder.avatarBorder.setVisibility(View.VISIBLE);
		}

		try{
			holder.nickName.setText(items.get(position).getNickName() == null ? "" : items.get(position).getNickName().toString().trim());
			holder.time.setText(items.get(position).getTime());
			Typeface face= Typeface.createFromAsset(parent.getContext().getAssets(),"fonts/Num.ttf");
			holder.money.setTypeface(face);
			holder.money.setText(String.valueOf(items.get(position).getMoney()));
		}catch(Exception e){

		}
		holder.luckyContainer.setVisibility(View.GONE);
		// Flag 1 shows the best-luck badge unless the type is 21, 22, 23 or 27. Flag -1 shows the
		// worst-luck badge with green text, and only for type 23.
		if(items.get(position).getFlag() == 1 && !type.equals("22") && !type.equals("21") && !type.equals("27") && !type.equals("23")){
			holder.luckyContainer.setVisibility(View.VISIBLE);
			holder.luckyImage.setImageResource(R.drawable.lucky);
			holder.luckyText.setText("手气最佳");
		}else if(items.get(position).getFlag() == -1 && type.equals("23")){
			holder.luckyContainer.setVisibility(View.VISIBLE);
			holder.luckyImage.setImageResource(R.drawable.unlucky);
			holder.luckyText.setText("手气最差");
			holder.luckyText.setTextColor(Color.parseColor("#3ba800"));
		}
		// For type 22 neither flag badge applies, so this bomb check is the only way the badge
		// appears for that type.
		if(items.get(position).isBomb() && type.equals("22")){
			holder.luckyImage.setImageResource(R.drawable.bomb);
			holder.luckyText.setTextColor(context.getResources().getColor(R.color.bomb));
			holder.luckyText.setText("中雷");
			holder.luckyContainer.setVisibility(View.VISIBLE);
		}

		// When the item carries text, the main row is made invisible, so it still takes its space,
		// and the text view is shown in its place.
		if(!TextUtils.isEmpty(items.get(position).getText())){
			holder.rootView.setVisibility(View.INVISIBLE);
			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(items.get(position).getText());
		}else{
			holder.rootView.setVisibility(View.VISIBLE);
			holder.content.setVisibility(View.GONE);
		}



		
		return convertView;
		
	}
	class ViewHolder {
		ImageView avatar;
		TextView nickName;
		TextView money;
		TextView time;
		LinearLayout luckyContainer;
		ImageView luckyImage;
		TextView luckyText;
		ImageView avatarBorder;

		View rootView;
		TextView content;
	}

}
