/*
 * Lists languages by their native name, each with a radio button, and lets one be chosen. A click
 * on the row or on its radio button records that position, rebinds every row so only that one
 * shows checked, and reports the row's language code through the callback.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.api.StringCallback;

import com.jalsazo.dvaracattlehealth.R;
import com.jalsazo.dvaracattlehealth.models.LanguageModel;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter {
    public final List<LanguageModel> languages;
    /**
     * -1 matches no row, so nothing is checked until the first click.
     */
    public int selectedPosition = -1;
    public StringCallback selectionListener;

    public LanguageAdapter(List<LanguageModel> languages,StringCallback selectionListener, Context context) {
        this.languages = languages;
        this.selectionListener = selectionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_list, parent, false);
        return new LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LanguageViewHolder vh = (LanguageViewHolder) holder;
        LanguageModel languageModel = languages.get(position);
        vh.nameView.setText(languageModel.getNativeLangauge());
        // Cached on the holder so the click handlers can report the code without reading the list.
        vh.languageCode = languageModel.getLanguage();
        vh.radioButton.setChecked(selectedPosition == position);
    }


    @Override
    public int getItemCount() {
        return languages.size();
    }


    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public RadioButton radioButton;
        public ConstraintLayout itemLayout;
        public String languageCode;


        public LanguageViewHolder(View view) {
            super(view);
           nameView = view.findViewById(R.id.language_name);
            radioButton = view.findViewById(R.id.language_select);
            itemLayout = view.findViewById(R.id.lang_box);

            itemLayout.setOnClickListener(p -> {
                // getAdapterPosition can be NO_POSITION (-1) while the list is changing, which
                // leaves no row checked. notifyDataSetChanged rebinds every row, which clears the
                // previously checked radio button.
                selectedPosition = getAdapterPosition();
                notifyDataSetChanged();
                selectionListener.onStringResult(languageCode.toString());
            });

            // Same steps as a row click, so tapping the radio button directly also reports the
            // language.
            radioButton.setOnClickListener(button -> {
                selectedPosition = getAdapterPosition();
                notifyDataSetChanged();
                selectionListener.onStringResult(languageCode.toString());
            });

        }
    }
}
