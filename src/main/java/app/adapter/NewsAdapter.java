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

import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.models.settergetters.NewsFeedModel;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.List;

import o.b.f.b;

public class NewsAdapter extends RecyclerView.Adapter {
    public List<NewsFeedModel> newsList;
    public NewsNavigationListener itemClickListener;
    public PairCallback shareListener;

    /**
     * The fields below are set in every bind so the click listeners, created once per holder,
     * always use the row currently shown.
     */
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

            // Shares the id and title stored at bind time.
            shareButton.setOnClickListener(v -> shareListener.onPairResult(newsId,newsTitle));

            // The title comes from the displayed text, but the description is the raw one, still
            // with markup, not the plain text shown in the row.
            itemLayout.setOnClickListener(v -> itemClickListener.navigateToNewsDetails(titleView.getText().toString(),newsDescription,displayDate,imageUrl,newsId));


        }
    }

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
        // Parses the description as HTML and shows only the text of the resulting document
        o.b.f.m_2 treeBuilder = new b();
        treeBuilder.b(new StringReader(currentItem.getDescription()), "", new o.b.f.g_2(treeBuilder));
        o.b.f.k_2 tokeniser = treeBuilder.c_4;
        o.b.f.i_2.j_2 eofType = o.b.f.i_2.j_2.EOF;
        // The loop ends only after the EOF token has been passed to the tree builder, so the
        // document is complete before its text is read.
        while (true) {
            if (!tokeniser.e) {
                tokeniser.c_4.j(tokeniser, tokeniser.a_5);
                continue;
            }
            StringBuilder pending = tokeniser.g;
            o.b.f.i_2 token;
            if (pending.length() != 0) {
                String text = pending.toString();
                pending.delete(0, pending.length());
                tokeniser.f = null;
                o.b.f.i_2.c_2 characterToken = tokeniser.l;
                token = characterToken;
                characterToken.b = text;
            } else {
                String pendingText = tokeniser.f;
                if (pendingText != null) {
                    o.b.f.i_2.c_2 characterToken = tokeniser.l;
                    characterToken.b = pendingText;
                    tokeniser.f = null;
                    token = characterToken;
                } else {
                    tokeniser.e = false;
                    token = tokeniser.d;
                }
            }
            treeBuilder.c(token);
            token.g();
            if (token.a_5 == eofType) {
                break;
            }
        }
        o.b.f.a input = treeBuilder.b;
        Reader reader = input.b;
        // Closes the description reader and drops the parser's references once parsing is done. A
        // close failure is ignored, since the text is already read.
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException ignored) {
            } finally {
                input.b = null;
                input.a = null;
                input.h = null;
            }
        }
        treeBuilder.b = null;
        treeBuilder.c_4 = null;
        treeBuilder.e = null;
        // Only the text of the parsed document is shown, so tags never appear in the row.
        descriptionView.setText(treeBuilder.d.O());
        vh.displayDate = currentItem.getDisplayDate();
        vh.newsId = currentItem.getId();
        vh.newsTitle = currentItem.getTitle();
        vh.newsDescription = currentItem.getDescription();
        // An empty image URL falls back to the bundled cow icon.
        if (currentItem.getImage().isEmpty()) {
            vh.imageView.setImageResource(R.drawable.cow_icon);
        } else {

            c.c.a.b.d(c.e.k_2.a()).q(currentItem.getImage()).w(vh.imageView);

        }

    }


    @Override
    public int getItemCount() {
        return newsList.size();
    }


}
