/*
 * Shows a list of user requests in a RecyclerView, one inflated row per request with its lead
 * type, message and status, where the status is drawn green when it reads completed in any letter
 * case and red otherwise. Each row holder keeps the message id of the request bound to it. Tapping
 * a row records its position, redraws every row and passes the row's shown message text and that
 * id to the reply listener. The item count comes straight from the request list.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ReplyListener;

import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.models.UsersRequest;

import java.util.List;

public class UserRequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<UsersRequest> requests;
    /**
     * Set from the tapped holder's adapter position, which can be RecyclerView.NO_POSITION (-1) if
     * the row is tapped while not bound.
     */
    public int selectedPosition;
    public ReplyListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.userrequestitemlist, parent, false);
        return new RequestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RequestViewHolder requestViewHolder = (RequestViewHolder) holder;
        UsersRequest request = requests.get(position);
        requestViewHolder.leadTypeText.setText("Lead Type : "+request.getLead());

        requestViewHolder.messageText.setText("User Message : "+request.getMessage());
        // getStatus() must not be null or this throws NullPointerException; "Completed" and
        // "COMPLETED" both take the green branch.
        if(request.getStatus().equalsIgnoreCase("completed")){
            requestViewHolder.statusText.setTextColor(Color.GREEN);
            requestViewHolder.statusText.setText("Status : "+request.getStatus());
        }
        else{
            requestViewHolder.statusText.setTextColor(Color.RED);
            requestViewHolder.statusText.setText("Status : "+request.getStatus());
        }
        // Holders are recycled and the click handler is made once per holder, so the id is
        // refreshed on every bind and a tap reports the request shown now.
        requestViewHolder.messageId = request.getMessageid();

    }
    public UserRequestAdapter(List<UsersRequest> requests,ReplyListener listener,Context context) {
        this.requests=requests;
        this.listener = listener;
    }
    public class RequestViewHolder extends RecyclerView.ViewHolder{
        public TextView leadTypeText,messageText,statusText;
        public String messageId;
        public RelativeLayout requestBox;
        public RequestViewHolder(View itemView) {
            super(itemView);
            leadTypeText = itemView.findViewById(R.id.leadtypeText);
            messageText = itemView.findViewById(R.id.meaageText);
            statusText = itemView.findViewById(R.id.statustext);
            requestBox = itemView.findViewById(R.id.requestbox);
            requestBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPosition = getAdapterPosition();
                    // refresh the whole list so the selection is redrawn
                    UserRequestAdapter.this.notifyDataSetChanged();
                    // The text sent is the displayed text, prefix included: a message "Hi" arrives
                    // as "User Message : Hi".
                    listener.onReply(messageText.getText().toString(),messageId);
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, or this throws.
        return requests.size();   }
}
