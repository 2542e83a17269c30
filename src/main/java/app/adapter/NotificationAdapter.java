/*
 * Shows notifications as rows with a serial number, title, message, date and image, and forwards
 * delete taps and row taps to two callbacks. onBindViewHolder copies each model's image URL, type,
 * survey list and id onto the holder. The click handlers, set once per holder, read those fields
 * and the row's displayed text. Both taps record the tapped position and rebind every row before
 * calling back.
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

import app.api.NotificationDeleteListener;
import app.api.NotificationClickListener;

import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.models.NotificationModel;
import com.jalsazo.dvaracattlehealth.models.settergetters.NotificationSurvey;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter {
    /**
     * Set by both click handlers to the tapped row's adapter position.
     */
    public int selectedPosition;
    public NotificationDeleteListener deleteListener;
    public NotificationClickListener itemListener;
    public List<NotificationModel> notifications;


    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        public ImageView deleteButton, imageView;
        public RelativeLayout itemLayout;
        public TextView titleView, descriptionView, timeView, serialNoView;
        public ArrayList<NotificationSurvey> notificationSurveys;
        public String imageUrl, notificationType, notificationId;

        public NotificationViewHolder(View view) {
            super(view);

            titleView = view.findViewById(R.id.textTitle);
            descriptionView = view.findViewById(R.id.textDesi);
            timeView = view.findViewById(R.id.texttime);
            imageView = view.findViewById(R.id.notificationImage);
            deleteButton = view.findViewById(R.id.deleteBtn);
            serialNoView = view.findViewById(R.id.textSNo);
            itemLayout = view.findViewById(R.id.notibox);

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = getAdapterPosition();
                    notifyDataSetChanged();
                    // The item to delete is named by the serial number shown in the row, not by
                    // its position.
                    deleteListener.onItemDeletionReq(serialNoView.getText().toString());
                }
            });


            itemLayout.setOnClickListener(v -> {

                selectedPosition = getAdapterPosition();
                notifyDataSetChanged();
                // The survey list, id and type are passed when all three are present. Otherwise an
                // empty survey list is passed so the callback never gets a null list, while the id
                // and type go through as they are, possibly null.
                if(notificationSurveys != null && notificationId != null && notificationType != null){
                    itemListener.onNotificationClick(titleView.getText().toString(),descriptionView.getText().toString(),imageUrl,serialNoView.getText().toString(),notificationType,notificationSurveys,notificationId);
                }
                else{
                    ArrayList<NotificationSurvey> emptySurveys = new ArrayList<>();
                    itemListener.onNotificationClick(titleView.getText().toString(),descriptionView.getText().toString(),imageUrl,serialNoView.getText().toString(),notificationType,emptySurveys,notificationId);
                }



            });


        }
    }

    public NotificationAdapter(List<NotificationModel> notifications, NotificationDeleteListener deleteListener, NotificationClickListener itemListener, Context context) {
        this.notifications = notifications;
        this.deleteListener = deleteListener;
        this.itemListener = itemListener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notificationitemlist, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotificationViewHolder vh = (NotificationViewHolder) holder;
        NotificationModel currentItem = notifications.get(position);
        vh.imageUrl = currentItem.getImageUrl();
        vh.titleView.setText(currentItem.getTitle());
        vh.descriptionView.setText(currentItem.getMessage());
        // The serial number shown here is what the delete and row taps hand back as the item's
        // key.
        vh.serialNoView.setText(currentItem.getSno());
        // Stored timestamps must match "dd:MM:yyyy_HH:mm:ss"; the row shows only the date, with
        // month first and slashes.
        // Any other timestamp is shown as stored.
        SimpleDateFormat from = new SimpleDateFormat("dd:MM:yyyy_HH:mm:ss");
        SimpleDateFormat to = new SimpleDateFormat("MM/dd/yyyy");
        Date pretty = null;
        try {
            // parse reads from the start of the string and needs only a matching prefix. On
            // failure the exception is printed and pretty stays null.
            pretty = from.parse(currentItem.getTimeStamp());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Falls back to the stored text so a row never shows an empty date when parsing fails.
        vh.timeView.setText(pretty == null ? currentItem.getTimeStamp() : to.format(pretty));

        vh.notificationType = currentItem.getNotificationType();
        // May be null; the row click handler then substitutes an empty list.
        vh.notificationSurveys = currentItem.getNotificationSurvey();
        vh.notificationId = currentItem.getNotificationId();
        // An empty URL shows the cow icon, which also clears any picture left in a recycled row.
        // getImageUrl must not return null.
        if (currentItem.getImageUrl().isEmpty()) {
            vh.imageView.setImageResource(R.drawable.cow_icon);
        } else {

            // Glide is bound to the application context rather than to the hosting screen.
            Glide.with(FacebookSdk.getApplicationContext()).load(currentItem.getImageUrl()).into(vh.imageView);

        }

    }


    @Override
    public int getItemCount() {
        return notifications.size();
    }

}
