/*
 * Builds a survey form from a list of DynamicFormModel rows, choosing a row layout from each
 * model's type: 0 text, 1 image, 2 video, 3 typed answer, 4 submit button, 5 yes/no dropdown.
 * Typed and dropdown answers are written both into their model and into the static answers map,
 * keyed by question text. The submit button checks the models, stamps the map with a timestamp and
 * writes it to Firestore under the device's Android ID and the notification id. On success,
 * SaveSuccessListener passes that same map to the listener callback.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.api.HashMapCallback;
import app.location.DateUtil;
import app.location.LanguageHolder;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.models.DynamicFormModel;

import java.util.ArrayList;
import java.util.HashMap;

public class DynamicFormAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public FirebaseFirestore firestore;

    public ArrayList<DynamicFormModel> models;
    public HashMapCallback listener;
    /**
     * Static, so every instance shares one map. Each constructor replaces it with an empty one, so
     * a new adapter drops answers collected by an earlier one. SaveSuccessListener reads it
     * through the class.
     */
    public static HashMap<String, String> answers;
    /**
     * Names the Firestore document the answers are saved to; submit refuses to save when it is
     * null or empty.
     */
    public String notificationId;



    public DynamicFormAdapter(ArrayList<DynamicFormModel> models, Context context, HashMapCallback listener,String notificationId) {
        this.models = models;
        this.context = context;
        models.size();
        this.listener = listener;
        answers = new HashMap<>();
        this.notificationId = notificationId;

    }


    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Model types 0 to 5 pass through unchanged as view types; any other type becomes -1, which
     * onCreateViewHolder has no layout for.
     */
    @Override
    public int getItemViewType(int position) {
        switch (models.get(position).getType()) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                return -1;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_type, parent, false);
                return new TextViewHolder(view);
            }
            case 1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_type, parent, false);
                return new ImageViewHolder(view);
            }
            case 2: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.youtube_type, parent, false);
                return new YouTubeViewHolder(view);
            }
            case 3: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.edittext_type, parent, false);
                return new EditTextViewHolder(view);
            }
            case 4: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.button_type, parent, false);
                return new ButtonViewHolder(view);
            }
            case 5: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dropdown_type, parent, false);
                return new SpinnerViewHolder(view);
            }

        }

        // Reached only for a view type outside 0 to 5, in which case no holder is made.
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DynamicFormModel currentItem = models.get(position);
        if (currentItem != null) {
            // Switches on the model type, not the holder type; the two agree because
            // getItemViewType passes types 0 to 5 through unchanged. Type 1 rows and any other
            // type bind nothing.
            switch (currentItem.getType()) {
                case 0:
                    TextViewHolder textHolder = (TextViewHolder) holder;
                    textHolder.textView.setText(currentItem.getText());
                    break;
                case 2:
                    // A new tracker is made on each bind and attached to the player once it is
                    // ready; the player listener itself is added to the view on every bind of this
                    // row.
                    YouTubePlayerTracker tracker = new YouTubePlayerTracker();
                    YouTubeViewHolder videoHolder = (YouTubeViewHolder) holder;
                    videoHolder.playerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                        @Override
                        public void onReady(YouTubePlayer youTubePlayer) {

                            // The second entry of the demo screen list is the video to play
                            String videoId = LanguageHolder.getInstance(context).controller.getDemoScreen().get(1);
                            youTubePlayer.loadVideo(videoId, 0);
                            youTubePlayer.addListener(tracker);
                        }
                    });
                    break;
                case 3:
                    final EditTextViewHolder answerHolder = (EditTextViewHolder) holder;
                    answerHolder.questionTitle.setText(currentItem.getText());
                    final String questionAnswer = answerHolder.answerField.getText().toString();
                    // Each bind replaces the watcher of this field; the watcher writes to the
                    // model at the position captured at bind time.
                    answerHolder.answerField.removeTextChangedListener(answerHolder.watcher);
                    answerHolder.answerField.addTextChangedListener(answerHolder.watcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String questionAnswer = answerHolder.answerField.getText().toString();
                            // Writes to the model at the bound position, so the submit check sees
                            // a non-null answer once anything has been typed; clearing the field
                            // afterwards leaves an empty string, which the check accepts.
                            models.get(position).setAnswer(questionAnswer);
                            // The map key is the question text, so two questions with the same
                            // text share one entry and the later edit wins.
                            answers.put(currentItem.getText().toString(), questionAnswer);

                        }
                    });
                    break;
                case 4:
                    ButtonViewHolder buttonHolder = (ButtonViewHolder) holder;
                    buttonHolder.submitButton.setText(currentItem.getText());
                    buttonHolder.submitButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Every text question needs an answer and every dropdown a choice other than "Select"
                            for(int i = 0; i < models.size();i++)
                            {
                                DynamicFormModel modelItem = models.get(i);
                                // && binds tighter than ||, so a row fails when it is type 3 with
                                // no answer yet, or type 5 still on "Select". For example, a
                                // dropdown answered "No" and a typed answer of "7" both pass, and
                                // the first failing row stops the loop with the toast.
                                if(modelItem!=null &&(modelItem.getType() == 3 && modelItem.getAnswer()==null || modelItem.getType()==5 && modelItem.getAnswer().equals("Select")))
                                {
                                    Toast.makeText(context, "Please enter all fields", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            if(!TextUtils.isEmpty(notificationId)) {
                                // The device's Android ID names the Firestore collection, so each
                                // device's answers sit in their own collection under
                                // Files/farmerSurvey.
                                @SuppressLint("HardwareIds") String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                                HashMap<String, HashMap<String, String>> answersByNotification = new HashMap<>();
                                // Added just before saving; a question whose text is "timestamp"
                                // would share this key and be overwritten.
                                answers.put("timestamp", DateUtil.getTimestamp());
                                answersByNotification.put(notificationId, answers);

                                firestore = FirebaseFirestore.getInstance();
                                // set replaces any document already at this path, so a second
                                // submit for the same notification on the same device overwrites
                                // the first. Both result listeners run on the main thread, so the
                                // callback and the toast can touch the UI.
                                firestore.collection("Files").document("farmerSurvey").collection(androidId).document(notificationId).set(answers)
                                        .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new SaveSuccessListener(DynamicFormAdapter.this))
                                        .addOnFailureListener(TaskExecutors.MAIN_THREAD, e -> Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show());

                            }else{
                                Toast.makeText(context, "notification id Empty", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    break;
                case 5:
                    SpinnerViewHolder spinnerHolder = (SpinnerViewHolder) holder;
                    ArrayList<String> options = new ArrayList<>();
                    // "Select" sits at index 0 as the placeholder. A new adapter reports its first
                    // item to the listener, so the answer starts as "Select" and fails the submit
                    // check until changed.
                    // A row bound again shows the answer already picked.
                    options.add("Select");
                    options.add("Yes");
                    options.add("No");
                    spinnerHolder.spinnerTitle.setText(currentItem.getText());
                    ArrayAdapter<String> yesNoAdapter = new ArrayAdapter<>(context.getApplicationContext(),
                            android.R.layout.simple_spinner_item, options);
                    yesNoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerHolder.answerSpinner.setAdapter(yesNoAdapter);
                    // indexOf finds the stored answer among the options: "No" gives 2, while null
                    // or any unknown answer gives -1, which Math.max raises to 0, the "Select"
                    // placeholder.
                    spinnerHolder.answerSpinner.setSelection(Math.max(0, options.indexOf(currentItem.getAnswer())));
                    spinnerHolder.answerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int itemPosition, long id) {
                            // Reads the selected text rather than itemPosition. The value goes to
                            // the model at the bound position and to the map under the question
                            // text, as for typed answers.
                            String answerSpinner = spinnerHolder.answerSpinner.getSelectedItem().toString();
                            models.get(position).setAnswer(answerSpinner);
                            answers.put(currentItem.getText().toString(), answerSpinner);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    break;
            }
        }
    }


    public static class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public TextViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.type);
            CardView cardView = itemView.findViewById(R.id.card_view);
        }

    }

    /**
     * Binds nothing, because onBindViewHolder has no case for type 1; the row shows whatever the
     * image_type layout holds.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageViewHolder(View itemView) {
            super(itemView);
            ImageView backgroundView = itemView.findViewById(R.id.background);

        }

    }

    public static class YouTubeViewHolder extends RecyclerView.ViewHolder {
        public YouTubePlayerView playerView;

        public YouTubeViewHolder(View itemView) {
            super(itemView);
            playerView = itemView.findViewById(R.id.youtube_Dynamic);
        }
    }

    public class EditTextViewHolder extends RecyclerView.ViewHolder {
        public TextView questionTitle;
        public EditText answerField;
        /**
         * Set by onBindViewHolder to the watcher it attaches. The next bind of this recycled row
         * removes it first; otherwise an old watcher would keep writing this field's text to the
         * position it was bound to.
         */
        public TextWatcher watcher;

        public EditTextViewHolder(View itemView) {
            super(itemView);
            questionTitle = itemView.findViewById(R.id.questiontype);
            answerField = itemView.findViewById(R.id.questionAnswer);
        }
    }

    public class ButtonViewHolder extends RecyclerView.ViewHolder {
        public Button submitButton;

        public ButtonViewHolder(View itemView) {
            super(itemView);

            submitButton = itemView.findViewById(R.id.submit);
        }
    }


    /**
     * Holds the dropdown title and spinner; the options, the selection and the listener are all
     * set anew on each bind.
     */
    public static class SpinnerViewHolder extends RecyclerView.ViewHolder {
        public TextView spinnerTitle;
        public Spinner answerSpinner;

        public SpinnerViewHolder(View itemView) {
            super(itemView);
            spinnerTitle = itemView.findViewById(R.id.spinnertype);
            answerSpinner = itemView.findViewById(R.id.spinnerAnswer);

        }
    }


}
