package ticket.question

import android.view.View
import com.rendarel.android.R
import com.rendarel.android.data.models.local.TicketQuestion

/** The question row that QuestionsController adds: the entry delegate with Epoxy's builder calls. */
class QuestionItemModel : GuestQuestionEntryDelegate() {

    override fun getDefaultLayout() = R.layout.guest_question_entry

    fun question(question: TicketQuestion) = apply { this.question = question }

    fun onFocusChange(listener: (View?, Boolean) -> Unit) = apply { onFocusChange = listener }

    fun onAnswerPicked(listener: (String, String) -> Unit) = apply { onAnswerPicked = listener }
}
