/*
 * Shows a news feed as rows with a title, a plain-text description and an image, and passes row
 * taps and share taps to two callbacks. onBindViewHolder copies each item's fields onto its
 * holder. The click handlers, set once when the holder is made, read those fields, so they always
 * act on the item last bound to that row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.NewsNavigationListener;
import app.api.PairCallback;

import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.models.settergetters.NewsFeedModel;

import java.util.List;

import org.jsoup.Jsoup;

public class NewsAdapter extends RecyclerView.Adapter {
    public List<NewsFeedModel> newsList;
    public NewsNavigationListener itemClickListener;
    public PairCallback shareListener;

    public class NewsViewHolder extends RecyclerView.ViewHolder {

        public ImageView shareButton, imageView;
        public RelativeLayout itemLayout;
        public TextView titleView, descriptionView;
        public String displayDate;
        public String imageUrl;
        public String newsId;
        public String newsTitle;
        public String newsDescription;

        public NewsViewHolder(View view) {
            super(view);

            titleView = view.findViewById(R.id.newsTitle);
            descriptionView = view.findViewById(R.id.newsDesi);
            imageView = view.findViewById(R.id.newsImage);
            itemLayout = view.findViewById(R.id.newslayout);
            shareButton = view.findViewById(R.id.shareBtn);

            // Share sends the id and title cached at bind time.
            shareButton.setOnClickListener(v -> shareListener.onPairResult(newsId,newsTitle));

            // The details screen gets the title from the view but the raw description, so any HTML
            // stripped for the row is still passed on.
            itemLayout.setOnClickListener(v -> itemClickListener.navigateToNewsDetails(titleView.getText().toString(),newsDescription,displayDate,imageUrl,newsId));


        }
    }

    /**
     * The context argument is not kept.
     */
    public NewsAdapter(List<NewsFeedModel> newsList,PairCallback shareListener,NewsNavigationListener itemClickListener,  Context context) {
        this.newsList = newsList;
        this.shareListener = shareListener;
        this.itemClickListener = itemClickListener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newsitemlist, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsViewHolder vh = (NewsViewHolder) holder;
        NewsFeedModel currentItem = newsList.get(position);
        vh.imageUrl = currentItem.getImage();
        vh.titleView.setText(currentItem.getTitle());
        TextView descriptionView = vh.descriptionView;
        // Parses the description as HTML and shows only the text of the resulting document, so
        // tags never appear in the row.
        descriptionView.setText(Jsoup.parse(currentItem.getDescription()).text());
        vh.displayDate = currentItem.getDisplayDate();
        vh.newsId = currentItem.getId();
        vh.newsTitle = currentItem.getTitle();
        // The unparsed description is kept for the details screen.
        vh.newsDescription = currentItem.getDescription();
        // An empty image string shows the cow icon instead, which also replaces any picture a
        // recycled row held before. getImage must not return null.
        if (currentItem.getImage().isEmpty()) {
            vh.imageView.setImageResource(R.drawable.cow_icon);
        } else {

            // Glide is given the application context, so the load is not tied to the hosting
            // screen's lifecycle.
            Glide.with(FacebookSdk.getApplicationContext()).load(currentItem.getImage()).into(vh.imageView);

        }

    }


    @Override
    public int getItemCount() {
        return newsList.size();
    }


}
