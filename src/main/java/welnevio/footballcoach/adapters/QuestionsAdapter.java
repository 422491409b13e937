/*
 * Binds a list of Question objects to a RecyclerView: each row inflates card_question, and its
 * holder's two text views get the question's text and answer at that position, while the row count
 * is the list's size.
 */
package welnevio.footballcoach.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import welnevio.footballcoach.R;
import welnevio.footballcoach.objects.Question;

import java.util.ArrayList;

/**
 * One card per FAQ entry, showing the question with its answer below.
 */
public class QuestionsAdapter extends RecyclerView.Adapter<QuestionsAdapter.ViewHolder> {

    private Context context;
    /**
     * Kept as given, not copied; binding and counting read it directly, so a caller that changes
     * it must notify the adapter.
     */
    private ArrayList<Question> questions;

    public QuestionsAdapter(Context context, ArrayList<Question> questions) {
        this.context = context;
        this.questions = questions;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with false applies its layout params without attaching the view; the
        // RecyclerView adds it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.card_question, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Question question = questions.get(position);
        holder.tvQuestion.setText(question.getQuestion());
        holder.tvAnswer.setText(question.getAnswer());
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvQuestion, tvAnswer;

        /**
         * Both text views are looked up once per inflated row, so binding only sets text.
         */
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvQuestion = itemView.findViewById(R.id.tvQuestion);
            tvAnswer = itemView.findViewById(R.id.tvAnswer);
        }
    }
}
