/*
 * Shows quiz questions alongside their answers, pairing the two lists by position. The row count
 * follows the questions list only. The answers list is indexed with the same position, so it must
 * have an entry for every question index.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.quiz.Answer
import app.quiz.Question
import ir.synolio.karabama.services.R

class QuizAdapter(private val questions: List<Question>?, private val answers: List<Answer>) :
    RecyclerView.Adapter<QuizAdapter.QuizViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuizViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_order_details_quiz, parent, false)
        return QuizViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Only the questions list sets the row count. The answers list is not consulted here.
        return questions?.size ?: 0
    }

    override fun onBindViewHolder(holder: QuizViewHolder, position: Int) {
        // For example, with three questions, answers must have at least three entries, or binding
        // position 2 goes out of range.
        holder.bind(questions!![position], answers[position])
    }

    inner class QuizViewHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val answerText: TextView
        private val questionText: TextView

        init {
            questionText = itemView.findViewById(R.id.row_order_details_questionTV)
            answerText = itemView.findViewById(R.id.row_order_details_answerTV)
        }

        fun bind(question: Question, answer: Answer) {
            questionText.text = question.text
            answerText.text = answer.text
        }
    }
}
