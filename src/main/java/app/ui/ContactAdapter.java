/*
 * Shows contacts in a list with letter section headers, lets a SectionIndexer jump between
 * letters, and filters by nickname prefix. The adapter displays the items list passed in, while
 * filteredItems keeps a copy of the full list; filtering reads that copy and rewrites items in
 * place. The filtering flag tells notifyDataSetChanged whether items holds a filter result or a
 * change from outside. getSections must run before either section lookup, because it builds both
 * maps.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.obvenia.im.R;
import com.obvenia.im.model.bean.ContactBean;

import java.util.ArrayList;
import java.util.List;

import app.helper.ContactUtils;

public class ContactAdapter extends ArrayAdapter<ContactBean> implements SectionIndexer {

    protected Drawable headerBackground;

    /**
     * A value of 0 in either color leaves the color from the layout untouched.
     */
    protected int nameTextColor, headerTextColor;

    /**
     * Size in pixels; 0 keeps the layout's size.
     */
    protected int nameTextSize;

    /**
     * 0 selects the default row layout in getView.
     */
    private int layoutRes;

    /**
     * True only while publishResults calls notifyDataSetChanged, so a filter result in items is
     * not copied over the full list.
     */
    private boolean filtering;

    /**
     * Section titles built by getSections; index 0 is always the search header string.
     */
    List<String> sectionLabels;

    List<ContactBean> items;
    /**
     * Full unfiltered list, locked on its own monitor because filtering copies it off the UI
     * thread.
     */
    List<ContactBean> filteredItems;

    private ContactFilter filter;
    /**
     * Position to section index, and section index to first position; both are null until
     * getSections runs.
     */
    private SparseIntArray sectionIndexes;
    private SparseIntArray sectionStarts;

    private LayoutInflater inflater;

    public ContactAdapter(Context context, int layoutRes, List<ContactBean> items) {
        // ArrayAdapter gets the same list object, so the contents of items are what the list
        // shows.
        super(context, layoutRes, items);
        this.layoutRes = layoutRes;
        this.items = items;
        filteredItems = new ArrayList<ContactBean>();
        filteredItems.addAll(items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ContactBean getItem(int position) {
        return super.getItem(position);
    }

    public ContactAdapter setHeaderBackground(Drawable drawable) {
        headerBackground = drawable;
        return this;
    }

    public ContactAdapter setHeaderTextColor(int headerTextColor) {
        this.headerTextColor = headerTextColor;
        return this;
    }

    public ContactAdapter setNameTextColor(int nameTextColor) {
        this.nameTextColor = nameTextColor;
        return this;
    }

    public ContactAdapter setNameTextSize(int nameTextSize) {
        this.nameTextSize = nameTextSize;
        return this;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ContactFilter();
        }
        return filter;
    }

    @Override
    public int getPositionForSection(int section) {
        // SparseIntArray returns 0 for a missing key, so an unknown section maps to the first
        // position.
        return sectionStarts.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return sectionIndexes.get(position);
    }

    @Override
    public Object[] getSections() {
        sectionStarts = new SparseIntArray();
        sectionIndexes = new SparseIntArray();
        int count = getCount();
        sectionLabels = new ArrayList<>();
        sectionLabels.add(getContext().getString(R.string.search_header));
        // Position 0 always forms section 0 under the search header, whatever its letter, so the
        // loop starts at 1.
        sectionStarts.put(0, 0);
        sectionIndexes.put(0, 0);
        for(int i=1; i < count; i++) {
            String letter = getItem(i).getInitialLetter();
            int section = sectionLabels.size() - 1;
            // A new section starts when the letter differs from the last label. For letters [x, A,
            // A, B] the labels become [header, A, B], sectionStarts {0:0, 1:1, 2:3} and
            // sectionIndexes {0:0, 1:1, 2:1, 3:2}. Once a null letter is added as a label, the
            // null check keeps every later item in that section.
            if (sectionLabels.get(section) != null && !sectionLabels.get(section).equals(letter)) {
                sectionLabels.add(letter);
                section++;
                sectionStarts.put(section, i);
            }
            sectionIndexes.put(i, section);
        }
        return sectionLabels.toArray(new String[sectionLabels.size()]);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactBean ContactBean = getItem(position);
        ContactViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ContactViewHolder();
            if (layoutRes == 0) {
                view = inflater.inflate(R.layout.ease_row_contact, parent, false);
            } else {
                // A custom layout is inflated without a parent, so the layout params on its root
                // are not applied.
                view = inflater.inflate(layoutRes, null);
            }
            holder.avatar = (ImageView) view.findViewById(R.id.avatar);
            holder.nameView = (TextView)view.findViewById(R.id.name);
            holder.headerView=(TextView)view.findViewById(R.id.header);
            view.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
            view = convertView;
        }
        if(ContactBean == null){
        }
        // The user id as a string is the key for both the name lookup and the avatar.
        String nickname = ContactBean.getUserId() + "";
        final String header = ContactBean.getInitialLetter();
        
        // The header shows on the first row and wherever the letter differs from the row above. A
        // null letter after row 0 hides it, and an empty letter hides it on any row.
        if(position != 0 && (header == null || header.equals(getItem(position - 1).getInitialLetter()))){
            holder.headerView.setVisibility(View.GONE);
        }else{
        	if(TextUtils.isEmpty(header)) {
                holder.headerView.setVisibility(View.GONE);
            }else{
            	holder.headerView.setVisibility(View.VISIBLE);
            	holder.headerView.setText(header);
            }
        }

        ContactUtils.showNickName(nickname,holder.nameView);
        ContactUtils.loadAvatar(getContext(),nickname,holder.avatar);

        // Zero and null mean no override, so these styles apply only when set through the setters.
        if (nameTextColor != 0) {
            holder.nameView.setTextColor(nameTextColor);
        }
        if (nameTextSize != 0) {
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
        }
        if (headerBackground != null) {
            holder.headerView.setBackgroundDrawable(headerBackground);
        }
        
        if (headerTextColor != 0) {
            holder.headerView.setTextColor(headerTextColor);
        }
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Outside a filter publish, a change to items came from the caller, so the full copy is
        // refreshed from it. The lock keeps a running performFiltering from copying a half-filled
        // list.
        if (!filtering)  {
            synchronized (filteredItems) {
                filteredItems.clear();
                filteredItems.addAll(items);
            }
        }
    }

    protected class ContactFilter extends Filter {
        public ContactFilter() {
        }

        @Override
        synchronized protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults fr = new FilterResults();
            List<ContactBean> source;
            synchronized (filteredItems) {
                // Works on a snapshot of the full list taken under the lock, because Filter runs
                // this method on a worker thread.
                source = new ArrayList<ContactBean>(filteredItems);
            }
            // A null or empty constraint returns the whole list.
            if (constraint != null && constraint.length() != 0) {
                String filterString = constraint.toString();

                int size = source.size();
                ArrayList<ContactBean> result = new ArrayList<ContactBean>();

                for (int i = 0; i < size; i++) {
                    ContactBean ContactBean = source.get(i);
                    String nickname = ContactBean.getNickName();
                    // Case-sensitive prefix match on the whole nickname or on any space-separated
                    // word. 'Ann Lee' matches 'Ann' directly and 'Le' through its second word, and
                    // the break adds it only once.
                    if (nickname.startsWith(filterString)) {
                        result.add(ContactBean);
                    } else {
                        String[] words = nickname.split(" ");
                        for (String word : words) {
                            if (word.startsWith(filterString)) {
                                result.add(ContactBean);
                                break;
                            }
                        }
                    }
                }
                fr.values = result;
                fr.count = result.size();
            } else {
                fr.values = source;
                fr.count = source.size();
            }
            return fr;
        }

        @Override
        synchronized protected void publishResults(CharSequence constraint, FilterResults fr) {
            items.clear();
            // The result replaces the contents of the displayed list, while the full list stays in
            // filteredItems.
            items.addAll((List<ContactBean>) fr.values);
            // With no match, items is left empty and the view is invalidated. This path does not
            // go through the overridden notifyDataSetChanged, so filteredItems is not touched.
            if (fr.count > 0) {
                filtering = true;
                notifyDataSetChanged();
                filtering = false;
            } else {
                notifyDataSetInvalidated();
            }
        }


    }
    
    private static class ContactViewHolder{
        ImageView avatar;
        TextView nameView;
        TextView headerView;
    }


}
