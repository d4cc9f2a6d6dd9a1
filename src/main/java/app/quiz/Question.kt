package app.quiz

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A question: asked of the customer on an order, or a ticket category's question. */
class Question(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("text") var text: String? = null
) : Serializable

/** The customer's answer to the question of the same index. */
class Answer(
    @SerializedName("question_id") var questionId: Int = 0,
    @SerializedName("text") var text: String? = null
) : Serializable

/** A ticket category and the questions to pick from in it. */
class TicketCategory(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("title") var title: String? = null,
    @SerializedName("questions") var questions: List<Question>? = null
)
