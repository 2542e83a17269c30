/*
 * Fills a list of insurance rows, each a title with a picture loaded by Glide, and reuses row
 * views through a tag holder. The row position indexes both the titles and the images.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.activity.MyInsuranceActivity;

import java.util.List;

public class InsuranceAdapter extends BaseAdapter{
    public final List<String> titles;
    public final List<String> images;
    public Context context;



    public InsuranceAdapter(MyInsuranceActivity context, List<String> texts, List<String> images) {
        this.context = context;
        this.titles = texts;
        this.images = images;
    }

    @Override
    public int getCount() {
        // The count comes from titles only, so images must hold at least as many entries or
        // a row shows no picture.
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the title, so callers get an Integer back from getItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ViewHolder vh;
        // A fresh row is inflated, its views are looked up once, and the holder is stored as the
        // tag. Recycled rows take the holder back from the tag, so both branches leave vh set.
        if (view == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.activity_my_insurance_list, parent, false);
            vh.title = view.findViewById(R.id.insurance_item_title);
            vh.image = view.findViewById(R.id.insurance_image);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        vh.title.setText(titles.get(position));

        // Loads with the application context, so the request follows the app's lifecycle rather
        // than the activity's; a position past the end of images loads null.
        Glide.with(FacebookSdk.getApplicationContext()).load(position < images.size() ? images.get(position) : null).into(vh.image);

        return view;
    }

    public static class ViewHolder {
        public TextView title;
        public ImageView image;

    }
}
