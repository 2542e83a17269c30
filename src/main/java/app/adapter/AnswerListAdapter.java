/*
 * Shows each string of an answer list as one row of a RecyclerView, inflated from the answerlist
 * layout with its text in the anserList view. The adapter holds the caller's list itself rather
 * than a copy, so later edits to that list show only once the caller notifies the adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsazo.dvaracattlehealth.R;

import java.util.ArrayList;

public class AnswerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<String> answers;


    public AnswerListAdapter(Context context, ArrayList<String> answers) {
        this.answers = answers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.answerlist, parent, false);
        return new AnswerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnswerViewHolder viewHolder = (AnswerViewHolder) holder;

        // The cast holds because onCreateViewHolder only ever creates AnswerViewHolder rows.
        viewHolder.answerText.setText(answers.get(position));
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    public class AnswerViewHolder extends RecyclerView.ViewHolder {
        public TextView answerText;


        public AnswerViewHolder(View itemView) {
            super(itemView);

            answerText = itemView.findViewById(R.id.anserList);

        }

    }
}
